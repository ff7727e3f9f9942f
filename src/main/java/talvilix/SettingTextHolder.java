/*
 * Holds a view holder for a settings text row, and it registers no native methods. Its constructor
 * passes the view to the base holder and then activates a managed peer with that same view. Its
 * reference list pins added objects until monodroidClearReferences empties it.
 */
package talvilix;

public class SettingTextHolder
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
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.SettingTextHolder, Tuudo.Droid", SettingTextHolder.class, __md_methods);
	}


	public SettingTextHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this instance
		if (SettingTextHolder.class == SettingTextHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.SettingTextHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
