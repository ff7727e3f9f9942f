/*
 * Java peer for a parent view holder of the expandable list library. The constructor passes the
 * row view to ParentViewHolder before asking the Mono runtime to build the managed object. Objects
 * handed to monodroidAddReference stay reachable until they are cleared.
 */
package dorlaza;

public class CustomViewWebParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method bindings with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CustomView.CustomViewWebParentHolder, Tuudo.Droid", CustomViewWebParentHolder.class, __md_methods);
	}


	public CustomViewWebParentHolder (android.view.View view)
	{
		super (view);
		// Creates the managed counterpart of this peer.
		if (CustomViewWebParentHolder.class == CustomViewWebParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CustomView.CustomViewWebParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] {view});
	}

	/**
	 * Created lazily on the first add. Clearing empties the list but keeps the instance, so later
	 * adds reuse it.
	 */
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
