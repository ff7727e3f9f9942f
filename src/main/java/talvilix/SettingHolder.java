/*
 * Provides a view holder for a setting row that forwards nothing to native methods. Construction
 * passes the view to the base holder and then activates a managed peer with it. The reference list
 * keeps any added objects reachable until they are cleared.
 */
package talvilix;

public class SettingHolder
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
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SettingHolder, Tuudo.Droid", SettingHolder.class, __md_methods);
	}


	public SettingHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this instance
		if (SettingHolder.class == SettingHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SettingHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
