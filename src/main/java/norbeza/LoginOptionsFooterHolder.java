/*
 * Java peer for a footer holder extending FooterHolder_1. The constructor hands the row view to
 * the superclass and then has the Mono runtime build the managed object. refList keeps objects
 * registered against this peer reachable.
 */
package norbeza;

public class LoginOptionsFooterHolder
	extends talvilix.FooterHolder_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method bindings with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.LoginOptions.LoginOptionsFooterHolder, Tuudo.Droid", LoginOptionsFooterHolder.class, __md_methods);
	}


	public LoginOptionsFooterHolder (android.view.View view)
	{
		super (view);
		// Creates the managed counterpart of this peer.
		if (LoginOptionsFooterHolder.class == LoginOptionsFooterHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.LoginOptions.LoginOptionsFooterHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] {view});
	}

	private java.util.ArrayList refList;
	/**
	 * Allocates the list on first use, so a peer that never receives references holds no list at
	 * all.
	 */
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
