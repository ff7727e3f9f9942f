/*
 * Wraps an expandable-list parent row view as a Java peer of a managed holder type. The method
 * table is empty, so no callbacks are overridden, and the constructor activates the managed object
 * with the given itemView. refList keeps objects reachable from Java for the managed peer.
 */
package dorlaza;

public class CustomViewButtonsParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registers this Java peer with the Mono runtime.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CustomView.CustomViewButtonsParentHolder, Tuudo.Droid", CustomViewButtonsParentHolder.class, __md_methods);
	}


	public CustomViewButtonsParentHolder (android.view.View itemView)
	{
		super (itemView);
		// The type string "Android.Views.View, Mono.Android" picks the managed constructor taking
		// one view, with itemView as its argument.
		if (CustomViewButtonsParentHolder.class == CustomViewButtonsParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CustomView.CustomViewButtonsParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so holders that never get a reference cost no allocation.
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
