/*
 * A Java peer for a sectioned view holder whose behavior lives in managed code. Loading the class
 * registers it with the Mono runtime with no native methods. The constructor hands the item view
 * to the base holder first, then activates the managed object with that same view.
 */
package obtator;

public class TimeEmptyHeader
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Binds this class to its managed type
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SpaceReservation.Time.TimeEmptyHeader, Tuudo.Droid", TimeEmptyHeader.class, __md_methods);
	}


	public TimeEmptyHeader (android.view.View p0)
	{
		super (p0);
		// Creates the managed peer for this instance
		if (TimeEmptyHeader.class == TimeEmptyHeader.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SpaceReservation.Time.TimeEmptyHeader, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { p0 });
	}

	/**
	 * Holds Java objects the managed peer must keep alive. It is created on the first add, and
	 * monodroidClearReferences only empties it rather than dropping it.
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
