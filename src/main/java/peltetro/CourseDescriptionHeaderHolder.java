/*
 * Acts as a header view holder peer with an empty method list, so no callbacks are routed to
 * managed code. Its one constructor binds itemView through the superclass and then activates the
 * managed peer with that view.
 */
package peltetro;

import talvilix.HeaderHolder_1;

public class CourseDescriptionHeaderHolder
	extends HeaderHolder_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.CourseDescriptionHeaderHolder, Tuudo.Droid", CourseDescriptionHeaderHolder.class, __md_methods);
	}


	public CourseDescriptionHeaderHolder (android.view.View itemView)
	{
		super (itemView);
		if (CourseDescriptionHeaderHolder.class == CourseDescriptionHeaderHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.CourseDescriptionHeaderHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	/**
	 * Keeps added objects strongly reachable from Java; it is created on the first add and
	 * emptied, not discarded, by clear.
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
