/*
 * Backs a talvilix view holder with a managed object that holds all of its logic. Registration
 * with the Mono runtime happens when the class loads and lists no native methods. Each constructor
 * call sets up the base holder with the view, then activates the managed peer with it.
 */
package zenbetia;

public class EventDetailsHolder
	extends talvilix.BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Binds this class to its managed type
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.ScheduleEventDetails.EventDetailsHolder, Tuudo.Droid", EventDetailsHolder.class, __md_methods);
	}


	public EventDetailsHolder (android.view.View p0)
	{
		super (p0);
		// Creates the managed peer for this instance
		if (EventDetailsHolder.class == EventDetailsHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.ScheduleEventDetails.EventDetailsHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { p0 });
	}

	/**
	 * A lazily created list of references that the managed peer needs kept alive. Clearing it
	 * leaves an empty list behind for later adds.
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
