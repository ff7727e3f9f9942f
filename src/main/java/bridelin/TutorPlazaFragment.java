/*
 * Fragment whose view creation, options menu, resume and pause callbacks are forwarded to native
 * methods bound through the Mono runtime. The static block registers all six bound methods when
 * the class loads. Each constructor then activates a managed peer with a signature that matches
 * its arguments. Each override hands its arguments to its native counterpart and returns that
 * result where there is one, and refList stores references the runtime adds for this object.
 */
package bridelin;

public class TutorPlazaFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Six entries, one per override below; each lists the native name, JNI signature and
		// handler name, and the list ends with an empty string.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.Tutor.TutorPlazaFragment, Tuudo.Droid", TutorPlazaFragment.class, __md_methods);
	}


	public TutorPlazaFragment ()
	{
		super ();
		if (TutorPlazaFragment.class == TutorPlazaFragment.class) {
			// The empty signature selects the managed no-argument constructor to match this one.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorPlazaFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TutorPlazaFragment (int layoutId)
	{
		super (layoutId);
		if (TutorPlazaFragment.class == TutorPlazaFragment.class) {
			// layoutId fills the single Int32 parameter named in the signature string.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorPlazaFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
		}
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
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
	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		// The menu is filled, or left as is, entirely by the native handler.
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// Returning the native result lets Android stop or continue dispatching the item depending
		// on that boolean.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	@Override
	public void onResume ()
	{
		// Resume work is done only by the native handler; this override adds nothing else.
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created only when the first reference arrives, so peers without references allocate no
		// list.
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
