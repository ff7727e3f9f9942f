/*
 * A Java peer extending talvilix.HeaderHolder_1 whose behavior is defined in managed code. Class
 * loading registers it with the Mono runtime and an empty method table. The constructor wraps the
 * view in the base holder, then activates the managed object with that view.
 */
package zenbetia;

public class EventDetailsHeaderHolder
	extends talvilix.HeaderHolder_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Binds this class to its managed type
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.ScheduleEventDetails.EventDetailsHeaderHolder, Tuudo.Droid", EventDetailsHeaderHolder.class, __md_methods);
	}


	public EventDetailsHeaderHolder (android.view.View p0)
	{
		super (p0);
		// Creates the managed peer for this instance
		if (EventDetailsHeaderHolder.class == EventDetailsHeaderHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.ScheduleEventDetails.EventDetailsHeaderHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { p0 });
	}

	/**
	 * Keeps objects alive for the managed peer. The list is created only when the first reference
	 * arrives, and clearing it empties the list without releasing it.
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
