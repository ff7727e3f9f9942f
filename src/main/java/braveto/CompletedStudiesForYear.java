/*
 * Java peer that lets the expandable recycler view library treat a managed object as a parent row.
 * getChildList, isInitiallyExpanded and hashCode each forward to a native method bound by the
 * matching entry in the registered method table.
 */
package braveto;

public class CompletedStudiesForYear
	implements
		mono.android.IGCUserPeer,
		com.bignerdranch.expandablerecyclerview.model.Parent
{
	public static final String __md_methods;
	static {
		// Each entry reads name, JNI signature, handler and, for interface methods, the declaring
		// managed type; the name and signature must match a native method below.
		__md_methods = 
			"n_hashCode:()I:GetGetHashCodeHandler\n" +
			"n_getChildList:()Ljava/util/List;:GetGetChildListHandler:Com.Bignerdranch.Expandablerecyclerview.Model.IParentInvoker, ExpandableRecyclerView\n" +
			"n_isInitiallyExpanded:()Z:GetIsInitiallyExpandedHandler:Com.Bignerdranch.Expandablerecyclerview.Model.IParentInvoker, ExpandableRecyclerView\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Model.CompletedStudiesForYear, Tuudo.Droid", CompletedStudiesForYear.class, __md_methods);
	}


	public CompletedStudiesForYear ()
	{
		super ();
		if (CompletedStudiesForYear.class == CompletedStudiesForYear.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CompletedStudiesForYear, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public int hashCode ()
	{
		// The hash is computed by the managed object, not from any Java field.
		return n_hashCode ();
	}

	private native int n_hashCode ();


	@Override
	public java.util.List getChildList ()
	{
		return n_getChildList ();
	}

	private native java.util.List n_getChildList ();


	@Override
	public boolean isInitiallyExpanded ()
	{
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
