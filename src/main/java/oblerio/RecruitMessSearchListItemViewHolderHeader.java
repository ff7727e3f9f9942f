/*
 * A second SectionedViewHolder with the same shape as the item holder, but mapped to its own
 * managed type. It registers no native methods and activates its counterpart from the given view.
 */
package oblerio;

public class RecruitMessSearchListItemViewHolderHeader
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessSearchListItemViewHolderHeader, Tuudo.Droid", RecruitMessSearchListItemViewHolderHeader.class, __md_methods);
	}


	public RecruitMessSearchListItemViewHolderHeader (android.view.View itemView)
	{
		super (itemView);
		// Passes the view to the managed constructor whose single parameter is a View, as the
		// signature string names.
		if (RecruitMessSearchListItemViewHolderHeader.class == RecruitMessSearchListItemViewHolderHeader.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessSearchListItemViewHolderHeader, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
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
