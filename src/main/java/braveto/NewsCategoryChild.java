/*
 * Java peer with no forwarded methods: class initialization registers it with an empty method
 * table, and construction builds Object and then activates the managed counterpart with no
 * arguments.
 */
package braveto;

public class NewsCategoryChild
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Model.NewsCategoryChild, Tuudo.Droid", NewsCategoryChild.class, __md_methods);
	}


	public NewsCategoryChild ()
	{
		super ();
		if (NewsCategoryChild.class == NewsCategoryChild.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.NewsCategoryChild, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Lazily created list that keeps runtime-supplied objects reachable until
	 * monodroidClearReferences.
	 */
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
