/*
 * Holder for a collection row in the course list. It overrides nothing, so its registered method
 * list is empty, and each construction activates a managed peer wrapping the row view.
 */
package talvilix;

public class CourseAdapter_CollectionHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CourseAdapter+CollectionHolder, Tuudo.Droid", CourseAdapter_CollectionHolder.class, __md_methods);
	}


	public CourseAdapter_CollectionHolder (android.view.View view)
	{
		super (view);
		// The comparison always holds, so even a subclass instance triggers this activation with
		// this class's managed type name.
		if (CourseAdapter_CollectionHolder.class == CourseAdapter_CollectionHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CourseAdapter+CollectionHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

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
