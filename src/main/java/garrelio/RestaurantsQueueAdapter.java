/*
 * Java peer for a sectioned list adapter whose layout decisions live in managed code. The
 * sectioned base and RecyclerView call the public overrides, and each one forwards its arguments
 * unchanged to a private native method that the static block binds to a managed handler. The base
 * uses the section count, per-section item counts and header and footer view types to lay out
 * rows. It creates holders by view type and then calls the matching bind method with section and
 * position indexes.
 */
package garrelio;

public class RestaurantsQueueAdapter
	extends com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method bindings with the Mono runtime.
	static {
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_getItemCount:(I)I:GetGetItemCount_IHandler\n" +
			"n_getSectionCount:()I:GetGetSectionCountHandler\n" +
			"n_getHeaderViewType:(I)I:GetGetHeaderViewType_IHandler\n" +
			"n_getFooterViewType:(I)I:GetGetFooterViewType_IHandler\n" +
			"n_onBindFooterViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;I)V:GetOnBindFooterViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IHandler\n" +
			"n_onBindHeaderViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;IZ)V:GetOnBindHeaderViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IZHandler\n" +
			"n_onBindViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;III)V:GetOnBindViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IIIHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Restaurants.RestaurantsQueue.RestaurantsQueueAdapter, Tuudo.Droid", RestaurantsQueueAdapter.class, __md_methods);
	}


	public RestaurantsQueueAdapter ()
	{
		super ();
		// Creates the managed counterpart of this peer.
		if (RestaurantsQueueAdapter.class == RestaurantsQueueAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Restaurants.RestaurantsQueue.RestaurantsQueueAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	public int getItemCount (int section)
	{
		return n_getItemCount (section);
	}

	private native int n_getItemCount (int section);


	public int getSectionCount ()
	{
		return n_getSectionCount ();
	}

	private native int n_getSectionCount ();


	public int getHeaderViewType (int section)
	{
		return n_getHeaderViewType (section);
	}

	private native int n_getHeaderViewType (int section);


	public int getFooterViewType (int section)
	{
		return n_getFooterViewType (section);
	}

	private native int n_getFooterViewType (int section);


	public void onBindFooterViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section)
	{
		n_onBindFooterViewHolder (holder, section);
	}

	private native void n_onBindFooterViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section);


	/**
	 * expanded reaches the handler as the Z argument in the registered signature
	 * (SectionedViewHolder, int, boolean).
	 */
	public void onBindHeaderViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, boolean expanded)
	{
		n_onBindHeaderViewHolder (holder, section, expanded);
	}

	private native void n_onBindHeaderViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, boolean expanded);


	/**
	 * Forwards the holder, the section and both positions unchanged, matching the
	 * (SectionedViewHolder, int, int, int) signature in the method list.
	 */
	public void onBindViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, int relativePosition, int absolutePosition)
	{
		n_onBindViewHolder (holder, section, relativePosition, absolutePosition);
	}

	private native void n_onBindViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, int relativePosition, int absolutePosition);

	/**
	 * Objects added here stay reachable from this adapter until monodroidClearReferences empties
	 * the list.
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
