/*
 * Ties a fragment built on BaseFragment to a managed peer that creates its view, sets that view up
 * and reacts when the fragment pauses. Android calls onCreateView and then onViewCreated with the
 * view it returned. onPause comes later, when the fragment leaves the foreground. Each override
 * forwards straight to a native method and skips the superclass.
 */
package galvilix;

public class SpaceDetailsFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method handlers with the Mono runtime
	static {
		// Three entries. ()V for onPause means no arguments and no result.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.SpaceReservation.SpaceDetailsFragment, Tuudo.Droid", SpaceDetailsFragment.class, __md_methods);
	}


	public SpaceDetailsFragment ()
	{
		super ();
		if (SpaceDetailsFragment.class == SpaceDetailsFragment.class) {
			// An empty signature string and an empty argument array pick the managed no-argument
			// constructor.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.SpaceReservation.SpaceDetailsFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public SpaceDetailsFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (SpaceDetailsFragment.class == SpaceDetailsFragment.class) {
			// The layout id is boxed into the argument array and matched against the System.Int32
			// signature.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.SpaceReservation.SpaceDetailsFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		// Receives the view that n_onCreateView returned, after it has been created.
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);


	@Override
	public void onPause ()
	{
		// super.onPause is not called here, so whatever BaseFragment does on pause depends on the
		// managed side.
		n_onPause ();
	}

	private native void n_onPause ();

	/**
	 * Java objects referenced by the managed peer are pinned here. The list is created lazily.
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
