/*
 * Wraps an expandable-list parent row view as a Java peer of a managed holder type. The method
 * table is empty, so ParentViewHolder's behaviour is unchanged, and the constructor activates the
 * managed object for itemView. refList keeps objects alive for that peer.
 */
package dorlaza;

public class CustomViewLinkParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registers this Java peer with the Mono runtime.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CustomView.CustomViewLinkParentHolder, Tuudo.Droid", CustomViewLinkParentHolder.class, __md_methods);
	}


	public CustomViewLinkParentHolder (android.view.View itemView)
	{
		super (itemView);
		if (CustomViewLinkParentHolder.class == CustomViewLinkParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CustomView.CustomViewLinkParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Allocated only when the first reference arrives.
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
