/*
 * Parent-row holder for an expandable list, built on ParentViewHolder, that follows the other
 * holders: static registration with no native methods, activation of a managed peer around the
 * given view, and a lazily created reference list.
 */
package talvilix;

public class ButtonViewParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.ButtonViewParentHolder, Tuudo.Droid", ButtonViewParentHolder.class, __md_methods);
	}


	public ButtonViewParentHolder (android.view.View view)
	{
		super (view);
		if (ButtonViewParentHolder.class == ButtonViewParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.ButtonViewParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so a holder that never stores references allocates
		// no list.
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
