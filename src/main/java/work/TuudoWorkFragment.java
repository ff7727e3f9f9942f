/*
 * Hands the Android fragment callbacks of this class to a managed implementation in the Mono
 * runtime. Besides view creation and view created, it forwards onStop and onPause, but not
 * onResume. Each of these delegates to a native method that the static block registers before any
 * instance exists. The constructors activate the managed peer, and the reference list keeps
 * objects alive for the runtime's garbage-collection bridge.
 */
package work;

public class TuudoWorkFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// n_onStop:()V takes no arguments and returns void, and is bound through the
		// GetOnStopHandler entry.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onStop:()V:GetOnStopHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.TuudoWork.TuudoWorkFragment, Tuudo.Droid", TuudoWorkFragment.class, __md_methods);
	}


	public TuudoWorkFragment ()
	{
		super ();
		if (TuudoWorkFragment.class == TuudoWorkFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.TuudoWork.TuudoWorkFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public TuudoWorkFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (TuudoWorkFragment.class == TuudoWorkFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.TuudoWork.TuudoWorkFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
	public void onStop ()
	{
		// onStop only delegates, so any work done when the fragment stops lives in the native
		// implementation.
		n_onStop ();
	}

	private native void n_onStop ();


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();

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
