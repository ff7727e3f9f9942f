/*
 * Connects a parent row holder of the expandable list library to a managed peer. The static block
 * registers the class with the Mono runtime using an empty method table, so no Java callbacks are
 * routed to managed code. The constructor then activates the managed object for each wrapped view.
 */
package dorrorix;

public class CommonHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method handlers with the Mono runtime
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.DorroRix.CommonHolder, Tuudo.Droid", CommonHolder.class, __md_methods);
	}


	public CommonHolder (android.view.View view)
	{
		super (view);
		if (CommonHolder.class == CommonHolder.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.DorroRix.CommonHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
	}

	/**
	 * Keeps Java objects that the managed peer refers to reachable from this object. It is created
	 * on the first add, and clearing it empties the list without dropping it.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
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
