/*
 * A Java peer for a talvilix view holder whose behavior is implemented in managed code. The class
 * registers with the Mono runtime and exposes no native methods. The constructor passes the view
 * to the base holder before activating the managed object with that same view, so the holder is
 * set up first.
 */
package zenbetia;

public class EventDetailsLocationHolder
	extends talvilix.BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Binds this class to its managed type
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.ScheduleEventDetails.EventDetailsLocationHolder, Tuudo.Droid", EventDetailsLocationHolder.class, __md_methods);
	}


	public EventDetailsLocationHolder (android.view.View p0)
	{
		super (p0);
		// Creates the managed peer for this instance
		if (EventDetailsLocationHolder.class == EventDetailsLocationHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.ScheduleEventDetails.EventDetailsLocationHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { p0 });
	}

	/**
	 * Holds Java objects that the managed side references. The list is allocated on the first add,
	 * and monodroidClearReferences empties it but keeps the list object.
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
