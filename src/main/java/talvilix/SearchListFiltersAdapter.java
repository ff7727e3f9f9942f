/*
 * Exposes a RecyclerView adapter whose holder creation, binding, view types and item count are all
 * answered by managed code. Each public override passes its arguments unchanged to a private
 * native method and returns that method's result. The static block registers those native methods
 * when the class is initialized, before any instance exists. The constructor then activates the
 * matching managed object, so the overrides depend on both steps having run.
 */
package talvilix;

public class SearchListFiltersAdapter
	extends androidx.recyclerview.widget.RecyclerView.Adapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry gives a native method name, its JNI signature and a handler
		// name, separated by colons; the names and signatures mirror the native declarations
		// below.
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"";
		// Binds this class to its managed type and native method handlers
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SearchListFiltersAdapter, Tuudo.Droid", SearchListFiltersAdapter.class, __md_methods);
	}


	public SearchListFiltersAdapter ()
	{
		super ();
		// Creates the managed peer for this instance
		if (SearchListFiltersAdapter.class == SearchListFiltersAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SearchListFiltersAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}

	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);


	public int getItemViewType (int position)
	{
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);


	public int getItemCount ()
	{
		return n_getItemCount ();
	}

	private native int n_getItemCount ();

	/**
	 * Holds strong references from this object to each added one, so they stay reachable while it
	 * does; created on the first add, and clearing empties it without discarding it.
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
