/*
 * Java peer for a child view holder of the expandable list library. The constructor hands the row
 * view to ChildViewHolder and then has the Mono runtime build the matching managed object. The
 * reference list keeps objects tied to this peer so they stay reachable from the Java side.
 */
package dorlaza;

public class CustomViewWebChildHolder
	extends com.bignerdranch.expandablerecyclerview.ChildViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method bindings with the Mono runtime.
	static {
		// Empty because the class declares no native methods to route into managed code.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CustomView.CustomViewWebChildHolder, Tuudo.Droid", CustomViewWebChildHolder.class, __md_methods);
	}


	public CustomViewWebChildHolder (android.view.View view)
	{
		super (view);
		// Creates the managed counterpart of this peer.
		if (CustomViewWebChildHolder.class == CustomViewWebChildHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CustomView.CustomViewWebChildHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] {view});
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
