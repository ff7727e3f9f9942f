/*
 * Java-side peer of a managed fragment: each framework callback it overrides, covering view
 * creation, pause, permission results, activity results and the options menu, passes its arguments
 * unchanged to a private native method run by the managed runtime. Registration happens once when
 * the class loads, before any instance exists. Each constructor then activates the matching
 * managed object. The reference list keeps objects handed over by the managed side reachable for
 * as long as this fragment is.
 */
package dralaza;

public class ProfileFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each newline-ended entry holds the Java native method name, its JNI signature and the
		// managed handler getter, split by colons. The register call binds all of them, so a
		// native method left out of this list cannot be resolved when called.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.Profile.ProfileFragment, Tuudo.Droid", ProfileFragment.class, __md_methods);
	}


	public ProfileFragment ()
	{
		super ();
		// Both sides name the same class literal, so the test always holds and activation runs on
		// every construction. The empty signature selects the managed parameterless constructor.
		if (ProfileFragment.class == ProfileFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Profile.ProfileFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public ProfileFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// The signature string selects the managed constructor that takes one int, and
		// contentLayoutId fills that slot in the argument array.
		if (ProfileFragment.class == ProfileFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Profile.ProfileFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);


	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	/**
	 * grantResults[i] is the outcome for permissions[i]. Both arrays go to the managed handler
	 * untouched.
	 */
	public void onRequestPermissionsResult (int requestCode, java.lang.String[] permissions, int[] grantResults)
	{
		n_onRequestPermissionsResult (requestCode, permissions, grantResults);
	}

	private native void n_onRequestPermissionsResult (int requestCode, java.lang.String[] permissions, int[] grantResults);


	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);


	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);


	/**
	 * The managed handler's answer goes straight back to the framework, where true means the item
	 * was handled.
	 */
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	/**
	 * The list is created on first add and accepts duplicates and null. Anything held here stays
	 * reachable from Java while this fragment is.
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
