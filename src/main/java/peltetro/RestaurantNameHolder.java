/*
 * Java peer of a managed list-item holder. It registers under its managed type name with no routed
 * methods. The constructor passes the view to the base holder and to the managed peer. Lazily
 * created refList holds whatever the runtime adds until it is cleared.
 */
package peltetro;

public class RestaurantNameHolder
	extends talvilix.BaseViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registration runs once when the class loads, so the runtime knows the type before the
		// first constructor call.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.RestaurantNameHolder, Tuudo.Droid", RestaurantNameHolder.class, __md_methods);
	}


	public RestaurantNameHolder (android.view.View view)
	{
		super (view);
		if (RestaurantNameHolder.class == RestaurantNameHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.RestaurantNameHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
