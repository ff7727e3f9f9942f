/*
 * Adapts RecyclerView's callbacks to a managed peer. Each of the four overrides forwards straight
 * to a native method, so item count, view type, holder creation and binding are all decided
 * outside this class. The static block registers those native methods before any instance exists,
 * and the constructor then activates the peer with no arguments.
 */
package cards;

public class StudentCardAdapter
	extends androidx.recyclerview.widget.RecyclerView.Adapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each newline-ended entry pairs a native method and its JNI signature with the managed
		// handler the runtime binds to it.
		__md_methods = 
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Cards.StudentCardAdapter, Tuudo.Droid", StudentCardAdapter.class, __md_methods);
	}


	public StudentCardAdapter ()
	{
		super ();
		// Creates the managed peer for this Java instance
		if (StudentCardAdapter.class == StudentCardAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Cards.StudentCardAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public int getItemViewType (int position)
	{
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);


	@Override
	public int getItemCount ()
	{
		// RecyclerView uses this count to bound the positions it passes to the other callbacks, so
		// it has to agree with the peer's data.
		return n_getItemCount ();
	}

	private native int n_getItemCount ();

	/**
	 * Holds strong references so they stay reachable for as long as this adapter is, until they
	 * are cleared.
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
