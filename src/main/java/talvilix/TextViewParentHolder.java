/*
 * Extends the expandable library's parent view holder as a text row handled in managed code,
 * without registering any native methods. Its constructor gives the view to the parent holder base
 * first and then activates a managed peer with it. Added references stay reachable until they are
 * cleared.
 */
package talvilix;

public class TextViewParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Binds this class to its managed type
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.TextViewParentHolder, Tuudo.Droid", TextViewParentHolder.class, __md_methods);
	}


	public TextViewParentHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this instance
		if (TextViewParentHolder.class == TextViewParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.TextViewParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
