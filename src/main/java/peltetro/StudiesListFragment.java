/*
 * Backs a list screen built on BaseFragment with a managed peer: creating and configuring the
 * view, resuming and pausing are each forwarded to a native method registered in the static block.
 * Because onCreateView returns the native result directly, a null View from the managed side
 * leaves the fragment without a view. Both constructors activate the managed peer after super has
 * run, so the base fragment is initialised first.
 */
package peltetro;

public class StudiesListFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
	/** @hide */
	public static final String __md_methods;
	static {
		// Four newline-terminated entries, each of the form native name:JNI signature:handler
		// getter. They pair each native method below with the managed handler that implements it.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.StudiesListFragment, Tuudo.Droid", StudiesListFragment.class, __md_methods);
	}

	public StudiesListFragment ()
	{
		super ();
		if (StudiesListFragment.class == StudiesListFragment.class) {
			mono.android.TypeManager.Activate (
					"Tuudo.Droid.Fragment.StudiesListFragment, Tuudo.Droid",
					"",
					this,
					new java.lang.Object[] {  }
			);
		}
	}

	public StudiesListFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (StudiesListFragment.class == StudiesListFragment.class) {
			// Passes the layout id as a boxed int with the signature naming a 32-bit integer, so
			// the managed constructor taking one integer is used.
			mono.android.TypeManager.Activate (
					"Tuudo.Droid.Fragment.StudiesListFragment, Tuudo.Droid",
					"System.Int32, mscorlib",
					this,
					new java.lang.Object[] { contentLayoutId }
			);
		}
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


	/**
	 * Holds objects the runtime asks this peer to keep reachable on the Java side. It is created
	 * on the first add, and a clear when nothing was ever added is a no-op.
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
