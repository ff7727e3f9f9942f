/*
 * Abstract base for sectioned-list view holders whose behaviour lives in managed .NET code. The
 * static block registers the class with the Mono runtime once. The refList methods keep extra
 * objects reachable from this peer.
 */
package talvilix;

public abstract class BaseViewHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.BaseViewHolder, Tuudo.Droid", BaseViewHolder.class, __md_methods);
	}


	public BaseViewHolder (android.view.View view)
	{
		super (view);
		// Only an instance whose runtime class is exactly this one activates here; subclass
		// instances skip this activation.
		if (getClass () == BaseViewHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.BaseViewHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
