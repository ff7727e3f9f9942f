/*
 * Plain Java peer for a managed object: registration binds no native methods, the no-argument
 * constructor activates the managed counterpart, and refList holds references for the runtime.
 */
package braveto;

public class CompletedStudy
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Model.CompletedStudy, Tuudo.Droid", CompletedStudy.class, __md_methods);
	}


	public CompletedStudy ()
	{
		super ();
		if (CompletedStudy.class == CompletedStudy.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CompletedStudy, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Null until the first add.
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
