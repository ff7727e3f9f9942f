/*
 * Acts as a view holder peer that registers no callbacks. Its one constructor passes itemView to
 * the superclass and then activates the managed peer, naming a single View parameter.
 */
package peltetro;

import talvilix.BaseViewHolder;

public class CourseDescriptionHolder
	extends BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.CourseDescriptionHolder, Tuudo.Droid", CourseDescriptionHolder.class, __md_methods);
	}


	public CourseDescriptionHolder (android.view.View itemView)
	{
		super (itemView);
		if (CourseDescriptionHolder.class == CourseDescriptionHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.CourseDescriptionHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Appends without checking, so adding the same object twice stores it twice.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
