/*
 * A child row holder for the expandable list with no Java behavior of its own. It registers with
 * the Mono runtime, hands the row view to ChildViewHolder and then links itself to a managed
 * instance.
 */
package dortavel;

public class CompletedStudyHolder
	extends com.bignerdranch.expandablerecyclerview.ChildViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Studies.CompletedStudyHolder, Tuudo.Droid", CompletedStudyHolder.class, __md_methods);
	}

	public CompletedStudyHolder (android.view.View view)
	{
		super (view);
		if (CompletedStudyHolder.class == CompletedStudyHolder.class) {
			// The signature string names the managed View type, which selects the one-view
			// constructor, and the same view is its only argument.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Studies.CompletedStudyHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
