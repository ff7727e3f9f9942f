/*
 * Holds an expandable list's parent row view for a managed peer. The class registers at class load
 * with an empty method list, and the constructor activates the peer using the same view.
 */
package talvilix;

public class TitleWithRightArrowParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.TitleWithRightArrowParentHolder, Tuudo.Droid", TitleWithRightArrowParentHolder.class, __md_methods);
	}


	public TitleWithRightArrowParentHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (TitleWithRightArrowParentHolder.class == TitleWithRightArrowParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.TitleWithRightArrowParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Does nothing if no reference was ever added, since the list is only created on the first
	 * add.
	 */
	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
