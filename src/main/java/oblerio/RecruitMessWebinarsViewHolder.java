/*
 * Holder for one row, built around the given item view and registered with no native methods. Its
 * managed counterpart is activated in the constructor.
 */
package oblerio;

public class RecruitMessWebinarsViewHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessWebinarsViewHolder, Tuudo.Droid", RecruitMessWebinarsViewHolder.class, __md_methods);
	}


	public RecruitMessWebinarsViewHolder (android.view.View itemView)
	{
		super (itemView);
		if (RecruitMessWebinarsViewHolder.class == RecruitMessWebinarsViewHolder.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessWebinarsViewHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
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
