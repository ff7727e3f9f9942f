/*
 * Java peer of a managed sectioned RecyclerView adapter. Every layout and binding callback crosses
 * into managed code through a private native method. Unlike a plain sectioned adapter, it also
 * supplies the header view type, so headers can be given different layouts per section.
 * Registration happens during class initialization, and activation happens in the constructor.
 * Native calls therefore reach an existing managed object.
 */
package talvilix;

public class DigitalKeysAdapter
	extends com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// One colon-separated entry per native method: the name, the JNI signature and the managed
		// handler. An empty string closes the table. Any method dropped from it would have no
		// native body.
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
		// Links this class and its method table to the named managed type; this runs once, at
		// class load.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.DigitalKeysAdapter, Tuudo.Droid", DigitalKeysAdapter.class, __md_methods);
	}


	public DigitalKeysAdapter ()
	{
		super ();
		// Creates the managed adapter with its parameterless constructor, as shown by the empty
		// signature and argument array.
		if (DigitalKeysAdapter.class == DigitalKeysAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.DigitalKeysAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		// The viewType arrives from getHeaderViewType, getItemViewType or a footer type. The
		// managed side must therefore build a holder for every value those return.
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public int getHeaderViewType (int section)
	{
		// The value returned here must be distinct from the item view types, or onCreateViewHolder
		// cannot tell headers from items.
		return n_getHeaderViewType (section);
	}

	private native int n_getHeaderViewType (int section);


	@Override
	public int getItemViewType (int section, int relativePosition, int absolutePosition)
	{
		// The section index, the position inside that section and the position in the full list
		// are all passed through unchanged.
		return n_getItemViewType (section, relativePosition, absolutePosition);
	}

	private native int n_getItemViewType (int section, int relativePosition, int absolutePosition);


	@Override
	public int getItemCount (int section)
	{
		return n_getItemCount (section);
	}

	private native int n_getItemCount (int section);


	@Override
	public void onBindFooterViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section)
	{
		n_onBindFooterViewHolder (holder, section);
	}

	private native void n_onBindFooterViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section);


	@Override
	public void onBindHeaderViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, boolean expanded)
	{
		// The expanded flag reports whether the base adapter currently shows this section's items.
		n_onBindHeaderViewHolder (holder, section, expanded);
	}

	private native void n_onBindHeaderViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, boolean expanded);


	@Override
	public void onBindViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, int relativePosition, int absolutePosition)
	{
		n_onBindViewHolder (holder, section, relativePosition, absolutePosition);
	}

	private native void n_onBindViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, int relativePosition, int absolutePosition);


	@Override
	public int getSectionCount ()
	{
		// The base adapter derives the full list length from this count and from each
		// getItemCount(section) result.
		return n_getSectionCount ();
	}

	private native int n_getSectionCount ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated only on the first added reference and keeps duplicates.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing drops the held references, and the null check covers a peer that never received
		// one.
		if (refList != null)
			refList.clear ();
	}
}
