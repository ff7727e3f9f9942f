package peltetro;

/**
 * Java peer of a managed fragment with the widest routing here: onCreateView, onResume, onPause,
 * onViewCreated, onCreateOptionsMenu and onOptionsItemSelected each forward to a private native
 * method bound to a managed handler. The static block registers this six-entry table once per
 * class load. Constructors build BaseFragment first and then activate the managed peer. refList
 * keeps objects reachable for the runtime's collector until it is cleared.
 */
public class RestaurantsPagerFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Six entries, one per native method below, each as name, JNI signature and handler
		// getter; the Z return in the last entry maps to the boolean result.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.RestaurantsPagerFragment, Tuudo.Droid", RestaurantsPagerFragment.class, __md_methods);
	}


	public RestaurantsPagerFragment ()
	{
		super ();
		if (RestaurantsPagerFragment.class == RestaurantsPagerFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.RestaurantsPagerFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The Int32 constructor signature passes layoutId through to the managed side after the base
	 * fragment has received it.
	 */
	public RestaurantsPagerFragment (int layoutId)
	{
		super (layoutId);
		if (RestaurantsPagerFragment.class == RestaurantsPagerFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.RestaurantsPagerFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		return n_onCreateView (inflater, group, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle);


	/**
	 * Both resume and pause are routed, so managed code can pair setup in onResume with teardown
	 * in onPause.
	 */
	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle bundle)
	{
		n_onViewCreated (view, bundle);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle bundle);


	@Override
	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);


	/**
	 * Returns the managed handler's boolean unchanged; Android treats true as the item being
	 * consumed and false as letting other handlers see it.
	 */
	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	/**
	 * Null until the first monodroidAddReference call, so a fragment that never receives
	 * references allocates no list.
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
