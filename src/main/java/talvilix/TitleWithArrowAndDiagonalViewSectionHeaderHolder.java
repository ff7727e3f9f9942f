/*
 * Supplies a sectioned-list view holder for a managed peer. The static block registers the class
 * with the runtime before first use and lists no methods. The constructor passes the view to the
 * library base class and then activates the peer with the same view.
 */
package talvilix;

public class TitleWithArrowAndDiagonalViewSectionHeaderHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.TitleWithArrowAndDiagonalViewSectionHeaderHolder, Tuudo.Droid", TitleWithArrowAndDiagonalViewSectionHeaderHolder.class, __md_methods);
	}


	public TitleWithArrowAndDiagonalViewSectionHeaderHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (TitleWithArrowAndDiagonalViewSectionHeaderHolder.class == TitleWithArrowAndDiagonalViewSectionHeaderHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.TitleWithArrowAndDiagonalViewSectionHeaderHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	/**
	 * Both reference methods share this list, which stays null until the first add.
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
