/*
 * Wraps an item view as a sectioned view holder whose logic lives in managed code. The class
 * registers with the Mono runtime without any native methods. Construction initializes the base
 * holder with the view, then activates the managed peer, passing the view as its single argument.
 */
package obtator;

public class TimeSelectionItemHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Binds this class to its managed type
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SpaceReservation.Time.TimeSelectionItemHolder, Tuudo.Droid", TimeSelectionItemHolder.class, __md_methods);
	}


	public TimeSelectionItemHolder (android.view.View p0)
	{
		super (p0);
		// Creates the managed peer for this instance
		if (TimeSelectionItemHolder.class == TimeSelectionItemHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SpaceReservation.Time.TimeSelectionItemHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { p0 });
	}

	/**
	 * Strong references on behalf of the managed peer. The list is allocated on demand, and
	 * clearing it leaves the list itself in place.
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
