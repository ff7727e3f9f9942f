/*
 * Acts as the peer for a managed search fragment with five callbacks: view creation, view setup,
 * options menu creation, attach to an Activity, and pause. The static block registers them under
 * the managed type name, the constructors activate the managed object with matching arguments, and
 * each override forwards to its native counterpart. refList pins objects handed over from managed
 * code until it is cleared.
 */
package peltetro;

public class CourseSearchFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Holds five entries in the form name:signature:handler, one per line; onAttach uses the
		// Activity overload, and its entry carries that exact JNI signature.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onAttach:(Landroid/app/Activity;)V:GetOnAttach_Landroid_app_Activity_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		// Registration happens in static initialization, before either constructor can run.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.CourseSearchFragment, Tuudo.Droid", CourseSearchFragment.class, __md_methods);
	}


	public CourseSearchFragment ()
	{
		super ();
		if (CourseSearchFragment.class == CourseSearchFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.CourseSearchFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}

	public CourseSearchFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (CourseSearchFragment.class == CourseSearchFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.CourseSearchFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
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


	public void onAttach (android.app.Activity activity)
	{
		// Forwards the attaching Activity to native code as is.
		n_onAttach (activity);
	}

	private native void n_onAttach (android.app.Activity activity);


	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Creates the list on first use, so instances that never receive a reference allocate
		// nothing.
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
