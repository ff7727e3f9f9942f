/*
 * Java peer of a managed single-selection row holder. The class registers with no routed methods,
 * and construction activates the managed side with the row view; a reference list keeps objects
 * alive for it.
 */
package velderix;


public class ProfileSingleSelectionHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// No overrides call into managed code, so the table is empty.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Profile.ProfileSingleSelectionHolder, Tuudo.Droid", ProfileSingleSelectionHolder.class, __md_methods);
	}


	public ProfileSingleSelectionHolder (android.view.View view)
	{
		super (view);
		// The single View in the argument array matches the one parameter type named in the type
		// list.
		if (ProfileSingleSelectionHolder.class == ProfileSingleSelectionHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Profile.ProfileSingleSelectionHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	/**
	 * Created on the first add and emptied, when it exists, by monodroidClearReferences.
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
