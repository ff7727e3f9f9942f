/*
 * Ties a fragment built on BaseFragment to a managed peer that supplies its view and options menu.
 * Android calls onCreateView first and onViewCreated after it with the returned view. Menu
 * creation and item selection are forwarded the same way. Each override just passes its arguments
 * to a native method, so every behaviour lives in the managed class, and none of them calls super.
 */
package galvilix;

public class BuildingsFilterFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method handlers with the Mono runtime
	static {
		// Four entries map these overrides to managed handlers. In (Landroid/view/MenuItem;)Z, for
		// example, a MenuItem goes in and a boolean comes out.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.SpaceReservation.BuildingsFilterFragment, Tuudo.Droid", BuildingsFilterFragment.class, __md_methods);
	}


	public BuildingsFilterFragment ()
	{
		// Android recreates fragments through this no-argument constructor, so it must stay
		// public.
		super ();
		if (BuildingsFilterFragment.class == BuildingsFilterFragment.class) {
			// The empty signature string selects the managed constructor that takes no arguments,
			// matching the empty argument array.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.SpaceReservation.BuildingsFilterFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public BuildingsFilterFragment (int contentLayoutId)
	{
		// contentLayoutId goes to BaseFragment before activation, so the base constructor runs
		// first.
		super (contentLayoutId);
		if (BuildingsFilterFragment.class == BuildingsFilterFragment.class) {
			// System.Int32, mscorlib selects the managed constructor that takes one int. The boxed
			// layout id is its argument.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.SpaceReservation.BuildingsFilterFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// Returns whatever view the managed side builds, and this is the fragment's root view.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);


	@Override
	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// The boolean tells Android whether the item was handled. False lets other handlers see
		// it.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	/**
	 * Holds Java objects the managed peer depends on so they stay reachable while this fragment
	 * lives.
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
