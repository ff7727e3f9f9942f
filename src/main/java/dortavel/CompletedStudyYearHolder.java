/*
 * A parent row holder whose expanded flag lives in managed code. isExpanded and setExpanded each
 * forward to a native method that the static block registers. As a result, the library's expand
 * and collapse handling reads and writes whatever state the managed side keeps. The class also
 * links to a managed instance when built and holds GC-bridge references.
 */
package dortavel;

public class CompletedStudyYearHolder
	extends com.bignerdranch.expandablerecyclerview.ParentViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Two bindings: a no-argument boolean getter, ()Z, and a setter taking one boolean and
		// returning void, (Z)V.
		__md_methods = 
			"n_isExpanded:()Z:GetIsExpandedHandler\n" +
			"n_setExpanded:(Z)V:GetSetExpanded_ZHandler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.Studies.CompletedStudyYearHolder, Tuudo.Droid", CompletedStudyYearHolder.class, __md_methods);
	}

	public CompletedStudyYearHolder (android.view.View view)
	{
		super (view);
		if (CompletedStudyYearHolder.class == CompletedStudyYearHolder.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.Studies.CompletedStudyYearHolder, Tuudo.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
	}


	private native  boolean n_isExpanded ();

	@Override
	public  boolean isExpanded ()
	{
		return n_isExpanded ();
	}


	private native  void n_setExpanded (boolean expanded);

	@Override
	public  void setExpanded (boolean expanded)
	{
		// super.setExpanded is not called, so the flag the library reads back through isExpanded
		// is only what the managed handler stores.
		n_setExpanded (expanded);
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
