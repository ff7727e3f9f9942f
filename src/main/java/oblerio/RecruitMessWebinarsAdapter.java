/*
 * Forwards a flat, unsectioned RecyclerView adapter to managed code. Item count, holder creation
 * and binding each call a private native method registered in the static block. RecyclerView calls
 * getItemCount, then onCreateViewHolder for each new row and onBindViewHolder for each position
 * shown.
 */
package oblerio;

public class RecruitMessWebinarsAdapter
	extends androidx.recyclerview.widget.RecyclerView.Adapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessWebinarsAdapter, Tuudo.Droid", RecruitMessWebinarsAdapter.class, __md_methods);
	}


	public RecruitMessWebinarsAdapter ()
	{
		super ();
		if (RecruitMessWebinarsAdapter.class == RecruitMessWebinarsAdapter.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessWebinarsAdapter, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	@Override
	public int getItemCount ()
	{
		return n_getItemCount ();
	}

	private native int n_getItemCount ();


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	/**
	 * position is the index in the whole list, from 0 to getItemCount() minus one, because this
	 * adapter has no sections.
	 */
	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	/**
	 * Created on first use; holds strong references for the managed peer until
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
