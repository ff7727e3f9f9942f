/*
 * Fragment whose view creation, resume and pause callbacks are forwarded to native methods bound
 * through the Mono runtime. The class is registered at load time with its four bound methods, and
 * each constructor activates a managed peer whose signature matches its own arguments. Each
 * override passes its arguments straight through to its native counterpart, and refList keeps the
 * references the runtime attaches to this object.
 */
package bridelin;

public class TutorPlazaCategoryFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Four entries follow, one per override below, each with its JNI signature and handler
		// name.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		// Registration precedes any instance, because the native methods below must be bound
		// before Android calls them.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.Tutor.TutorPlazaCategoryFragment, Tuudo.Droid", TutorPlazaCategoryFragment.class, __md_methods);
	}


	public TutorPlazaCategoryFragment ()
	{
		super ();
		if (TutorPlazaCategoryFragment.class == TutorPlazaCategoryFragment.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorPlazaCategoryFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TutorPlazaCategoryFragment (int layoutId)
	{
		super (layoutId);
		if (TutorPlazaCategoryFragment.class == TutorPlazaCategoryFragment.class) {
			// The Int32 signature picks the managed constructor taking a layout id, and layoutId
			// is passed as its argument.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorPlazaCategoryFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
	public void onResume ()
	{
		// Resume and pause both go to the native side, so any work done on becoming visible or
		// hidden happens there.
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
		// The list is created on first use and then grows with each add.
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
