package peltetro;

/**
 * Java peer of a managed fragment whose onCreateView, onViewCreated and onPause run as managed
 * handlers. Each public override forwards its arguments unchanged to a private native twin and
 * returns that twin's result. The static block registers the method table before construction.
 * Both constructors first build BaseFragment, then activate the managed peer with the same
 * arguments.
 */
public class RestaurantSelectionFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Entries must keep the native name, JNI signature and handler getter in that order; one
		// line per native method declared below.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.RestaurantSelectionFragment, Tuudo.Droid", RestaurantSelectionFragment.class, __md_methods);
	}


	public RestaurantSelectionFragment ()
	{
		super ();
		// An empty signature with an empty argument array selects the managed no-argument
		// constructor.
		if (RestaurantSelectionFragment.class == RestaurantSelectionFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.RestaurantSelectionFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Keeps the layout id flowing to both the Java base class and, via the Int32 signature, the
	 * managed constructor.
	 */
	public RestaurantSelectionFragment (int layoutId)
	{
		super (layoutId);
		if (RestaurantSelectionFragment.class == RestaurantSelectionFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.RestaurantSelectionFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
	 * Allocated on the first add; later adds append, so the same object added twice is held twice
	 * until cleared.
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
