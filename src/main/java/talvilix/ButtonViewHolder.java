/*
 * Concrete sectioned-list view holder that adds no Java methods of its own: the empty method list
 * registers no native callbacks, and each construction binds the wrapped view to a managed
 * counterpart.
 */
package talvilix;

public class ButtonViewHolder
	extends com.afollestad.sectionedrecyclerview.SectionedViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.ButtonViewHolder, Tuudo.Droid", ButtonViewHolder.class, __md_methods);
	}


	public ButtonViewHolder (android.view.View view)
	{
		super (view);
		// A class compared with itself is always equal, so activation runs on every construction,
		// subclasses included.
		if (ButtonViewHolder.class == ButtonViewHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.ButtonViewHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
