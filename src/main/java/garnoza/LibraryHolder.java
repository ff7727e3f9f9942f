/*
 * Java-side peer of a managed view holder for sectioned list rows. It binds no native callbacks.
 * The constructor passes the row view to the base class and activates the managed holder, and the
 * reference list holds objects passed over from the managed side.
 */
package garnoza;

public class LibraryHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Library.LibraryHolder, Tuudo.Droid", LibraryHolder.class, __md_methods);
	}


	public LibraryHolder (android.view.View view)
	{
		super (view);
		// The class is compared with itself, so the managed constructor taking a View always runs.
		if (LibraryHolder.class == LibraryHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Library.LibraryHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
