/*
 * Connects a sectioned-list row view to a managed peer. Class loading registers it with no routed
 * methods, and the constructor hands the view to the base class before activating the peer with
 * it.
 */
package talvilix;

public class TitleWithRightArrowHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.TitleWithRightArrowHolder, Tuudo.Droid", TitleWithRightArrowHolder.class, __md_methods);
	}


	/**
	 * The view goes to the base class first, since Java requires the super call before any other
	 * statement in a constructor.
	 */
	public TitleWithRightArrowHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (TitleWithRightArrowHolder.class == TitleWithRightArrowHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.TitleWithRightArrowHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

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
