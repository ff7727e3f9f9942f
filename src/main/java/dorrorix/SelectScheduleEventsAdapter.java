/*
 * Adapts a list of parents with expandable children for a RecyclerView and hands every decision to
 * a managed peer. The expandable-list library calls the overrides listed in the method table, and
 * each one forwards its arguments unchanged to a native method. View types come from
 * getParentViewType and getChildViewType. isParentViewType sends each type to the parent or child
 * creation path, and the bind methods then fill those holders. Expand and collapse events from
 * parent rows arrive with flat positions, which count every visible row.
 */
package dorrorix;

public class SelectScheduleEventsAdapter
	extends com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method handlers with the Mono runtime
	static {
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
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.DorroRix.SelectScheduleEventsAdapter, Tuudo.Droid", SelectScheduleEventsAdapter.class, __md_methods);
	}


	public SelectScheduleEventsAdapter (java.util.List parentList)
	{
		// The parent list reaches the library before the managed peer exists, so any callback the
		// super constructor makes cannot yet be handled by managed code.
		super (parentList);
		if (SelectScheduleEventsAdapter.class == SelectScheduleEventsAdapter.class) {
			// The string System.Collections.IList, mscorlib tells the runtime which managed
			// constructor to call, and parentList is passed as its single argument.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.DorroRix.SelectScheduleEventsAdapter, Tuudo.Droid", "System.Collections.IList, mscorlib", this, new java.lang.Object[] { parentList });
		}
	}


	@Override
	public com.bignerdranch.expandablerecyclerview.ParentViewHolder onCreateParentViewHolder (android.view.ViewGroup parentViewGroup, int viewType)
	{
		// The returned holder must be a ParentViewHolder subtype, such as the section or common
		// holders, because the library later binds it as a parent.
		return n_onCreateParentViewHolder (parentViewGroup, viewType);
	}

	private native com.bignerdranch.expandablerecyclerview.ParentViewHolder n_onCreateParentViewHolder (android.view.ViewGroup parentViewGroup, int viewType);


	@Override
	public com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder (android.view.ViewGroup childViewGroup, int viewType)
	{
		return n_onCreateChildViewHolder (childViewGroup, viewType);
	}

	private native com.bignerdranch.expandablerecyclerview.ChildViewHolder n_onCreateChildViewHolder (android.view.ViewGroup childViewGroup, int viewType);


	@Override
	public void onBindParentViewHolder (com.bignerdranch.expandablerecyclerview.ParentViewHolder holder, int parentPosition, com.bignerdranch.expandablerecyclerview.model.Parent parent)
	{
		// parentPosition indexes the parent list, and parent is the matching model object the
		// library looked up.
		n_onBindParentViewHolder (holder, parentPosition, parent);
	}

	private native void n_onBindParentViewHolder (com.bignerdranch.expandablerecyclerview.ParentViewHolder holder, int parentPosition, com.bignerdranch.expandablerecyclerview.model.Parent parent);


	@Override
	public void onBindChildViewHolder (com.bignerdranch.expandablerecyclerview.ChildViewHolder holder, int parentPosition, int childPosition, java.lang.Object child)
	{
		// child is passed as an untyped Object, so the managed side must cast it to its real type.
		// childPosition counts from zero within its parent.
		n_onBindChildViewHolder (holder, parentPosition, childPosition, child);
	}

	private native void n_onBindChildViewHolder (com.bignerdranch.expandablerecyclerview.ChildViewHolder holder, int parentPosition, int childPosition, java.lang.Object child);


	@Override
	public int getParentViewType (int parentPosition)
	{
		// The value returned here and from getChildViewType must agree with isParentViewType, or a
		// row is built with the wrong kind of holder.
		return n_getParentViewType (parentPosition);
	}

	private native int n_getParentViewType (int parentPosition);


	@Override
	public int getChildViewType (int parentPosition, int childPosition)
	{
		return n_getChildViewType (parentPosition, childPosition);
	}

	private native int n_getChildViewType (int parentPosition, int childPosition);


	@Override
	public boolean isParentViewType (int viewType)
	{
		// Returning true for a child type would send child rows to onCreateParentViewHolder.
		return n_isParentViewType (viewType);
	}

	private native boolean n_isParentViewType (int viewType);


	@Override
	public void parentCollapsedFromViewHolder (int flatParentPosition)
	{
		// flatParentPosition counts every visible row, children included. For example, if parent 0
		// is expanded with 2 children, parent 1 sits at flat position 3.
		n_parentCollapsedFromViewHolder (flatParentPosition);
	}

	private native void n_parentCollapsedFromViewHolder (int flatParentPosition);


	@Override
	public void parentExpandedFromViewHolder (int flatParentPosition)
	{
		n_parentExpandedFromViewHolder (flatParentPosition);
	}

	private native void n_parentExpandedFromViewHolder (int flatParentPosition);


	@Override
	public void expandParent (int parentPosition)
	{
		// Unlike the two callbacks above, this takes an index into the parent list, not a flat row
		// position.
		n_expandParent (parentPosition);
	}

	private native void n_expandParent (int parentPosition);

	/**
	 * Keeps Java objects that the managed peer references reachable. It is allocated on the first
	 * add and emptied, not released, on clear.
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
