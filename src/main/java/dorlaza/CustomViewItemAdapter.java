/*
 * Implements an expandable RecyclerView adapter whose logic lives in a managed class. The
 * constructor passes the parent list to the library adapter and then activates the managed peer.
 * Each library callback forwards unchanged to a native method. The library decides which create
 * method to call through isParentViewType on the view type chosen by getParentViewType or
 * getChildViewType. Binding then receives either a parent position or a pair of parent and child
 * positions.
 */
package dorlaza;

public class CustomViewItemAdapter
	extends com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Ten entries, one for each overridden callback below; each pairs a native method and its
		// JNI signature with the managed handler that serves it.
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
		// Registers this Java peer and its native callbacks with the Mono runtime.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CustomView.CustomViewItemAdapter, Tuudo.Droid", CustomViewItemAdapter.class, __md_methods);
	}


	public CustomViewItemAdapter (java.util.List parentList)
	{
		// The list goes to the library adapter first, which builds its flattened row list from it
		// before the managed peer is activated.
		super (parentList);
		// The managed constructor is matched on System.Collections.IList, so the Java list is
		// handed across as that interface.
		if (CustomViewItemAdapter.class == CustomViewItemAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CustomView.CustomViewItemAdapter, Tuudo.Droid", "System.Collections.IList, mscorlib", this, new java.lang.Object[] { parentList });
	}


	/**
	 * Called only for view types that isParentViewType reports as parent types; the holder
	 * returned must be a ParentViewHolder.
	 */
	public com.bignerdranch.expandablerecyclerview.ParentViewHolder onCreateParentViewHolder (android.view.ViewGroup parentViewGroup, int viewType)
	{
		return n_onCreateParentViewHolder (parentViewGroup, viewType);
	}

	private native com.bignerdranch.expandablerecyclerview.ParentViewHolder n_onCreateParentViewHolder (android.view.ViewGroup parentViewGroup, int viewType);


	/**
	 * Called for view types that isParentViewType reports as non-parent, so the two view-type
	 * methods must agree with it.
	 */
	public com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder (android.view.ViewGroup childViewGroup, int viewType)
	{
		return n_onCreateChildViewHolder (childViewGroup, viewType);
	}

	private native com.bignerdranch.expandablerecyclerview.ChildViewHolder n_onCreateChildViewHolder (android.view.ViewGroup childViewGroup, int viewType);


	/**
	 * parentPosition indexes the parent list given to the constructor, not the flattened adapter
	 * row.
	 */
	public void onBindParentViewHolder (com.bignerdranch.expandablerecyclerview.ParentViewHolder parentViewHolder, int parentPosition, com.bignerdranch.expandablerecyclerview.model.Parent parent)
	{
		n_onBindParentViewHolder (parentViewHolder, parentPosition, parent);
	}

	private native void n_onBindParentViewHolder (com.bignerdranch.expandablerecyclerview.ParentViewHolder parentViewHolder, int parentPosition, com.bignerdranch.expandablerecyclerview.model.Parent parent);


	/**
	 * childPosition counts within its parent, so the first child of parent 2 arrives as
	 * parentPosition 2 and childPosition 0.
	 */
	public void onBindChildViewHolder (com.bignerdranch.expandablerecyclerview.ChildViewHolder childViewHolder, int parentPosition, int childPosition, java.lang.Object child)
	{
		n_onBindChildViewHolder (childViewHolder, parentPosition, childPosition, child);
	}

	private native void n_onBindChildViewHolder (com.bignerdranch.expandablerecyclerview.ChildViewHolder childViewHolder, int parentPosition, int childPosition, java.lang.Object child);


	/**
	 * The returned type must make isParentViewType return true, or the library would build a child
	 * holder for a parent row.
	 */
	public int getParentViewType (int parentPosition)
	{
		return n_getParentViewType (parentPosition);
	}

	private native int n_getParentViewType (int parentPosition);


	/**
	 * Any type returned here must make isParentViewType return false.
	 */
	public int getChildViewType (int parentPosition, int childPosition)
	{
		return n_getChildViewType (parentPosition, childPosition);
	}

	private native int n_getChildViewType (int parentPosition, int childPosition);


	public boolean isParentViewType (int viewType)
	{
		return n_isParentViewType (viewType);
	}

	private native boolean n_isParentViewType (int viewType);


	/**
	 * flatParentPosition counts rows in the flattened list: if parent 0 is expanded with two
	 * children, parent 1 sits at flat position 3.
	 */
	public void parentCollapsedFromViewHolder (int flatParentPosition)
	{
		n_parentCollapsedFromViewHolder (flatParentPosition);
	}

	private native void n_parentCollapsedFromViewHolder (int flatParentPosition);


	/**
	 * Receives a flat position, counted like the collapse callback, after a holder reports that
	 * its row was expanded.
	 */
	public void parentExpandedFromViewHolder (int flatParentPosition)
	{
		n_parentExpandedFromViewHolder (flatParentPosition);
	}

	private native void n_parentExpandedFromViewHolder (int flatParentPosition);


	/**
	 * Takes an index into the parent list rather than a flat row position.
	 */
	public void expandParent (int parentPosition)
	{
		n_expandParent (parentPosition);
	}

	private native void n_expandParent (int parentPosition);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created on the first added reference and kept afterwards, even once cleared.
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
