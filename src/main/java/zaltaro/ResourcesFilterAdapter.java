/*
 * Sectioned RecyclerView adapter for resource filters, built on SectionedRecyclerViewAdapter, in
 * which every callback forwards to a native method implemented in managed code. The base class
 * asks getSectionCount and getItemCount(section) to lay out the rows and maps each flat position
 * to a header, footer or item in some section. It then calls the matching view-type and bind
 * method. Header and item view types come from getHeaderViewType and getItemViewType, and
 * onCreateViewHolder receives them to build holders. The instance holds no Java state beyond the
 * reference list.
 */
package zaltaro;

public class ResourcesFilterAdapter
	extends com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_getHeaderViewType:(I)I:GetGetHeaderViewType_IHandler\n" +
			"n_getItemViewType:(III)I:GetGetItemViewType_IIIHandler\n" +
			"n_getItemCount:(I)I:GetGetItemCount_IHandler\n" +
			"n_onBindFooterViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;I)V:GetOnBindFooterViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IHandler\n" +
			"n_onBindHeaderViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;IZ)V:GetOnBindHeaderViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IZHandler\n" +
			"n_onBindViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;III)V:GetOnBindViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IIIHandler\n" +
			"n_getSectionCount:()I:GetGetSectionCountHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SpaceReservation.Filters.ResourcesFilterAdapter, Tuudo.Droid", ResourcesFilterAdapter.class, __md_methods);
	}


	public ResourcesFilterAdapter ()
	{
		super ();
		if (ResourcesFilterAdapter.class == ResourcesFilterAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SpaceReservation.Filters.ResourcesFilterAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	public int getHeaderViewType (int section)
	{
		return n_getHeaderViewType (section);
	}

	private native int n_getHeaderViewType (int section);


	/**
	 * section is the section index, relativePosition the index within that section and
	 * absolutePosition the flat adapter position; for example, the second item of section 1 has
	 * section 1 and relativePosition 1.
	 */
	public int getItemViewType (int section, int relativePosition, int absolutePosition)
	{
		return n_getItemViewType (section, relativePosition, absolutePosition);
	}

	private native int n_getItemViewType (int section, int relativePosition, int absolutePosition);


	public int getItemCount (int section)
	{
		return n_getItemCount (section);
	}

	private native int n_getItemCount (int section);


	public void onBindFooterViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section)
	{
		n_onBindFooterViewHolder (holder, section);
	}

	private native void n_onBindFooterViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section);


	/**
	 * expanded tells the managed binder whether the section's items are currently shown.
	 */
	public void onBindHeaderViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, boolean expanded)
	{
		n_onBindHeaderViewHolder (holder, section, expanded);
	}

	private native void n_onBindHeaderViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, boolean expanded);


	public void onBindViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, int relativePosition, int absolutePosition)
	{
		n_onBindViewHolder (holder, section, relativePosition, absolutePosition);
	}

	private native void n_onBindViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, int relativePosition, int absolutePosition);


	/**
	 * The section count bounds the section argument passed to every other callback.
	 */
	public int getSectionCount ()
	{
		return n_getSectionCount ();
	}

	private native int n_getSectionCount ();

	/**
	 * Holds the references added through monodroidAddReference, so they stay reachable for as long
	 * as this adapter does.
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
