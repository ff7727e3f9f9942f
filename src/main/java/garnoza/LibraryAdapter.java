/*
 * Java-side peer of a managed sectioned list adapter. The sectioned adapter library asks
 * getSectionCount and getItemCount for each section to lay out its rows, and asks the view type
 * methods which layout to use. It then calls onCreateViewHolder to build a holder and the three
 * bind methods to fill header, item and footer holders. Each override hands its arguments
 * unchanged to a native method whose body runs on the managed side, and registration happens when
 * the class loads.
 */
package garnoza;

public class LibraryAdapter
	extends com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The eight newline-ended entries match the eight forwarding methods below. Each holds the
		// native method name, its JNI signature and the managed handler getter.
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
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Library.LibraryAdapter, Tuudo.Droid", LibraryAdapter.class, __md_methods);
	}


	public LibraryAdapter ()
	{
		super ();
		// The test always holds, so the parameterless managed constructor is activated for every
		// instance.
		if (LibraryAdapter.class == LibraryAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Library.LibraryAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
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
	 * relativePosition counts from 0 within the section, so a section with three items gets 0, 1
	 * and 2. absolutePosition is the row's place in the whole list.
	 */
	public int getItemViewType (int section, int relativePosition, int absolutePosition)
	{
		return n_getItemViewType (section, relativePosition, absolutePosition);
	}

	private native int n_getItemViewType (int section, int relativePosition, int absolutePosition);


	/**
	 * The section index runs from 0 to getSectionCount() minus 1. Whatever count the managed side
	 * returns sets how many item rows that section gets.
	 */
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
	 * expanded tells the managed binder whether this section's items are currently shown, so the
	 * header can reflect that state.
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


	public int getSectionCount ()
	{
		return n_getSectionCount ();
	}

	private native int n_getSectionCount ();

	/**
	 * Lazily created. Holding objects here keeps them reachable from Java as long as the adapter
	 * is.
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
