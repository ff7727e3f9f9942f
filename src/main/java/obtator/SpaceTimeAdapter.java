/*
 * Exposes a sectioned RecyclerView adapter to Android while keeping all of its logic in managed
 * .NET code. Loading the class registers it with the Mono runtime, together with a table that
 * pairs each native method with its managed handler. The constructor then activates the managed
 * counterpart. Every public override passes its arguments unchanged to a private native twin, so
 * section counts, item counts, view types and binding are all decided on the managed side. The
 * reference list keeps Java objects reachable for as long as that managed peer needs them.
 */
package obtator;

public class SpaceTimeAdapter
	extends com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each line of the table holds three parts separated by colons: a native method name, its JNI
	 * signature, and the name of the managed handler getter. The final empty string closes the
	 * table. The static initializer fills it before any instance exists, so every native call has
	 * a handler.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_getItemCount:(I)I:GetGetItemCount_IHandler\n" +
			"n_getHeaderViewType:(I)I:GetGetHeaderViewType_IHandler\n" +
			"n_getItemViewType:(III)I:GetGetItemViewType_IIIHandler\n" +
			"n_onBindFooterViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;I)V:GetOnBindFooterViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IHandler\n" +
			"n_onBindHeaderViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;IZ)V:GetOnBindHeaderViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IZHandler\n" +
			"n_onBindViewHolder:(Lcom/afollestad/sectionedrecyclerview/SectionedViewHolder;III)V:GetOnBindViewHolder_Lcom_afollestad_sectionedrecyclerview_SectionedViewHolder_IIIHandler\n" +
			"n_getSectionCount:()I:GetGetSectionCountHandler\n" +
			"";
		// Binds this class to its managed type and the native handlers listed above
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SpaceReservation.Time.SpaceTimeAdapter, Tuudo.Droid", SpaceTimeAdapter.class, __md_methods);
	}


	public SpaceTimeAdapter ()
	{
		super ();
		// Creates the managed peer for this instance
		if (SpaceTimeAdapter.class == SpaceTimeAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SpaceReservation.Time.SpaceTimeAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup p0, int p1)
	{
		// RecyclerView passes in p1 the view type it got from getItemViewType, so the managed side
		// chooses which holder class to build from that value.
		return n_onCreateViewHolder (p0, p1);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup p0, int p1);


	@Override
	public int getItemCount (int p0)
	{
		return n_getItemCount (p0);
	}

	private native int n_getItemCount (int p0);


	@Override
	public int getHeaderViewType (int p0)
	{
		return n_getHeaderViewType (p0);
	}

	private native int n_getHeaderViewType (int p0);


	/**
	 * These three ints reach the managed side untouched, and the int it returns becomes the p1
	 * that onCreateViewHolder later receives.
	 */
	@Override
	public int getItemViewType (int p0, int p1, int p2)
	{
		return n_getItemViewType (p0, p1, p2);
	}

	private native int n_getItemViewType (int p0, int p1, int p2);


	@Override
	public void onBindFooterViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder p0, int p1)
	{
		n_onBindFooterViewHolder (p0, p1);
	}

	private native void n_onBindFooterViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder p0, int p1);


	@Override
	public void onBindHeaderViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder p0, int p1, boolean p2)
	{
		n_onBindHeaderViewHolder (p0, p1, p2);
	}

	private native void n_onBindHeaderViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder p0, int p1, boolean p2);


	@Override
	public void onBindViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder p0, int p1, int p2, int p3)
	{
		n_onBindViewHolder (p0, p1, p2, p3);
	}

	private native void n_onBindViewHolder (com.afollestad.sectionedrecyclerview.SectionedViewHolder p0, int p1, int p2, int p3);


	@Override
	public int getSectionCount ()
	{
		return n_getSectionCount ();
	}

	private native int n_getSectionCount ();

	/**
	 * The list is created lazily on the first add, so an instance that never receives a reference
	 * carries no list.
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
		// The null check covers a clear that arrives before any add. Clearing only empties the
		// list and keeps it for later adds.
		if (refList != null)
			refList.clear ();
	}
}
