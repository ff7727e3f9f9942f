/*
 * Only view creation is overridden here, so the other lifecycle steps run the BaseFragment
 * behaviour, while the view itself comes from a managed peer through the single native method
 * registered in the static block.
 */
package peltetro;

public class StudyDegreeDetailsFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer
{
	/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.StudyDegreeDetailsFragment, Tuudo.Droid", StudyDegreeDetailsFragment.class, __md_methods);
	}

	public StudyDegreeDetailsFragment ()
	{
		super ();
		if (StudyDegreeDetailsFragment.class == StudyDegreeDetailsFragment.class) {
			mono.android.TypeManager.Activate (
					"Tuudo.Droid.Fragment.StudyDegreeDetailsFragment, Tuudo.Droid",
					"",
					this,
					new java.lang.Object[] {  }
			);
		}
	}

	public StudyDegreeDetailsFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (StudyDegreeDetailsFragment.class == StudyDegreeDetailsFragment.class) {
			// Selects the managed constructor taking one 32-bit integer and hands it the same
			// layout id given to super.
			mono.android.TypeManager.Activate (
					"Tuudo.Droid.Fragment.StudyDegreeDetailsFragment, Tuudo.Droid",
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


	/**
	 * Runtime-requested references kept alive for this peer. The list is allocated lazily and
	 * emptied only by monodroidClearReferences.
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
