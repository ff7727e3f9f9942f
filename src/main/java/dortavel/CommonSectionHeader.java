/*
 * Makes a managed object usable as a Parent model of the expandable RecyclerView library, which
 * asks it for its child rows and whether it starts expanded. Both answers come from native methods
 * that the static block binds to managed handlers. The class also keeps Java-side references for
 * the Mono garbage-collection bridge.
 */
package dortavel;

public class CommonSectionHeader
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.bignerdranch.expandablerecyclerview.model.Parent
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry gives a native method name, its JNI signature and the managed handler, and
		// ends with a newline. Runtime.register binds them when the class initializes, before any
		// instance can call them.
		__md_methods = 
			"n_getChildList:()Ljava/util/List;:GetGetChildListHandler:Com.Bignerdranch.Expandablerecyclerview.Model.IParentInvoker, ExpandableRecyclerView\n" +
			"n_isInitiallyExpanded:()Z:GetIsInitiallyExpandedHandler:Com.Bignerdranch.Expandablerecyclerview.Model.IParentInvoker, ExpandableRecyclerView\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Studies.CommonSectionHeader, Tuudo.Droid", CommonSectionHeader.class, __md_methods);
	}


	private native  java.util.List n_getChildList ();

	@Override
	public  java.util.List getChildList ()
	{
		return n_getChildList ();
	}


	private native  boolean n_isInitiallyExpanded ();

	@Override
	public  boolean isInitiallyExpanded ()
	{
		return n_isInitiallyExpanded ();
	}

	public CommonSectionHeader ()
	{
		super ();
		if (CommonSectionHeader.class == CommonSectionHeader.class) {
			// Activate links this Java object to a new managed instance. The empty signature
			// string selects the parameterless managed constructor, and the empty array passes no
			// arguments.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Studies.CommonSectionHeader, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first added reference only, so a peer that never gets one
		// allocates nothing. Duplicates are kept as separate entries.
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
