/*
 * Minimal Java peer: the static block registers the class with no bound methods, the constructor
 * activates the managed object with no arguments, and the two reference methods manage refList for
 * the runtime.
 */
package braveto;

public class CustomViewItemDroid
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Model.CustomViewItemDroid, Tuudo.Droid", CustomViewItemDroid.class, __md_methods);
	}


	public CustomViewItemDroid ()
	{
		super ();
		if (CustomViewItemDroid.class == CustomViewItemDroid.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CustomViewItemDroid, Tuudo.Droid", "", this, new java.lang.Object[] {  });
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
		// Clearing before any add does nothing.
		if (refList != null)
			refList.clear ();
	}
}
