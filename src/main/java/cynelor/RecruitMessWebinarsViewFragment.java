/*
 * Bridges an Android fragment to a managed implementation in the Mono runtime. The static block
 * registers the class together with a table of its native callbacks, and each constructor asks the
 * runtime to activate the matching managed object. Both view lifecycle callbacks forward straight
 * to native methods, so the inflated view and any setup after inflation come wholly from the
 * managed side. refList keeps Java objects reachable on behalf of the managed peer until it clears
 * them.
 */
package cynelor;

public class RecruitMessWebinarsViewFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry has three colon-separated parts: the native method name,
		// its JNI signature, and the managed handler bound to it; the trailing empty string adds
		// no entry.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"";
		// Registers this Java peer and its native callbacks with the Mono runtime.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.RecruitMess.RecruitMessWebinarsViewFragment, Tuudo.Droid", RecruitMessWebinarsViewFragment.class, __md_methods);
	}


	public RecruitMessWebinarsViewFragment ()
	{
		super ();
		// An empty parameter-type string with no arguments makes the runtime pick the managed
		// parameterless constructor for this peer.
		if (RecruitMessWebinarsViewFragment.class == RecruitMessWebinarsViewFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.RecruitMess.RecruitMessWebinarsViewFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public RecruitMessWebinarsViewFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// The type string "System.Int32, mscorlib" selects the managed constructor taking one int,
		// and contentLayoutId is boxed as its single argument.
		if (RecruitMessWebinarsViewFragment.class == RecruitMessWebinarsViewFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.RecruitMess.RecruitMessWebinarsViewFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// Whatever view the managed side returns becomes the fragment's root view; a null return
		// leaves the fragment with no view, which the Fragment contract permits.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);

	/**
	 * Starts null and is allocated on the first added reference, so a peer that never receives one
	 * never allocates a list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing keeps the list allocated for later adds; if no reference was ever added the
		// call does nothing.
		if (refList != null)
			refList.clear ();
	}
}
