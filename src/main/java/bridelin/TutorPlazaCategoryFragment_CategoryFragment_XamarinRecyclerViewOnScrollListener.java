/*
 * Recycler view scroll listener that forwards scroll-state changes and scroll offsets to native
 * methods bound through the Mono runtime. Registration at class load binds both methods, and the
 * only constructor activates a managed peer with no arguments. After that, each RecyclerView
 * callback passes its arguments unchanged to the native side, and refList holds the runtime's
 * references.
 */
package bridelin;

public class TutorPlazaCategoryFragment_CategoryFragment_XamarinRecyclerViewOnScrollListener
	extends androidx.recyclerview.widget.RecyclerView.OnScrollListener
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Two entries, one for each overridden listener method, each pairing a JNI signature with
		// its handler name.
		__md_methods = 
			"n_onScrollStateChanged:(Landroidx/recyclerview/widget/RecyclerView;I)V:GetOnScrollStateChanged_Landroidx_recyclerview_widget_RecyclerView_IHandler\n" +
			"n_onScrolled:(Landroidx/recyclerview/widget/RecyclerView;II)V:GetOnScrolled_Landroidx_recyclerview_widget_RecyclerView_IIHandler\n" +
			"";
		// The plus sign in the registered name separates the outer managed type from its nested
		// type.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.Tutor.TutorPlazaCategoryFragment+CategoryFragment_XamarinRecyclerViewOnScrollListener, Tuudo.Droid", TutorPlazaCategoryFragment_CategoryFragment_XamarinRecyclerViewOnScrollListener.class, __md_methods);
	}


	public TutorPlazaCategoryFragment_CategoryFragment_XamarinRecyclerViewOnScrollListener ()
	{
		super ();
		if (TutorPlazaCategoryFragment_CategoryFragment_XamarinRecyclerViewOnScrollListener.class == TutorPlazaCategoryFragment_CategoryFragment_XamarinRecyclerViewOnScrollListener.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorPlazaCategoryFragment+CategoryFragment_XamarinRecyclerViewOnScrollListener, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	@Override
	public void onScrollStateChanged (androidx.recyclerview.widget.RecyclerView recyclerView, int newState)
	{
		// newState is the RecyclerView scroll state constant, passed through without checking.
		n_onScrollStateChanged (recyclerView, newState);
	}

	private native void n_onScrollStateChanged (androidx.recyclerview.widget.RecyclerView recyclerView, int newState);


	@Override
	public void onScrolled (androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy)
	{
		// dx and dy are the scroll amounts since the previous call, and they are forwarded
		// unchanged, zero values included.
		n_onScrolled (recyclerView, dx, dy);
	}

	private native void n_onScrolled (androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy);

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
		// A call before any reference was added finds a null list and returns without effect.
		if (refList != null)
			refList.clear ();
	}
}
