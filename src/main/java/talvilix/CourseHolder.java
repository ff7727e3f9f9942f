/*
 * Standalone course-row holder with no native callbacks. Its static registration runs when the
 * class initialises, before the first constructor call reaches activation.
 */
package talvilix;

public class CourseHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CourseHolder, Tuudo.Droid", CourseHolder.class, __md_methods);
	}


	public CourseHolder (android.view.View view)
	{
		super (view);
		if (CourseHolder.class == CourseHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CourseHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	/**
	 * Starts null; monodroidAddReference creates it lazily, and monodroidClearReferences skips it
	 * while it is still null.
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
