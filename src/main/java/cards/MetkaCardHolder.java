/*
 * Backs a RecyclerView row holder whose logic lives in a managed peer: the static block registers
 * the class with no routed methods, the constructor activates the peer for the given view, and
 * refList keeps objects reachable until it is cleared.
 */
package cards;

public class MetkaCardHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Cards.MetkaCardHolder, Tuudo.Droid", MetkaCardHolder.class, __md_methods);
	}


	public MetkaCardHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (MetkaCardHolder.class == MetkaCardHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Cards.MetkaCardHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so a holder that never receives a reference allocates
		// nothing.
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
