/*
 * Wraps a RecyclerView row view for a managed peer. Class loading registers it with an empty
 * method list, so nothing is overridden, and construction activates the peer with the same view.
 */
package cards;

public class StudentCardHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Cards.StudentCardHolder, Tuudo.Droid", StudentCardHolder.class, __md_methods);
	}


	public StudentCardHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (StudentCardHolder.class == StudentCardHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Cards.StudentCardHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	/**
	 * Created on the first added reference; monodroidClearReferences empties it but keeps the list
	 * object for reuse.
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
