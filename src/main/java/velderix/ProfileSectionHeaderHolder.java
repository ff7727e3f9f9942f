/*
 * Java peer of a managed section-header holder. It registers an empty method table, activates its
 * managed counterpart with the supplied view, and keeps a list that holds objects reachable.
 */
package velderix;


public class ProfileSectionHeaderHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Empty string, so the runtime binds no native methods for this class.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Profile.ProfileSectionHeaderHolder, Tuudo.Droid", ProfileSectionHeaderHolder.class, __md_methods);
	}


	public ProfileSectionHeaderHolder (android.view.View view)
	{
		super (view);
		// Activation pairs this Java object with a managed instance built from the same view.
		if (ProfileSectionHeaderHolder.class == ProfileSectionHeaderHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Profile.ProfileSectionHeaderHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	/**
	 * Created on the first add; clearing empties it but leaves it allocated.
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
