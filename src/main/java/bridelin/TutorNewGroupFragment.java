/*
 * Fragment whose view, result, pause and options-menu callbacks are forwarded to private native
 * methods bound through the Mono runtime. The static block registers the class and its
 * bound-method list when the class loads, so the bindings exist before any instance does. Each
 * constructor asks the runtime to activate a managed peer with a matching signature. Each
 * overridden callback then passes its arguments unchanged to its native counterpart and returns
 * that result, while refList holds references the runtime adds and clears.
 */
package bridelin;

public class TutorNewGroupFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Newline-separated entries, each giving a native method name, its JNI signature and the
	 * handler name the runtime binds it to; the list ends with an empty string.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		// This runs once at class load, so every native method below is bound before Android can
		// call any override.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.Tutor.TutorNewGroupFragment, Tuudo.Droid", TutorNewGroupFragment.class, __md_methods);
	}


	public TutorNewGroupFragment ()
	{
		super ();
		if (TutorNewGroupFragment.class == TutorNewGroupFragment.class) {
			// The empty second argument is the managed constructor signature, which matches the
			// empty argument array passed here.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorNewGroupFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TutorNewGroupFragment (int layoutId)
	{
		super (layoutId);
		if (TutorNewGroupFragment.class == TutorNewGroupFragment.class) {
			// The signature string names one Int32 parameter, and layoutId is boxed into the
			// argument array to fill it.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorNewGroupFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
		}
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// Whatever view the native handler builds is returned as is; no fallback view is created
		// on this side.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);


	@Override
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	@Override
	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// The native handler's boolean is returned unchanged as the flag telling Android whether
		// the item was handled.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	/**
	 * Created lazily on the first added reference, so it stays null for a peer that never receives
	 * one.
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
		// Clearing empties the list but keeps it allocated; a call before any add does nothing.
		if (refList != null)
			refList.clear ();
	}
}
