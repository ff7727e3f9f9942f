/*
 * Java peer of a managed view holder: the static block registers the class with the Mono runtime
 * under its managed type name. The constructor builds the base holder around the view, then
 * activates the managed object. refList holds references for the runtime's collector.
 */
package peltetro;

public class ParticipantHolder
	extends talvilix.BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// An empty method table means no callback is routed to managed code; every override comes
		// from the base holder.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.ParticipantHolder, Tuudo.Droid", ParticipantHolder.class, __md_methods);
	}


	public ParticipantHolder (android.view.View view)
	{
		super (view);
		if (ParticipantHolder.class == ParticipantHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.ParticipantHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
