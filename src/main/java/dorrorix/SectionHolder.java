/*
 * Connects a parent row holder to a managed peer that owns its expanded state. Two entries are
 * registered, and isExpanded and setExpanded each forward to a native method that managed code
 * implements. Because the overrides never call super, the library's own flag is bypassed and
 * whatever the managed side returns decides the row's state.
 */
package dorrorix;

public class SectionHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method handlers with the Mono runtime
	static {
		// Each entry has the form name:JNI signature:handler getter. ()Z means no arguments and a
		// boolean result, and (Z)V means one boolean argument and no result.
		__md_methods = 
			"n_isExpanded:()Z:GetIsExpandedHandler\n" +
			"n_setExpanded:(Z)V:GetSetExpanded_ZHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.DorroRix.SectionHolder, Tuudo.Droid", SectionHolder.class, __md_methods);
	}


	public SectionHolder (android.view.View view)
	{
		super (view);
		if (SectionHolder.class == SectionHolder.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.DorroRix.SectionHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
	}


	@Override
	public boolean isExpanded ()
	{
		// Has no Java fallback, so the managed peer must be active before the library asks for the
		// state.
		return n_isExpanded ();
	}

	private native boolean n_isExpanded ();


	@Override
	public void setExpanded (boolean expanded)
	{
		n_setExpanded (expanded);
	}

	private native void n_setExpanded (boolean expanded);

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
