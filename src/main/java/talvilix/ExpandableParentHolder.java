/*
 * Java peer of a managed expandable parent row. It overrides the expansion getter and setter, so
 * ParentViewHolder reads and writes expansion state through managed code rather than its own
 * field. Registration at class load binds the two native methods, and the constructor creates the
 * managed object. That object must exist before isExpanded or setExpanded is called.
 */
package talvilix;

public class ExpandableParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_isExpanded:()Z:GetIsExpandedHandler\n" +
			"n_setExpanded:(Z)V:GetSetExpanded_ZHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.ExpandableParentHolder, Tuudo.Droid", ExpandableParentHolder.class, __md_methods);
	}


	public ExpandableParentHolder (android.view.View view)
	{
		super (view);
		if (ExpandableParentHolder.class == ExpandableParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.ExpandableParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}


	@Override
	public boolean isExpanded ()
	{
		// Whatever the managed side returns decides whether the base holder treats this row as
		// expanded.
		return n_isExpanded ();
	}

	private native boolean n_isExpanded ();


	@Override
	public void setExpanded (boolean expanded)
	{
		// Stores the flag on the managed side. A later isExpanded returns what the managed code
		// kept.
		n_setExpanded (expanded);
	}

	private native void n_setExpanded (boolean expanded);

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
