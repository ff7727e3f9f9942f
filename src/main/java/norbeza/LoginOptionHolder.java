package norbeza;

public class LoginOptionHolder
	extends talvilix.BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Empty, so no Java callback of this holder reaches managed code.
	 */
	public static final String __md_methods;
	// Registers this Java peer and its native method bindings with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.LoginOptions.LoginOptionHolder, Tuudo.Droid", LoginOptionHolder.class, __md_methods);
	}


	public LoginOptionHolder (android.view.View view)
	{
		super (view);
		// Creates the managed counterpart of this peer.
		if (LoginOptionHolder.class == LoginOptionHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.LoginOptions.LoginOptionHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] {view});
	}

	private java.util.ArrayList refList;
	/**
	 * Holds strong Java references for the managed peer; created lazily, emptied by
	 * monodroidClearReferences.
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
