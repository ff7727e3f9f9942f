/*
 * Wraps an expandable-list parent row view as a Java peer of a managed holder type. With an empty
 * method table no callbacks are overridden, so expansion handling stays with ParentViewHolder, and
 * the constructor activates the managed object for itemView. refList holds references kept alive
 * for that peer.
 */
package dorlaza;

public class CustomViewImageParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registers this Java peer with the Mono runtime.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CustomView.CustomViewImageParentHolder, Tuudo.Droid", CustomViewImageParentHolder.class, __md_methods);
	}


	public CustomViewImageParentHolder (android.view.View itemView)
	{
		super (itemView);
		if (CustomViewImageParentHolder.class == CustomViewImageParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CustomView.CustomViewImageParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazily created on the first add; stays null until something is referenced.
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
