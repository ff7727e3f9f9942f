/*
 * Recycler view holder that registers with the Mono runtime and activates a managed peer for each
 * item view; with an empty bound-method list it forwards no callbacks.
 */
package bridelin;

public class TutorNewGroupPickerHolder
	extends talvilix.BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.Tutor.TutorNewGroupPickerHolder, Tuudo.Droid", TutorNewGroupPickerHolder.class, __md_methods);
	}


	public TutorNewGroupPickerHolder (android.view.View itemView)
	{
		super (itemView);
		if (TutorNewGroupPickerHolder.class == TutorNewGroupPickerHolder.class) {
			// The managed constructor is chosen by the one-view signature string, with itemView as
			// its argument.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorNewGroupPickerHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
		}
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
		// Only the contents are dropped, so a later add reuses the same list.
		if (refList != null)
			refList.clear ();
	}
}
