/*
 * Extends the sectioned library's view holder as a text row driven by managed code, and it
 * registers no native methods. Its constructor passes the view to the base holder and then
 * activates a managed peer with that view. Added objects stay referenced until they are cleared.
 */
package talvilix;

public class TextViewHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Binds this class to its managed type
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.TextViewHolder, Tuudo.Droid", TextViewHolder.class, __md_methods);
	}


	public TextViewHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this instance
		if (TextViewHolder.class == TextViewHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.TextViewHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
