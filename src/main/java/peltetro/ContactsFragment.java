/*
 * Stands as the Java-side peer of a managed fragment whose lifecycle and menu callbacks run in
 * managed code. The static block registers five native callbacks, each constructor activates the
 * managed object with a matching argument list, and each override passes its arguments straight to
 * a native method. The only Java state is refList, which keeps objects handed to
 * monodroidAddReference reachable until monodroidClearReferences empties it.
 */
package peltetro;

public class ContactsFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry holds a Java method name, its JNI signature and a handler getter joined by
		// colons, one entry per line, and the list names the same five n_ methods declared below.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		// Runs once, when the class is initialized, so the registration is in place before any
		// instance exists to call a native method.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.ContactsFragment, Tuudo.Droid", ContactsFragment.class, __md_methods);
	}


	public ContactsFragment ()
	{
		super ();
		// Activation comes after super() and passes an empty parameter signature, which selects
		// the managed constructor that takes no arguments.
		if (ContactsFragment.class == ContactsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.ContactsFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}

	public ContactsFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (ContactsFragment.class == ContactsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.ContactsFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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


	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);


	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	/**
	 * Created lazily on the first add, so it stays null if nothing is ever added; duplicates are
	 * kept, and clearing leaves the empty list in place for reuse.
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
		if (refList != null)
			refList.clear ();
	}
}
