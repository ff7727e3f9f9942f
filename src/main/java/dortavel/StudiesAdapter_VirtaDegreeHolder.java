/*
 * A parent row holder with no Java behavior beyond registration. It passes its row view to
 * ParentViewHolder and binds to a managed type whose name uses '+' for nesting, while the Java
 * class name joins the same parts with an underscore.
 */
package dortavel;

public class StudiesAdapter_VirtaDegreeHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// An empty method string registers no native methods, so expand state and click handling
		// are all inherited from ParentViewHolder.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Studies.StudiesAdapter+VirtaDegreeHolder, Tuudo.Droid", StudiesAdapter_VirtaDegreeHolder.class, __md_methods);
	}

	public StudiesAdapter_VirtaDegreeHolder (android.view.View view)
	{
		super (view);
		if (StudiesAdapter_VirtaDegreeHolder.class == StudiesAdapter_VirtaDegreeHolder.class) {
			// This links the new Java holder to its managed counterpart through the one-View
			// constructor, passing the same view.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Studies.StudiesAdapter+VirtaDegreeHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
	}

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
