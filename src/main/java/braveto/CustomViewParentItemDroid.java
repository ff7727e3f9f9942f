/*
 * Java peer acting as an expandable recycler view parent row. Equality, the child list and the
 * initial expanded flag are all answered by the managed object, through native methods bound from
 * the registered table.
 */
package braveto;

public class CustomViewParentItemDroid
	implements
		mono.android.IGCUserPeer,
		com.bignerdranch.expandablerecyclerview.model.Parent
{
	public static final String __md_methods;
	static {
		// Unlike the two Parent interface entries after it, the equals entry carries no declaring
		// type.
		__md_methods = 
			"n_equals:(Ljava/lang/Object;)Z:GetEquals_Ljava_lang_Object_Handler\n" +
			"n_getChildList:()Ljava/util/List;:GetGetChildListHandler:Com.Bignerdranch.Expandablerecyclerview.Model.IParentInvoker, ExpandableRecyclerView\n" +
			"n_isInitiallyExpanded:()Z:GetIsInitiallyExpandedHandler:Com.Bignerdranch.Expandablerecyclerview.Model.IParentInvoker, ExpandableRecyclerView\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Model.CustomViewParentItemDroid, Tuudo.Droid", CustomViewParentItemDroid.class, __md_methods);
	}


	public CustomViewParentItemDroid ()
	{
		super ();
		if (CustomViewParentItemDroid.class == CustomViewParentItemDroid.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CustomViewParentItemDroid, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public boolean equals (java.lang.Object p0)
	{
		// Equality is decided by the managed object; the argument is passed through as is,
		// including null.
		return n_equals (p0);
	}

	private native boolean n_equals (java.lang.Object p0);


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

	/**
	 * Holds objects for the runtime; it grows on each add and empties only on clear.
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
