/*
 * Holds a RecyclerView row view on the Java side and hands its behaviour to a managed peer. The
 * peer is registered at class load with no routed methods and is activated in the constructor with
 * the view as its sole argument.
 */
package cards;

public class StudentCardNotActivatedHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Cards.StudentCardNotActivatedHolder, Tuudo.Droid", StudentCardNotActivatedHolder.class, __md_methods);
	}


	public StudentCardNotActivatedHolder (android.view.View view)
	{
		super (view);
		// Creates the managed peer for this Java instance
		if (StudentCardNotActivatedHolder.class == StudentCardNotActivatedHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Cards.StudentCardNotActivatedHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	/**
	 * Objects added here remain reachable through this holder until monodroidClearReferences runs;
	 * clearing before any add does nothing.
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
