/*
 * Serves as a view holder peer whose empty method list registers no callbacks, so its behaviour
 * comes from the superclass. The constructor binds itemView and then activates the managed peer
 * with that same view. refList keeps added objects strongly reachable until it is cleared.
 */
package peltetro;

import talvilix.FooterHolder_1;

public class CourseDescriptionFooterHolder
	extends FooterHolder_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.CourseDescriptionFooterHolder, Tuudo.Droid", CourseDescriptionFooterHolder.class, __md_methods);
	}


	public CourseDescriptionFooterHolder (android.view.View itemView)
	{
		super (itemView);
		if (CourseDescriptionFooterHolder.class == CourseDescriptionFooterHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.CourseDescriptionFooterHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	/**
	 * Stays null until the first monodroidAddReference call, and clearing a list that was never
	 * created does nothing.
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
