/*
 * Forwards the callbacks of a sectioned RecyclerView adapter to managed code through private
 * native methods: section count, items per section, header view type, holder creation, and header,
 * item and footer binding. The static block registers these natives with the Mono runtime when the
 * class is initialised. The only constructor activates the managed counterpart. No getItemViewType
 * override is declared, so item view types come from the base adapter's own rule.
 */
package oblerio;

public class RecruitMessSearchListAdapter
	extends com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Holds seven newline-separated entries, each n_name:JNI signature:handler name, one per
	 * native method in this class. The order differs from the profile adapter, but each entry
	 * carries its own name.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getSectionCount:()I:GetGetSectionCountHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_getItemCount:(I)I:GetGetItemCount_IHandler\n" +
			"n_onBindFooterViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;I)V:GetOnBindFooterViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IHandler\n" +
			"n_onBindHeaderViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;IZ)V:GetOnBindHeaderViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IZHandler\n" +
			"n_onBindViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;III)V:GetOnBindViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IIIHandler\n" +
			"n_getHeaderViewType:(I)I:GetGetHeaderViewType_IHandler\n" +
			"";
		// Registration happens at class initialisation, before any constructor below runs.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessSearchListAdapter, Tuudo.Droid", RecruitMessSearchListAdapter.class, __md_methods);
	}


	public RecruitMessSearchListAdapter ()
	{
		super ();
		// The empty signature string selects the managed constructor that takes no parameters.
		if (RecruitMessSearchListAdapter.class == RecruitMessSearchListAdapter.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessSearchListAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	@Override
	public int getSectionCount ()
	{
		return n_getSectionCount ();
	}

	private native int n_getSectionCount ();


	/**
	 * Receives every view type the adapter reports, including header types from getHeaderViewType,
	 * so the managed side must handle each of them when it builds a holder.
	 */
	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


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
	public int getHeaderViewType (int section)
	{
		return n_getHeaderViewType (section);
	}

	private native int n_getHeaderViewType (int section);

	/**
	 * Created lazily; keeps objects added for the managed peer reachable until
	 * monodroidClearReferences empties it.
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
