/*
 * Provides the Java holder for an expandable list's parent row, with behaviour supplied by a
 * managed peer. The static block registers the class with no routed methods, and the constructor
 * activates the peer after the base class receives the view.
 */
package talvilix;

public class TitleWithLeftCheckBoxParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.TitleWithLeftCheckBoxParentHolder, Tuudo.Droid", TitleWithLeftCheckBoxParentHolder.class, __md_methods);
	}


	public TitleWithLeftCheckBoxParentHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (TitleWithLeftCheckBoxParentHolder.class == TitleWithLeftCheckBoxParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.TitleWithLeftCheckBoxParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Because the list is created lazily, a holder that never gets a reference carries only a
		// null field.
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
