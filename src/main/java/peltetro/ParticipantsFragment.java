/*
 * Java peer of a managed fragment whose onCreateView, onViewCreated and onPause work is done on
 * the managed side. Each override calls a private native method, which the table registered at
 * class load binds to a managed handler. The constructors activate the managed peer after the base
 * fragment is built, and refList keeps objects alive while the runtime needs them.
 */
package peltetro;

public class ParticipantsFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry holds a native method name, its JNI signature and a
		// handler getter, separated by colons; a native method added below needs a matching entry
		// here.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.ParticipantsFragment, Tuudo.Droid", ParticipantsFragment.class, __md_methods);
	}


	public ParticipantsFragment ()
	{
		super ();
		// The empty signature string selects the managed parameterless constructor, and no
		// arguments are passed.
		if (ParticipantsFragment.class == ParticipantsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.ParticipantsFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * "System.Int32" matches the int parameter, so the managed peer is built with the same
	 * layoutId the base fragment received.
	 */
	public ParticipantsFragment (int layoutId)
	{
		super (layoutId);
		if (ParticipantsFragment.class == ParticipantsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.ParticipantsFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		return n_onCreateView (inflater, group, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle);


	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle bundle)
	{
		n_onViewCreated (view, bundle);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle bundle);


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();

	/**
	 * Created lazily on the first added reference; clearing before any add does nothing, and
	 * clearing drops every held object at once.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
