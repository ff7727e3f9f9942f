/*
 * Wraps an expandable-list parent row view as a Java peer of a managed holder type. Unlike a plain
 * parent holder it overrides the expanded-state getter and setter, so the library reads and writes
 * this row's expansion through the managed object. The constructor activates that object for
 * itemView.
 */
package dorlaza;

public class CustomViewMenuExpandableParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Two entries, one each for the expanded-state getter and setter, both routed to managed
		// handlers.
		__md_methods = 
			"n_isExpanded:()Z:GetIsExpandedHandler\n" +
			"n_setExpanded:(Z)V:GetSetExpanded_ZHandler\n" +
			"";
		// Registers this Java peer and its native callbacks with the Mono runtime.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CustomView.CustomViewMenuExpandableParentHolder, Tuudo.Droid", CustomViewMenuExpandableParentHolder.class, __md_methods);
	}


	public CustomViewMenuExpandableParentHolder (android.view.View itemView)
	{
		super (itemView);
		if (CustomViewMenuExpandableParentHolder.class == CustomViewMenuExpandableParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CustomView.CustomViewMenuExpandableParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}


	/**
	 * The library asks this to decide whether a click should collapse or expand the row, so the
	 * answer comes from managed state.
	 */
	public boolean isExpanded ()
	{
		return n_isExpanded ();
	}

	private native boolean n_isExpanded ();


	/**
	 * Writes go to the managed side only, and later isExpanded calls must read them back from
	 * there to stay consistent.
	 */
	public void setExpanded (boolean expanded)
	{
		n_setExpanded (expanded);
	}

	private native void n_setExpanded (boolean expanded);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazily created list that holds references for the managed peer.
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
