/*
 * Bridges a sectioned RecyclerView adapter to managed code. Every list callback the sectioned
 * adapter base class makes is forwarded unchanged to a private native method: section count, items
 * per section, header and item view types, holder creation, and header, item and footer binding.
 * The static block registers the class and its native methods with the Mono runtime before any
 * instance exists. Each constructor then activates the managed counterpart of the new object. The
 * reference list at the end keeps Java objects reachable on behalf of that counterpart.
 */
package oblerio;

public class RecruitMessProfileAdapter
	extends com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Holds one entry per line in the form n_name:JNI signature:handler name, ending with a
	 * newline and an empty string. Each of the eight native methods below has an entry here.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getSectionCount:()I:GetGetSectionCountHandler\n" +
			"n_getItemCount:(I)I:GetGetItemCount_IHandler\n" +
			"n_onBindFooterViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;I)V:GetOnBindFooterViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IHandler\n" +
			"n_onBindHeaderViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;IZ)V:GetOnBindHeaderViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IZHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;III)V:GetOnBindViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IIIHandler\n" +
			"n_getHeaderViewType:(I)I:GetGetHeaderViewType_IHandler\n" +
			"n_getItemViewType:(III)I:GetGetItemViewType_IIIHandler\n" +
			"";
		// Runs once at class initialisation and links this Java class to the managed type named in
		// the first argument, before any constructor can run.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessProfileAdapter, Tuudo.Droid", RecruitMessProfileAdapter.class, __md_methods);
	}


	public RecruitMessProfileAdapter ()
	{
		super ();
		// Activates the managed peer with an empty constructor signature and no arguments, after
		// super() has set up the base adapter.
		if (RecruitMessProfileAdapter.class == RecruitMessProfileAdapter.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessProfileAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The activity reaches only the managed constructor; the Java base class is still built with
	 * no arguments.
	 */
	public RecruitMessProfileAdapter (android.app.Activity activity)
	{
		super ();
		if (RecruitMessProfileAdapter.class == RecruitMessProfileAdapter.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessProfileAdapter, Tuudo.Droid", "Android.App.Activity, Mono.Android", this, new java.lang.Object[] { activity });
		}
	}


	/**
	 * The section count and the per-section item counts both come from the managed side;
	 * getItemCount below takes a section index rather than counting the whole list.
	 */
	@Override
	public int getSectionCount ()
	{
		return n_getSectionCount ();
	}

	private native int n_getSectionCount ();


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
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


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
	 * Unlike the search list adapter, this one supplies its own item view types, given the
	 * section, the position inside it and the position in the whole list.
	 */
	@Override
	public int getItemViewType (int section, int relativePosition, int absolutePosition)
	{
		return n_getItemViewType (section, relativePosition, absolutePosition);
	}

	private native int n_getItemViewType (int section, int relativePosition, int absolutePosition);

	/**
	 * Created on first use. Holds strong references, so objects added for the managed peer stay
	 * reachable as long as this adapter does, until monodroidClearReferences empties the list.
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
