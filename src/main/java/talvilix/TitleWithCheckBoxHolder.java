/*
 * Pairs a sectioned-list row view with a managed peer. The class is registered at load time with
 * an empty method list, and the constructor activates the peer once the base class holds the view.
 */
package talvilix;

public class TitleWithCheckBoxHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.TitleWithCheckBoxHolder, Tuudo.Droid", TitleWithCheckBoxHolder.class, __md_methods);
	}


	public TitleWithCheckBoxHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (TitleWithCheckBoxHolder.class == TitleWithCheckBoxHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.TitleWithCheckBoxHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Drops every held reference at once but keeps the list, so later adds reuse it.
	 */
	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
