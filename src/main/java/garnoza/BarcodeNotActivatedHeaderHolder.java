/*
 * Java-side peer of a managed sectioned view holder with no forwarded callbacks. The constructor
 * wraps the view and activates the managed object, and the reference list keeps objects from the
 * managed side reachable while this holder lives.
 */
package garnoza;

public class BarcodeNotActivatedHeaderHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Library.BarcodeNotActivatedHeaderHolder, Tuudo.Droid", BarcodeNotActivatedHeaderHolder.class, __md_methods);
	}


	public BarcodeNotActivatedHeaderHolder (android.view.View view)
	{
		super (view);
		// The test is always true, so the managed constructor taking a View always runs with the
		// view already given to the base class.
		if (BarcodeNotActivatedHeaderHolder.class == BarcodeNotActivatedHeaderHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Library.BarcodeNotActivatedHeaderHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * This call only empties the list. The list object stays allocated for later adds.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
