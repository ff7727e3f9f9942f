/*
 * Java peer of a generic managed footer holder built on a plain RecyclerView.ViewHolder rather
 * than a sectioned one. It has no Java callbacks, and constructing it activates the managed footer
 * for the view.
 */
package talvilix;

public class FooterHolder_1
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.FooterHolder`1, Tuudo.Droid", FooterHolder_1.class, __md_methods);
	}


	public FooterHolder_1 (android.view.View view)
	{
		super (view);
		// Comparing getClass() means activation here runs only when this exact class is
		// constructed, not a subclass.
		if (getClass () == FooterHolder_1.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.FooterHolder`1, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
