/*
 * Lets a managed peer drive a BaseFragment subclass: view creation, view setup, start and stop are
 * each forwarded to a native method that the static block registers on class initialisation.
 * onCreateView returns whatever View the managed side builds, so the layout comes entirely from
 * there. Each of the two constructors mirrors the base class and activates the managed peer with a
 * signature matching its own arguments.
 */
package peltetro;

public class StudiesFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
	/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onStart:()V:GetOnStartHandler\n" +
			"n_onStop:()V:GetOnStopHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.StudiesFragment, Tuudo.Droid", StudiesFragment.class, __md_methods);
	}

	public StudiesFragment ()
	{
		super ();
		if (StudiesFragment.class == StudiesFragment.class) {
			mono.android.TypeManager.Activate (
					"Tuudo.Droid.Fragment.StudiesFragment, Tuudo.Droid",
					"",
					this,
					new java.lang.Object[] {  }
			);
		}
	}

	public StudiesFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (StudiesFragment.class == StudiesFragment.class) {
			// The layout id is boxed with a signature naming a 32-bit integer, which selects the
			// managed one-integer constructor. For example, StudiesFragment(5) passes 5 both to
			// super and to the peer.
			mono.android.TypeManager.Activate (
					"Tuudo.Droid.Fragment.StudiesFragment, Tuudo.Droid",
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
	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	@Override
	public void onStop ()
	{
		n_onStop ();
	}

	private native void n_onStop ();


	/**
	 * Keeps runtime-supplied objects reachable from Java while this peer lives. The list is
	 * allocated only on the first add, and clearing before any add does nothing.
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
