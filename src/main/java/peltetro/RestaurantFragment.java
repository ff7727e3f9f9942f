/*
 * Java peer of a managed fragment that routes only onCreateView and onViewCreated to managed
 * handlers through private native methods. Every other lifecycle callback keeps BaseFragment's
 * Java behaviour. Registration in the static block happens once per class load, before any
 * instance exists. Each constructor then activates the managed peer with matching arguments.
 */
package peltetro;

public class RestaurantFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Only two entries are listed, one for each native method below; onPause is not routed
		// here, unlike the sibling fragments.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.RestaurantFragment, Tuudo.Droid", RestaurantFragment.class, __md_methods);
	}


	public RestaurantFragment ()
	{
		super ();
		if (RestaurantFragment.class == RestaurantFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.RestaurantFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The Int32 signature carries layoutId to the managed constructor after super(layoutId) has
	 * run.
	 */
	public RestaurantFragment (int layoutId)
	{
		super (layoutId);
		if (RestaurantFragment.class == RestaurantFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.RestaurantFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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

	/**
	 * Stays null until the runtime first adds a reference; it is cleared only through
	 * monodroidClearReferences.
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
