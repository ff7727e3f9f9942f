/*
 * Wraps an expandable-list child row view as a Java peer of a managed holder type. The method
 * table is empty, so every behaviour comes from ChildViewHolder, and the constructor activates the
 * managed object for itemView. refList holds references added by the managed peer.
 */
package dorlaza;

public class CustomViewImageChildHolder
	extends com.bignerdranch.expandablerecyclerview.ChildViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registers this Java peer with the Mono runtime.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CustomView.CustomViewImageChildHolder, Tuudo.Droid", CustomViewImageChildHolder.class, __md_methods);
	}


	public CustomViewImageChildHolder (android.view.View itemView)
	{
		super (itemView);
		if (CustomViewImageChildHolder.class == CustomViewImageChildHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CustomView.CustomViewImageChildHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Allocated on first use; clearing later empties it but leaves it allocated.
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
