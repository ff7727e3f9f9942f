/*
 * Java peer of a managed view holder built on BaseViewHolder that declares no native methods. Its
 * constructor activates the managed object with the given view. References the managed side holds
 * are kept reachable through refList.
 */
package talvilix;

public class EventDetailsLikeHolder
	extends BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.EventDetailsLikeHolder, Tuudo.Droid", EventDetailsLikeHolder.class, __md_methods);
	}


	public EventDetailsLikeHolder (android.view.View view)
	{
		super (view);
		// Uses the managed constructor that takes a View, so both peers wrap the same view.
		if (EventDetailsLikeHolder.class == EventDetailsLikeHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.EventDetailsLikeHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
