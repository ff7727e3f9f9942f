/*
 * An adapter for the expandable RecyclerView library that forwards every overridden step to a
 * native method implemented in managed code. These steps are creating and binding parent and child
 * holders, choosing view types, and reacting to expand and collapse. The library asks for a view
 * type, creates a holder for that type and then binds it with positions and the item model. The
 * constructor's list goes both to the superclass and to the managed instance, so both sides start
 * from the same parents.
 */
package dortavel;

public class StudiesAdapter
	extends com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// There are ten entries, one per overridden method below. Calling a native method with no
		// registered binding would throw UnsatisfiedLinkError, so this string and the native
		// declarations must stay in step.
		__md_methods = 
			"n_onCreateParentViewHolder:(Landroid/view/ViewGroup;I)Lcom/bignerdranch/expandablerecyclerview/ParentViewHolder;:GetOnCreateParentViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onCreateChildViewHolder:(Landroid/view/ViewGroup;I)Lcom/bignerdranch/expandablerecyclerview/ChildViewHolder;:GetOnCreateChildViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindParentViewHolder:(Lcom/bignerdranch/expandablerecyclerview/ParentViewHolder;ILcom/bignerdranch/expandablerecyclerview/model/Parent;)V:GetOnBindParentViewHolder_Lcom_bignerdranch_expandablerecyclerview_ParentViewHolder_ILcom_bignerdranch_expandablerecyclerview_model_Parent_Handler\n" +
			"n_onBindChildViewHolder:(Lcom/bignerdranch/expandablerecyclerview/ChildViewHolder;IILjava/lang/Object;)V:GetOnBindChildViewHolder_Lcom_bignerdranch_expandablerecyclerview_ChildViewHolder_IILjava_lang_Object_Handler\n" +
			"n_getParentViewType:(I)I:GetGetParentViewType_IHandler\n" +
			"n_getChildViewType:(II)I:GetGetChildViewType_IIHandler\n" +
			"n_isParentViewType:(I)Z:GetIsParentViewType_IHandler\n" +
			"n_parentCollapsedFromViewHolder:(I)V:GetParentCollapsedFromViewHolder_IHandler\n" +
			"n_parentExpandedFromViewHolder:(I)V:GetParentExpandedFromViewHolder_IHandler\n" +
			"n_expandParent:(I)V:GetExpandParent_IHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Studies.StudiesAdapter, Tuudo.Droid", StudiesAdapter.class, __md_methods);
	}


	private native  com.bignerdranch.expandablerecyclerview.ParentViewHolder n_onCreateParentViewHolder (android.view.ViewGroup group, int viewType);

	@Override
	public  com.bignerdranch.expandablerecyclerview.ParentViewHolder onCreateParentViewHolder (android.view.ViewGroup group, int viewType)
	{
		// The library routes a viewType here or to onCreateChildViewHolder according to
		// isParentViewType. So getParentViewType, getChildViewType and isParentViewType must agree
		// on which values mean parent rows.
		return n_onCreateParentViewHolder (group, viewType);
	}


	private native  com.bignerdranch.expandablerecyclerview.ChildViewHolder n_onCreateChildViewHolder (android.view.ViewGroup group, int viewType);

	@Override
	public  com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder (android.view.ViewGroup group, int viewType)
	{
		return n_onCreateChildViewHolder (group, viewType);
	}


	private native  void n_onBindParentViewHolder (com.bignerdranch.expandablerecyclerview.ParentViewHolder holder, int parentPosition, com.bignerdranch.expandablerecyclerview.model.Parent parent);

	@Override
	public  void onBindParentViewHolder (com.bignerdranch.expandablerecyclerview.ParentViewHolder holder, int parentPosition, com.bignerdranch.expandablerecyclerview.model.Parent parent)
	{
		// parentPosition indexes the parent list rather than the flattened row list, and parent is
		// the model at that index.
		n_onBindParentViewHolder (holder, parentPosition, parent);
	}


	private native  void n_onBindChildViewHolder (com.bignerdranch.expandablerecyclerview.ChildViewHolder holder, int parentPosition, int childPosition, java.lang.Object child);

	@Override
	public  void onBindChildViewHolder (com.bignerdranch.expandablerecyclerview.ChildViewHolder holder, int parentPosition, int childPosition, java.lang.Object child)
	{
		// childPosition counts from zero within the given parent's child list. child arrives as a
		// plain Object, so the managed handler has to cast it to its own item type.
		n_onBindChildViewHolder (holder, parentPosition, childPosition, child);
	}


	private native  int n_getParentViewType (int parentPosition);

	@Override
	public  int getParentViewType (int parentPosition)
	{
		return n_getParentViewType (parentPosition);
	}


	private native  int n_getChildViewType (int parentPosition, int childPosition);

	@Override
	public  int getChildViewType (int parentPosition, int childPosition)
	{
		// The returned value must be one that isParentViewType rejects, or the library would build
		// a parent holder for a child row.
		return n_getChildViewType (parentPosition, childPosition);
	}


	private native  boolean n_isParentViewType (int viewType);

	@Override
	public  boolean isParentViewType (int viewType)
	{
		return n_isParentViewType (viewType);
	}


	private native  void n_parentCollapsedFromViewHolder (int position);

	@Override
	public  void parentCollapsedFromViewHolder (int position)
	{
		// No super call is made here, so the library's own collapse handling for this position
		// runs only if the managed handler invokes it.
		n_parentCollapsedFromViewHolder (position);
	}


	private native  void n_parentExpandedFromViewHolder (int position);

	@Override
	public  void parentExpandedFromViewHolder (int position)
	{
		// The same applies to expansion: without a super call, the child rows appear only if the
		// managed side triggers that.
		n_parentExpandedFromViewHolder (position);
	}


	private native  void n_expandParent (int parentPosition);

	@Override
	public  void expandParent (int parentPosition)
	{
		// Overriding expandParent also replaces the library's programmatic expand, so code that
		// calls it on this adapter goes through managed logic.
		n_expandParent (parentPosition);
	}

	public StudiesAdapter (java.util.List list)
	{
		super (list);
		if (StudiesAdapter.class == StudiesAdapter.class) {
			// The IList signature picks the managed constructor that takes one list, and the same
			// Java list is passed so both sides share it.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Studies.StudiesAdapter, Tuudo.Droid", "System.Collections.IList, mscorlib", this, new java.lang.Object[] { list });
		}
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Objects added here stay strongly reachable from this adapter until
		// monodroidClearReferences runs.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps the list object for reuse, and it does nothing if no
		// reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
