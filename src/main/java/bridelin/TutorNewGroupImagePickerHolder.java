/*
 * Recycler view holder that only registers itself with the Mono runtime and activates a managed
 * peer for its item view. Its bound-method list is empty, so it adds no native callbacks to
 * talvilix.BaseViewHolder.
 */
package bridelin;

public class TutorNewGroupImagePickerHolder
	extends talvilix.BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.Tutor.TutorNewGroupImagePickerHolder, Tuudo.Droid", TutorNewGroupImagePickerHolder.class, __md_methods);
	}


	public TutorNewGroupImagePickerHolder (android.view.View itemView)
	{
		super (itemView);
		if (TutorNewGroupImagePickerHolder.class == TutorNewGroupImagePickerHolder.class) {
			// The signature string names one view parameter, matching itemView in the argument
			// array.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorNewGroupImagePickerHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
		}
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Each added object is kept, duplicates included, until monodroidClearReferences empties
		// the list.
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
