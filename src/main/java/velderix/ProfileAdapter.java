/*
 * Java-side peer of a managed sectioned list adapter. Each callback that
 * SectionedRecyclerViewAdapter makes (section count, item counts, view types, holder creation and
 * binding) is passed straight to a private native method, and the static block registers those
 * natives with the Mono runtime when the class loads. The constructors then bind each new instance
 * to its managed counterpart. The reference list keeps Java objects reachable for as long as the
 * managed side needs them.
 */
package velderix;


public class ProfileAdapter
	extends com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
	implements
		mono.android.IGCUserPeer
{
	/**
	 * One entry per line, in the form native name, JNI signature, handler name, separated by
	 * colons. For example "n_getItemCount:(I)I" takes one int (the section) and returns an int.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_getHeaderViewType:(I)I:GetGetHeaderViewType_IHandler\n" +
			"n_getItemViewType:(III)I:GetGetItemViewType_IIIHandler\n" +
			"n_onBindFooterViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;I)V:GetOnBindFooterViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IHandler\n" +
			"n_getItemCount:(I)I:GetGetItemCount_IHandler\n" +
			"n_onBindHeaderViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;IZ)V:GetOnBindHeaderViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IZHandler\n" +
			"n_onBindViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;III)V:GetOnBindViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IIIHandler\n" +
			"n_getSectionCount:()I:GetGetSectionCountHandler\n" +
			"";
		// Runs once, when the class is loaded, so the n_ natives are bound before any instance
		// method can reach them.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Profile.ProfileAdapter, Tuudo.Droid", ProfileAdapter.class, __md_methods);
	}


	public ProfileAdapter ()
	{
		super ();
		// The class is compared with itself, so Activate runs for every instance built this way;
		// the empty type list selects the managed constructor that takes no arguments.
		if (ProfileAdapter.class == ProfileAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Profile.ProfileAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public ProfileAdapter (android.app.Activity activity)
	{
		super ();
		// The type list names one managed parameter type, matching the single activity in the
		// argument array; the list and the array must stay in the same order.
		if (ProfileAdapter.class == ProfileAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Profile.ProfileAdapter, Tuudo.Droid", "Android.App.Activity, Mono.Android", this, new java.lang.Object[] { activity });
	}


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		// The holder returned here is built by the managed side for the given viewType.
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public int getHeaderViewType (int section)
	{
		// A section's header is asked for its view type separately from its rows, so headers and
		// items can map to different holder kinds in onCreateViewHolder.
		return n_getHeaderViewType (section);
	}

	private native int n_getHeaderViewType (int section);


	@Override
	public int getItemViewType (int section, int relativePosition, int absolutePosition)
	{
		// relativePosition counts within the section and absolutePosition counts across the whole
		// list; for example, the first row of any section has relativePosition 0.
		return n_getItemViewType (section, relativePosition, absolutePosition);
	}

	private native int n_getItemViewType (int section, int relativePosition, int absolutePosition);


	@Override
	public void onBindFooterViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section)
	{
		// Called by the library for a section's footer; the binding itself happens on the managed
		// side.
		n_onBindFooterViewHolder (holder, section);
	}

	private native void n_onBindFooterViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section);


	@Override
	public int getItemCount (int section)
	{
		// Row count for one section, not counting its header.
		return n_getItemCount (section);
	}

	private native int n_getItemCount (int section);


	@Override
	public void onBindHeaderViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, boolean expanded)
	{
		// expanded reports the section's expand state as the library passes it, so the managed
		// binding can draw the header to match.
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
		// Together with getItemCount this sets the list's layout; both must agree with the data
		// the binders read.
		return n_getSectionCount ();
	}

	private native int n_getSectionCount ();

	/**
	 * Created on the first add. It holds strong Java references to objects the managed peer owns,
	 * so the Java garbage collector does not reclaim them. Duplicates are kept.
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
		// Clearing may come before any add, hence the null check; after clearing, the list stays
		// allocated but empty.
		if (refList != null)
			refList.clear ();
	}
}
