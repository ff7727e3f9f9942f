/*
 * Defines a view holder for a setting link row with no registered native methods. Its constructor
 * passes the view to the base holder and then creates a managed peer with that view. Added
 * references remain reachable through the lazily created list until they are cleared.
 */
package talvilix;

public class SettingLinkHolder
	extends BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Binds this class to its managed type
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SettingLinkHolder, Tuudo.Droid", SettingLinkHolder.class, __md_methods);
	}


	public SettingLinkHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this instance
		if (SettingLinkHolder.class == SettingLinkHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SettingLinkHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
