/*
 * Connects an Android fragment to a managed implementation hosted by the Mono runtime. The static
 * block registers the class with its table of native methods. Both constructors then activate the
 * matching managed instance. Each lifecycle override (view creation, view created, pause, resume)
 * hands its arguments straight to a native method and returns the view that method yields. The
 * reference list keeps Java objects reachable for the runtime's garbage-collection bridge until it
 * is cleared.
 */
package work;

public class CompanyDetailsFragment
	extends peltetro.BaseFragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// There is one entry per native method, written as name:JNI signature:handler and ended by
		// a newline; in n_onPause:()V the signature means no arguments and a void return.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		// This runs once at class initialization, so the native methods are bound before any
		// override can call them.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.TuudoWork.CompanyDetailsFragment, Tuudo.Droid", CompanyDetailsFragment.class, __md_methods);
	}


	public CompanyDetailsFragment ()
	{
		super ();
		if (CompanyDetailsFragment.class == CompanyDetailsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.TuudoWork.CompanyDetailsFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public CompanyDetailsFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (CompanyDetailsFragment.class == CompanyDetailsFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.TuudoWork.CompanyDetailsFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();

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
