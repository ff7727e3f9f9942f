/*
 * Java peer of a managed view holder for one row of a sectioned list. It registers with the Mono
 * runtime without routing any methods, binds each instance to its managed object, and keeps a list
 * of references.
 */
package velderix;


public class ProfileCheckBoxHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Empty, so no Java method on this holder calls into managed code.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Profile.ProfileCheckBoxHolder, Tuudo.Droid", ProfileCheckBoxHolder.class, __md_methods);
	}


	public ProfileCheckBoxHolder (android.view.View view)
	{
		super (view);
		// Passes the row view to the managed constructor that takes a View.
		if (ProfileCheckBoxHolder.class == ProfileCheckBoxHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Profile.ProfileCheckBoxHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	/**
	 * Created on the first add; it keeps referenced objects reachable until they are cleared.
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
