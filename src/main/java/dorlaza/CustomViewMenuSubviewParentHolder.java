/*
 * Wraps an expandable-list parent row view as a Java peer of a managed holder type. The method
 * table is empty, so no ParentViewHolder behaviour is overridden, and the constructor activates
 * the managed object with itemView. refList keeps objects reachable for it.
 */
package dorlaza;

public class CustomViewMenuSubviewParentHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registers this Java peer with the Mono runtime.
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.CustomView.CustomViewMenuSubviewParentHolder, Tuudo.Droid", CustomViewMenuSubviewParentHolder.class, __md_methods);
	}


	public CustomViewMenuSubviewParentHolder (android.view.View itemView)
	{
		super (itemView);
		if (CustomViewMenuSubviewParentHolder.class == CustomViewMenuSubviewParentHolder.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.CustomView.CustomViewMenuSubviewParentHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Null until the first reference is added, then reused even after clearing.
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
