/*
 * Ties a fragment built on BaseFragment to a managed peer that handles most of its lifecycle.
 * Android calls onCreate, onCreateView, onViewCreated, onStart and onResume in that order, and
 * later onPause and onStop. Every one of these callbacks is forwarded unchanged to a native
 * method, and none calls super. Menu creation and item selection are forwarded the same way.
 */
package galvilix;

public class SpaceListFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method handlers with the Mono runtime
	static {
		// Nine entries, one per overridden callback. Getting a signature such as
		// (Landroid/os/Bundle;)V wrong breaks the binding to the managed handler.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onStart:()V:GetOnStartHandler\n" +
			"n_onStop:()V:GetOnStopHandler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.SpaceReservation.SpaceListFragment, Tuudo.Droid", SpaceListFragment.class, __md_methods);
	}


	/**
	 * Used when Android recreates the fragment, with the empty signature choosing the managed
	 * no-argument constructor.
	 */
	public SpaceListFragment ()
	{
		super ();
		if (SpaceListFragment.class == SpaceListFragment.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.SpaceReservation.SpaceListFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public SpaceListFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (SpaceListFragment.class == SpaceListFragment.class) {
			// The int constructor is matched by the System.Int32, mscorlib signature.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.SpaceReservation.SpaceListFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// savedInstanceState is null on first creation and holds saved state when the fragment is
		// recreated.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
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
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	@Override
	public void onResume ()
	{
		// Runs after onStart each time the fragment returns to the foreground, and can repeat many
		// times between one onStart and onStop.
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onStart ()
	{
		// Paired with onStop, so work started here can be undone there.
		n_onStart ();
	}

	private native void n_onStart ();


	@Override
	public void onStop ()
	{
		n_onStop ();
	}

	private native void n_onStop ();


	@Override
	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		// The menu is filled by the managed peer, and the MenuInflater is passed along unchanged.
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// True means the item was consumed.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	/**
	 * Holds Java objects the managed peer references so they stay reachable. It is allocated on
	 * the first add.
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
