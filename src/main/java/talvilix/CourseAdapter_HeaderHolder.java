/*
 * Header holder for the course list. It registers with the Mono runtime when the class loads,
 * binds a managed peer to each new instance and its view, and stores the references handed to it.
 */
package talvilix;

public class CourseAdapter_HeaderHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CourseAdapter+HeaderHolder, Tuudo.Droid", CourseAdapter_HeaderHolder.class, __md_methods);
	}


	public CourseAdapter_HeaderHolder (android.view.View view)
	{
		super (view);
		if (CourseAdapter_HeaderHolder.class == CourseAdapter_HeaderHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CourseAdapter+HeaderHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are kept; adding the same object twice stores it twice until the list is
		// cleared.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
