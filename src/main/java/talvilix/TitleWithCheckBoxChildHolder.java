/*
 * Gives an expandable list's child row a Java holder whose logic is in a managed peer.
 * Registration happens once at class load with no routed methods, and each construction activates
 * a peer for the child view.
 */
package talvilix;

public class TitleWithCheckBoxChildHolder
	extends com.bignerdranch.expandablerecyclerview.ChildViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.TitleWithCheckBoxChildHolder, Tuudo.Droid", TitleWithCheckBoxChildHolder.class, __md_methods);
	}


	public TitleWithCheckBoxChildHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (TitleWithCheckBoxChildHolder.class == TitleWithCheckBoxChildHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.TitleWithCheckBoxChildHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	/**
	 * Keeps obj reachable from this holder; the same object added twice is stored twice.
	 */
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
