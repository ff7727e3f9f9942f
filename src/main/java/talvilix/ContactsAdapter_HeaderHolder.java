/*
 * Header-row holder for the contacts list. It is a RecyclerView.ViewHolder whose only behaviour is
 * registering with the Mono runtime, activating a managed peer around its view and keeping a
 * reference list for that peer.
 */
package talvilix;

public class ContactsAdapter_HeaderHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.ContactsAdapter+HeaderHolder, Tuudo.Droid", ContactsAdapter_HeaderHolder.class, __md_methods);
	}


	public ContactsAdapter_HeaderHolder (android.view.View view)
	{
		super (view);
		if (ContactsAdapter_HeaderHolder.class == ContactsAdapter_HeaderHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.ContactsAdapter+HeaderHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing keeps the list object, so later adds reuse it; calling this before any add does
	 * nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
