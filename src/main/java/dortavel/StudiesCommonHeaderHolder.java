/*
 * A header holder for the expandable list that keeps ParentViewHolder's behavior as is. It
 * registers with the Mono runtime, forwards its row view to the superclass and links to a managed
 * instance on construction.
 */
package dortavel;

public class StudiesCommonHeaderHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// With an empty string, the class exposes no native methods to bind.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Studies.StudiesCommonHeaderHolder, Tuudo.Droid", StudiesCommonHeaderHolder.class, __md_methods);
	}

	public StudiesCommonHeaderHolder (android.view.View view)
	{
		super (view);
		if (StudiesCommonHeaderHolder.class == StudiesCommonHeaderHolder.class) {
			// Activation passes the row view so the managed one-View constructor gets the same
			// view the superclass stored.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Studies.StudiesCommonHeaderHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The lazy list keeps memory at zero for holders that never receive a bridge reference.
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
