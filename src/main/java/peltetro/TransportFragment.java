/*
 * Lets a managed peer run a BaseFragment screen that also takes part in the options menu. View
 * creation, view setup and resume are forwarded to native methods, as are menu creation and item
 * selection. onOptionsItemSelected returns the managed result unchanged, and true tells the host
 * the item was handled. The static block registers all five native methods before any instance
 * exists, and each constructor then activates the peer matching its arguments.
 */
package peltetro;

public class TransportFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
	/** @hide */
	public static final String __md_methods;
	static {
		// Entries follow the form name:JNI signature:handler getter. A trailing Z in a signature
		// marks a boolean return, as with item selection.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.TransportFragment, Tuudo.Droid", TransportFragment.class, __md_methods);
	}

	public TransportFragment ()
	{
		super ();
		if (TransportFragment.class == TransportFragment.class) {
			mono.android.TypeManager.Activate (
					"Tuudo.Droid.Fragment.TransportFragment, Tuudo.Droid",
					"",
					this,
					new java.lang.Object[] {  }
			);
		}
	}

	public TransportFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (TransportFragment.class == TransportFragment.class) {
			// The boxed layout id and the 32-bit integer signature pick the managed one-integer
			// constructor.
			mono.android.TypeManager.Activate (
					"Tuudo.Droid.Fragment.TransportFragment, Tuudo.Droid",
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
	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	/**
	 * Keeps objects reachable from Java on behalf of the peer. It is created on demand and cleared
	 * without being discarded.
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
