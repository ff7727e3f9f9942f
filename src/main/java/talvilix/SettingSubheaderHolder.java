/*
 * Represents a view holder for a settings subheader row, and it registers no native methods of its
 * own. Its constructor hands the view first to the base holder and then to a newly activated
 * managed peer. Objects added through monodroidAddReference stay reachable until they are cleared.
 */
package talvilix;

public class SettingSubheaderHolder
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
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SettingSubheaderHolder, Tuudo.Droid", SettingSubheaderHolder.class, __md_methods);
	}


	public SettingSubheaderHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this instance
		if (SettingSubheaderHolder.class == SettingSubheaderHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SettingSubheaderHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
