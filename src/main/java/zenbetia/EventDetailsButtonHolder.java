/*
 * A Java peer for a holder built on the talvilix base holder, with all of its behavior on the
 * managed side. The class registers with the Mono runtime and declares no native methods. The
 * constructor first passes the view to the base class, then activates the managed object with it.
 */
package zenbetia;

public class EventDetailsButtonHolder
	extends talvilix.BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Binds this class to its managed type
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.ScheduleEventDetails.EventDetailsButtonHolder, Tuudo.Droid", EventDetailsButtonHolder.class, __md_methods);
	}


	public EventDetailsButtonHolder (android.view.View p0)
	{
		super (p0);
		// Creates the managed peer for this instance
		if (EventDetailsButtonHolder.class == EventDetailsButtonHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.ScheduleEventDetails.EventDetailsButtonHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { p0 });
	}

	/**
	 * The managed peer parks Java objects here to keep them reachable. The list appears on the
	 * first add and is emptied, not discarded, on clear.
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
