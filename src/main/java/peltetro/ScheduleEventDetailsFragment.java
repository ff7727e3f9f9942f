package peltetro;

/**
 * Java peer of a managed fragment that routes onCreateView, onViewCreated, onPause and the two
 * options-menu callbacks to managed handlers through private native methods. onResume is not in
 * its table, so that callback keeps BaseFragment's Java behaviour. The static block registers the
 * table once at class load. Each constructor then activates the managed peer with the same
 * arguments it gave the base class.
 */
public class ScheduleEventDetailsFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Five colon-separated entries, each naming a native method, its JNI signature and a
		// handler getter; a native method added below needs its own entry here.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.ScheduleEventDetailsFragment, Tuudo.Droid", ScheduleEventDetailsFragment.class, __md_methods);
	}


	public ScheduleEventDetailsFragment ()
	{
		super ();
		if (ScheduleEventDetailsFragment.class == ScheduleEventDetailsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.ScheduleEventDetailsFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * "System.Int32" selects the managed constructor taking the layout id, mirroring
	 * super(layoutId).
	 */
	public ScheduleEventDetailsFragment (int layoutId)
	{
		super (layoutId);
		if (ScheduleEventDetailsFragment.class == ScheduleEventDetailsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.ScheduleEventDetailsFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	/**
	 * The menu and inflater pass through untouched; whatever items the managed handler adds appear
	 * in the host's options menu.
	 */
	@Override
	public void onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater)
	{
		n_onCreateOptionsMenu (menu, inflater);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu menu, android.view.MenuInflater inflater);


	/**
	 * The managed boolean is returned as is; true tells Android the selection was handled here,
	 * and false lets it continue to other handlers.
	 */
	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	/**
	 * Lazily created holder for runtime-added references; monodroidClearReferences empties it but
	 * keeps the list for reuse.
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
