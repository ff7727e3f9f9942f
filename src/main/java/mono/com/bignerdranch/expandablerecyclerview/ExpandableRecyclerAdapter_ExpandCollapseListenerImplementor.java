/*
 * Connects the adapter's expand/collapse listener to a managed peer in the Mono runtime. When the
 * class loads, the static block registers both native methods with their handlers, so each public
 * callback can pass its int argument straight to its native counterpart. The constructor activates
 * the managed peer, and the reference list keeps objects reachable from the Java side until it is
 * cleared.
 */
package mono.com.bignerdranch.expandablerecyclerview;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ExpandableRecyclerAdapter_ExpandCollapseListenerImplementor
	implements
		IGCUserPeer,
		ExpandableRecyclerAdapter.ExpandCollapseListener
{
	/**
	 * Each newline-terminated entry gives a native method name, its JNI signature, and the handler
	 * lookup name. The trailing empty string adds nothing.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onParentCollapsed:(I)V:GetOnParentCollapsed_IHandler:Com.Bignerdranch.Expandablerecyclerview.ExpandableRecyclerAdapter/IExpandCollapseListenerInvoker, ExpandableRecyclerView\n" +
			"n_onParentExpanded:(I)V:GetOnParentExpanded_IHandler:Com.Bignerdranch.Expandablerecyclerview.ExpandableRecyclerAdapter/IExpandCollapseListenerInvoker, ExpandableRecyclerView\n" +
			"";
		mono.android.Runtime.register ("Com.Bignerdranch.Expandablerecyclerview.ExpandableRecyclerAdapter+IExpandCollapseListenerImplementor, ExpandableRecyclerView", ExpandableRecyclerAdapter_ExpandCollapseListenerImplementor.class, __md_methods);
	}


	public ExpandableRecyclerAdapter_ExpandCollapseListenerImplementor ()
	{
		super ();
		// The exact-class check means activation runs here only when this class itself is
		// constructed, not a subclass.
		if (getClass () == ExpandableRecyclerAdapter_ExpandCollapseListenerImplementor.class)
			TypeManager.Activate ("Com.Bignerdranch.Expandablerecyclerview.ExpandableRecyclerAdapter+IExpandCollapseListenerImplementor, ExpandableRecyclerView", "", this, new java.lang.Object[] {  });
	}


	public void onParentCollapsed (int p0)
	{
		n_onParentCollapsed (p0);
	}

	private native void n_onParentCollapsed (int p0);


	public void onParentExpanded (int p0)
	{
		n_onParentExpanded (p0);
	}

	private native void n_onParentExpanded (int p0);

	/**
	 * This list is created lazily on the first add. Clearing it empties the list but keeps the
	 * instance.
	 */
	private ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
