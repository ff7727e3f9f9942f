/*
 * Backs an expandable list's child row with a managed peer. The class registers with an empty
 * method list when it is loaded, and each instance activates its peer with the view it was built
 * from.
 */
package talvilix;

public class TitleWithRadioButtonChildHolder
	extends com.bignerdranch.expandablerecyclerview.ChildViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.TitleWithRadioButtonChildHolder, Tuudo.Droid", TitleWithRadioButtonChildHolder.class, __md_methods);
	}


	public TitleWithRadioButtonChildHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (TitleWithRadioButtonChildHolder.class == TitleWithRadioButtonChildHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.TitleWithRadioButtonChildHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	/**
	 * Whatever is stored here stays reachable for as long as this holder is, until the list is
	 * cleared.
	 */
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
