/*
 * Java peer that serves as a parent row for the expandable recycler view library. Its child list
 * and initial expanded state both come from the managed object, through native methods bound at
 * registration.
 */
package braveto;

public class CompletedStudySection
	implements
		mono.android.IGCUserPeer,
		com.bignerdranch.expandablerecyclerview.model.Parent
{
	public static final String __md_methods;
	static {
		// Two entries, one per forwarded method; each pairs the native method name and JNI
		// signature with a handler on the managed parent interface.
		__md_methods = 
			"n_getChildList:()Ljava/util/List;:GetGetChildListHandler:Com.Bignerdranch.Expandablerecyclerview.Model.IParentInvoker, ExpandableRecyclerView\n" +
			"n_isInitiallyExpanded:()Z:GetIsInitiallyExpandedHandler:Com.Bignerdranch.Expandablerecyclerview.Model.IParentInvoker, ExpandableRecyclerView\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Model.CompletedStudySection, Tuudo.Droid", CompletedStudySection.class, __md_methods);
	}


	public CompletedStudySection ()
	{
		super ();
		if (CompletedStudySection.class == CompletedStudySection.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CompletedStudySection, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public java.util.List getChildList ()
	{
		return n_getChildList ();
	}

	private native java.util.List n_getChildList ();


	@Override
	public boolean isInitiallyExpanded ()
	{
		// Returns whatever the managed object reports; no value is cached on the Java side.
		return n_isInitiallyExpanded ();
	}

	private native boolean n_isInitiallyExpanded ();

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
