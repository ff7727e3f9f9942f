/*
 * Lets a managed fragment implementation in the Mono runtime receive the Android callbacks of this
 * fragment. Registration in the static block binds the native methods first. The constructors then
 * create the managed instance, with or without a layout id. onCreateView, onViewCreated, onPause
 * and onResume forward to those native methods one to one. The reference list holds objects for
 * the runtime's garbage-collection bridge until the runtime clears it.
 */
package work;

public class JobAdDetailsFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		// Registration ties this Java class to the managed type named in the first argument, using
		// the method table above.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.TuudoWork.JobAdDetailsFragment, Tuudo.Droid", JobAdDetailsFragment.class, __md_methods);
	}


	public JobAdDetailsFragment ()
	{
		super ();
		if (JobAdDetailsFragment.class == JobAdDetailsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.TuudoWork.JobAdDetailsFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public JobAdDetailsFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// The argument array { contentLayoutId } lines up with the single type System.Int32 named
		// in the signature string.
		if (JobAdDetailsFragment.class == JobAdDetailsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.TuudoWork.JobAdDetailsFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Entries are appended without a duplicate check, so the same object added twice is held
		// twice.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
