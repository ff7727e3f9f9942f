/*
 * RecyclerView adapter for courses whose callbacks are all native methods implemented in managed
 * code. Two constructors exist, one with and one without a Context, and each activates a managed
 * instance of the matching shape. RecyclerView drives it in the usual order: getItemCount, then
 * getItemViewType for each position, onCreateViewHolder with that type, and onBindViewHolder to
 * fill the row.
 */
package talvilix;

public class CourseAdapter
	extends androidx.recyclerview.widget.RecyclerView.Adapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// The names and JNI descriptors here match the native declarations below; for example,
		// n_onBindViewHolder takes a ViewHolder and an int and returns void (V).
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CourseAdapter, Tuudo.Droid", CourseAdapter.class, __md_methods);
	}


	public CourseAdapter ()
	{
		super ();
		if (CourseAdapter.class == CourseAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CourseAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public CourseAdapter (android.content.Context context)
	{
		super ();
		// The context reaches the managed constructor inside the argument array, in the order the
		// signature string names.
		if (CourseAdapter.class == CourseAdapter.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CourseAdapter, Tuudo.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	public int getItemViewType (int position)
	{
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);


	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);


	public int getItemCount ()
	{
		// The count returned here bounds every position later passed to getItemViewType and
		// onBindViewHolder.
		return n_getItemCount ();
	}

	private native int n_getItemCount ();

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
