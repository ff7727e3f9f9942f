/*
 * Plain RecyclerView holder for a contact row. It registers no native methods, and on construction
 * it asks the runtime to create a managed peer bound to this holder and the given view.
 */
package talvilix;

public class ContactsAdapter_ContactHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.ContactsAdapter+ContactHolder, Tuudo.Droid", ContactsAdapter_ContactHolder.class, __md_methods);
	}


	public ContactsAdapter_ContactHolder (android.view.View view)
	{
		// super(view) runs before activation, so the peer is created around a holder that already
		// holds its item view.
		super (view);
		if (ContactsAdapter_ContactHolder.class == ContactsAdapter_ContactHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.ContactsAdapter+ContactHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
