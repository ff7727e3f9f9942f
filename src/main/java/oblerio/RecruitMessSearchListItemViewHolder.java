/*
 * Holder for one row of a sectioned list, with its behaviour in managed code. It registers no
 * native methods and activates its managed counterpart from the row view.
 */
package oblerio;

public class RecruitMessSearchListItemViewHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessSearchListItemViewHolder, Tuudo.Droid", RecruitMessSearchListItemViewHolder.class, __md_methods);
	}


	public RecruitMessSearchListItemViewHolder (android.view.View itemView)
	{
		super (itemView);
		// Names the view's type in the signature string, so the managed constructor taking a View
		// is chosen.
		if (RecruitMessSearchListItemViewHolder.class == RecruitMessSearchListItemViewHolder.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessSearchListItemViewHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
		}
	}

	/**
	 * Created on first use; keeps objects added for the managed peer reachable until cleared.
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
