/*
 * Wraps a view holder for one list item whose behavior lives in managed code. It registers no
 * native methods, so its bridge work is limited to three things: registering the type once,
 * activating a managed peer with the passed view on construction, and keeping objects added
 * through monodroidAddReference reachable until they are cleared.
 */
package talvilix;

public class SearchListItemHolder
	extends BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Binds this class to its managed type
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SearchListItemHolder, Tuudo.Droid", SearchListItemHolder.class, __md_methods);
	}


	public SearchListItemHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this instance
		if (SearchListItemHolder.class == SearchListItemHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SearchListItemHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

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
