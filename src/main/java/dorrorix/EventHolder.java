/*
 * Connects a child row holder of the expandable list library to a managed peer. The class is
 * registered with an empty method table, so it overrides no Java callbacks, and the constructor
 * activates the managed object for the given view.
 */
package dorrorix;

public class EventHolder
	extends com.bignerdranch.expandablerecyclerview.ChildViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method handlers with the Mono runtime
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.DorroRix.EventHolder, Tuudo.Droid", EventHolder.class, __md_methods);
	}


	public EventHolder (android.view.View view)
	{
		super (view);
		if (EventHolder.class == EventHolder.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.DorroRix.EventHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
	}

	/**
	 * Lazily created list that pins Java objects the managed side still references.
	 * monodroidClearReferences empties it but keeps the list object.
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
