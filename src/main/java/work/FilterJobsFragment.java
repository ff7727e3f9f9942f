/*
 * Routes the view and lifecycle callbacks of an Android fragment to a managed implementation in
 * the Mono runtime. Class initialization registers four native methods, and the constructors
 * activate the managed peer. onCreateView, onViewCreated, onPause and onResume each call their
 * native counterpart without touching the arguments. A private list holds Java objects for the
 * runtime's garbage-collection bridge.
 */
package work;

public class FilterJobsFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Every entry ends in a newline and the trailing empty string adds nothing, so the table
		// holds exactly four methods.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.TuudoWork.FilterJobsFragment, Tuudo.Droid", FilterJobsFragment.class, __md_methods);
	}


	public FilterJobsFragment ()
	{
		super ();
		if (FilterJobsFragment.class == FilterJobsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.TuudoWork.FilterJobsFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public FilterJobsFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (FilterJobsFragment.class == FilterJobsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.TuudoWork.FilterJobsFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		// The View returned by the native side is passed back unchanged, null included, since no
		// check is made here.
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
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it allocated; before the first add the list is null
		// and there is nothing to clear.
		if (refList != null)
			refList.clear ();
	}
}
