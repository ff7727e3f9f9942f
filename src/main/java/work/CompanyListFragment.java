/*
 * Bridges a list-style Android fragment to its managed counterpart in the Mono runtime. The static
 * block registers the native method table when the class is initialized. Each constructor
 * activates the managed object, passing the layout id when one is given. Each override (view
 * creation, view created, pause, resume and options-menu creation) delegates to a native method
 * with the same arguments. Objects handed over by the runtime's garbage-collection bridge are held
 * in a list until it is cleared.
 */
package work;

public class CompanyListFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The table has five entries, each name:JNI signature:handler; the menu entry's signature
		// (Landroid/view/Menu;Landroid/view/MenuInflater;)V reads as a Menu and a MenuInflater in,
		// nothing out.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.TuudoWork.CompanyListFragment, Tuudo.Droid", CompanyListFragment.class, __md_methods);
	}


	public CompanyListFragment ()
	{
		super ();
		if (CompanyListFragment.class == CompanyListFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.TuudoWork.CompanyListFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public CompanyListFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (CompanyListFragment.class == CompanyListFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.TuudoWork.CompanyListFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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


	@Override
	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);

	/**
	 * The list is created lazily on the first add, so a fragment that never receives a reference
	 * allocates no list.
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
