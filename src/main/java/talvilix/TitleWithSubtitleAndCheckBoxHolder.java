/*
 * Wraps a sectioned-list row view whose behaviour lives in a managed peer. The static block
 * registers the class before first use with no routed methods, and each constructor call activates
 * one peer for its view.
 */
package talvilix;

public class TitleWithSubtitleAndCheckBoxHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Left empty, so no Java method of this holder is redirected to native code.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.TitleWithSubtitleAndCheckBoxHolder, Tuudo.Droid", TitleWithSubtitleAndCheckBoxHolder.class, __md_methods);
	}


	public TitleWithSubtitleAndCheckBoxHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (TitleWithSubtitleAndCheckBoxHolder.class == TitleWithSubtitleAndCheckBoxHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.TitleWithSubtitleAndCheckBoxHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
