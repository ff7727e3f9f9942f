/*
 * Acts as the peer for a managed fragment that overrides only view creation, view setup and
 * options menu creation. The static block registers these three native methods, each constructor
 * activates the managed object after the superclass constructor, and each override forwards
 * directly. refList holds references added from managed code until it is cleared.
 */
package peltetro;

public class CourseSearchFragment2
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Holds three entries, so pause and attach events stay with the superclass for this
		// fragment.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.CourseSearchFragment2, Tuudo.Droid", CourseSearchFragment2.class, __md_methods);
	}


	public CourseSearchFragment2 ()
	{
		super ();
		// The empty parameter signature with an empty argument array selects the managed
		// constructor that takes no arguments.
		if (CourseSearchFragment2.class == CourseSearchFragment2.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.CourseSearchFragment2, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}

	public CourseSearchFragment2 (int contentLayoutId)
	{
		super (contentLayoutId);
		if (CourseSearchFragment2.class == CourseSearchFragment2.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.CourseSearchFragment2, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		// Returns the native result directly, with no fallback if it is null.
		return n_onCreateView (inflater, group, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle);


	public void onViewCreated (android.view.View view, android.os.Bundle bundle)
	{
		n_onViewCreated (view, bundle);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle bundle);


	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Empties the list but keeps it allocated, and does nothing if no reference was ever
		// added.
		if (refList != null)
			refList.clear ();
	}
}
