/*
 * A RecyclerView view holder registered with the Mono runtime at class load; its constructor asks
 * the runtime to activate the managed type with the view, and the runtime can hold objects in a
 * lazily made list, keeping them reachable until it clears them.
 */
package talvilix;

public class HeaderHolder_1
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// An empty list registers no overridden methods.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.HeaderHolder`1, Tuudo.Droid", HeaderHolder_1.class, __md_methods);
	}


	public HeaderHolder_1 (android.view.View view)
	{
		super (view);
		// Activation here runs only for exact HeaderHolder_1 instances. A subclass is left to
		// activate its own managed peer.
		if (getClass () == HeaderHolder_1.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.HeaderHolder`1, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
