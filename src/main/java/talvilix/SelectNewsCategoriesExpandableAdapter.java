/*
 * Adapts an expandable parent and child list to a RecyclerView, with every callback handled in
 * managed code. Those callbacks create and bind parent and child holders, report view types, tell
 * whether a type belongs to a parent, and react to expanding and collapsing. Each public override
 * forwards its arguments unchanged to a private native counterpart registered in the static block,
 * returning its result where there is one. The constructor hands the list to the superclass first
 * and then activates the managed peer with that same list object.
 */
package talvilix;

public class SelectNewsCategoriesExpandableAdapter
	extends com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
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
		// Binds this class to its managed type and native method handlers
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SelectNewsCategoriesExpandableAdapter, Tuudo.Droid", SelectNewsCategoriesExpandableAdapter.class, __md_methods);
	}


	/**
	 * The second string passed to Activate names the managed parameter type that matches list, so
	 * the managed constructor taking one list is the one chosen for the peer.
	 */
	public SelectNewsCategoriesExpandableAdapter (java.util.List list)
	{
		super (list);
		// Creates the managed peer for this instance
		if (SelectNewsCategoriesExpandableAdapter.class == SelectNewsCategoriesExpandableAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SelectNewsCategoriesExpandableAdapter, Tuudo.Droid", "System.Collections.IList, mscorlib", this, new java.lang.Object[] { list });
	}

	public com.bignerdranch.expandablerecyclerview.ParentViewHolder onCreateParentViewHolder (android.view.ViewGroup parentViewGroup, int viewType)
	{
		return n_onCreateParentViewHolder (parentViewGroup, viewType);
	}

	private native com.bignerdranch.expandablerecyclerview.ParentViewHolder n_onCreateParentViewHolder (android.view.ViewGroup parentViewGroup, int viewType);


	public com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder (android.view.ViewGroup childViewGroup, int viewType)
	{
		return n_onCreateChildViewHolder (childViewGroup, viewType);
	}

	private native com.bignerdranch.expandablerecyclerview.ChildViewHolder n_onCreateChildViewHolder (android.view.ViewGroup childViewGroup, int viewType);


	public void onBindParentViewHolder (com.bignerdranch.expandablerecyclerview.ParentViewHolder parentViewHolder, int parentPosition, com.bignerdranch.expandablerecyclerview.model.Parent parent)
	{
		n_onBindParentViewHolder (parentViewHolder, parentPosition, parent);
	}

	private native void n_onBindParentViewHolder (com.bignerdranch.expandablerecyclerview.ParentViewHolder parentViewHolder, int parentPosition, com.bignerdranch.expandablerecyclerview.model.Parent parent);


	/**
	 * Child binding gets the parent index, the child's index within that parent, and the child
	 * itself as a plain Object; all four reach managed code unchanged.
	 */
	public void onBindChildViewHolder (com.bignerdranch.expandablerecyclerview.ChildViewHolder childViewHolder, int parentPosition, int childPosition, java.lang.Object child)
	{
		n_onBindChildViewHolder (childViewHolder, parentPosition, childPosition, child);
	}

	private native void n_onBindChildViewHolder (com.bignerdranch.expandablerecyclerview.ChildViewHolder childViewHolder, int parentPosition, int childPosition, java.lang.Object child);


	public int getParentViewType (int parentPosition)
	{
		return n_getParentViewType (parentPosition);
	}

	private native int n_getParentViewType (int parentPosition);


	public int getChildViewType (int parentPosition, int childPosition)
	{
		return n_getChildViewType (parentPosition, childPosition);
	}

	private native int n_getChildViewType (int parentPosition, int childPosition);


	/**
	 * Receives a view type rather than a position; the answer comes entirely from managed code.
	 */
	public boolean isParentViewType (int viewType)
	{
		return n_isParentViewType (viewType);
	}

	private native boolean n_isParentViewType (int viewType);


	/**
	 * These two receive a flat parent position, whereas expandParent takes a parent position;
	 * managed code gets whichever value the caller passed, with no conversion here.
	 */
	public void parentCollapsedFromViewHolder (int flatParentPosition)
	{
		n_parentCollapsedFromViewHolder (flatParentPosition);
	}

	private native void n_parentCollapsedFromViewHolder (int flatParentPosition);


	public void parentExpandedFromViewHolder (int flatParentPosition)
	{
		n_parentExpandedFromViewHolder (flatParentPosition);
	}

	private native void n_parentExpandedFromViewHolder (int flatParentPosition);


	public void expandParent (int parentPosition)
	{
		n_expandParent (parentPosition);
	}

	private native void n_expandParent (int parentPosition);

	/**
	 * Strong references kept from this adapter to added objects; the list is created lazily and
	 * only emptied, never released, by monodroidClearReferences.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
