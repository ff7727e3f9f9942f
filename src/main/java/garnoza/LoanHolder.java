/*
 * Java-side peer of a managed view holder built on talvilix.BaseViewHolder instead of the
 * sectioned holder base. Its empty method list binds no callbacks. Construction activates the
 * managed holder with the given view, and the reference list keeps handed-over objects reachable.
 */
package garnoza;

public class LoanHolder
	extends talvilix.BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Library.LoanHolder, Tuudo.Droid", LoanHolder.class, __md_methods);
	}


	public LoanHolder (android.view.View view)
	{
		super (view);
		// This always holds, so activation runs with the view as its only argument.
		if (LoanHolder.class == LoanHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Library.LoanHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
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
