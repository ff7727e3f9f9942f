/*
 * Acts as the peer for a managed fragment that handles view creation, post-creation setup and
 * pause. The static block registers these three callbacks, the constructors activate the managed
 * object with the matching argument list, and each override hands its arguments to a native
 * method. refList holds objects passed to monodroidAddReference until monodroidClearReferences is
 * called.
 */
package peltetro;

public class CourseDescriptionFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Holds three colon-separated entries of name, JNI signature and handler getter, closed by
		// an empty string so that every entry, the last one included, ends in a newline.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.CourseDescriptionFragment, Tuudo.Droid", CourseDescriptionFragment.class, __md_methods);
	}


	public CourseDescriptionFragment ()
	{
		super ();
		if (CourseDescriptionFragment.class == CourseDescriptionFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.CourseDescriptionFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}

	public CourseDescriptionFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// The int constructor gives its parameter type as System.Int32, so the managed constructor
		// taking one int is chosen, and it forwards contentLayoutId unchanged.
		if (CourseDescriptionFragment.class == CourseDescriptionFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.CourseDescriptionFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		// Whatever View the native side returns, null included, goes back to the framework
		// unchanged.
		return n_onCreateView (inflater, group, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle);


	public void onViewCreated (android.view.View view, android.os.Bundle bundle)
	{
		n_onViewCreated (view, bundle);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle bundle);


	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
