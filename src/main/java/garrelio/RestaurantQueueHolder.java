/*
 * Java peer for a sectioned view holder. It wraps the given row view through SectionedViewHolder,
 * has the Mono runtime build the managed object, and keeps a list of objects tied to this peer. No
 * calls are routed into managed code, since the method list is empty.
 */
package garrelio;

public class RestaurantQueueHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method bindings with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Restaurants.RestaurantsQueue.RestaurantQueueHolder, Tuudo.Droid", RestaurantQueueHolder.class, __md_methods);
	}


	public RestaurantQueueHolder (android.view.View view)
	{
		// The superclass runs first, as Java requires, so the holder already wraps the view when
		// Activate builds the managed object.
		super (view);
		// Creates the managed counterpart of this peer.
		if (RestaurantQueueHolder.class == RestaurantQueueHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Restaurants.RestaurantsQueue.RestaurantQueueHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] {view});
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
