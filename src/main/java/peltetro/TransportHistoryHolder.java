/*
 * A BaseViewHolder for history rows that relies on a managed peer for all behaviour. With no
 * overridden callbacks, its registration string is empty and serves only to link the class to its
 * managed type.
 */
package peltetro;

import talvilix.BaseViewHolder;

public class TransportHistoryHolder
	extends BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.TransportHistoryHolder, Tuudo.Droid", TransportHistoryHolder.class, __md_methods);
	}


	public TransportHistoryHolder (android.view.View view)
	{
		super (view);
		if (TransportHistoryHolder.class == TransportHistoryHolder.class) {
			// The signature names a single view parameter, so the managed constructor receives the
			// same view passed to super.
			mono.android.TypeManager.Activate (
					"Tuudo.Droid.Fragment.TransportHistoryHolder, Tuudo.Droid",
					"Android.Views.View, Mono.Android",
					this,
					new java.lang.Object[] { view }
			);
		}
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
