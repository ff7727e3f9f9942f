/*
 * Java-side peer of a managed sectioned view holder. Its method list is empty, so no native
 * callbacks are bound, and the constructor's activation is its only link to managed code.
 */
package garnoza;

public class BarcodeHeaderHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Library.BarcodeHeaderHolder, Tuudo.Droid", BarcodeHeaderHolder.class, __md_methods);
	}


	public BarcodeHeaderHolder (android.view.View view)
	{
		super (view);
		// The test compares a class with itself, so activation always runs. It selects the managed
		// constructor taking a View and passes the same view on.
		if (BarcodeHeaderHolder.class == BarcodeHeaderHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Library.BarcodeHeaderHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
