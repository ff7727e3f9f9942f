/*
 * A parent row holder that adds nothing in Java. It gives the row view to ParentViewHolder,
 * registers under a managed nested type name marked by '+', and links itself to a managed instance
 * when created.
 */
package dortavel;

public class StudiesAdapter_VirtaUniversityHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// No entries, so nothing overrides ParentViewHolder and every expandable behavior comes
		// from the library unchanged.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Studies.StudiesAdapter+VirtaUniversityHolder, Tuudo.Droid", StudiesAdapter_VirtaUniversityHolder.class, __md_methods);
	}

	public StudiesAdapter_VirtaUniversityHolder (android.view.View view)
	{
		super (view);
		if (StudiesAdapter_VirtaUniversityHolder.class == StudiesAdapter_VirtaUniversityHolder.class) {
			// The View signature string must match a managed constructor taking one view, which
			// receives the same view object.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Studies.StudiesAdapter+VirtaUniversityHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
