/*
 * Relays the parent view holder's expand/collapse notifications to a managed peer in the Mono
 * runtime. Registration in the static block binds the two native methods to their named handlers
 * at class load. Each public callback forwards its int unchanged to the native method. The
 * constructor activates the peer with no arguments, and the add and clear methods manage a
 * strongly held list of objects tied to this instance.
 */
package mono.com.bignerdranch.expandablerecyclerview;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ParentViewHolder_ParentViewHolderExpandCollapseListenerImplementor
	implements
		IGCUserPeer,
		ParentViewHolder.ParentViewHolderExpandCollapseListener
{
	/**
	 * There are two entries, one per native method. The signature "(I)V" means one int parameter
	 * and a void return.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onParentCollapsed:(I)V:GetOnParentCollapsed_IHandler:Com.Bignerdranch.Expandablerecyclerview.ParentViewHolder/IParentViewHolderExpandCollapseListenerInvoker, ExpandableRecyclerView\n" +
			"n_onParentExpanded:(I)V:GetOnParentExpanded_IHandler:Com.Bignerdranch.Expandablerecyclerview.ParentViewHolder/IParentViewHolderExpandCollapseListenerInvoker, ExpandableRecyclerView\n" +
			"";
		mono.android.Runtime.register ("Com.Bignerdranch.Expandablerecyclerview.ParentViewHolder+IParentViewHolderExpandCollapseListenerImplementor, ExpandableRecyclerView", ParentViewHolder_ParentViewHolderExpandCollapseListenerImplementor.class, __md_methods);
	}


	public ParentViewHolder_ParentViewHolderExpandCollapseListenerImplementor ()
	{
		super ();
		// A subclass instance fails this equality check, so the activation call is skipped for it.
		if (getClass () == ParentViewHolder_ParentViewHolderExpandCollapseListenerImplementor.class)
			TypeManager.Activate ("Com.Bignerdranch.Expandablerecyclerview.ParentViewHolder+IParentViewHolderExpandCollapseListenerImplementor, ExpandableRecyclerView", "", this, new java.lang.Object[] {  });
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

	private ArrayList refList;
	/**
	 * Duplicates are kept, since an ArrayList does not check for them. Each object stays
	 * referenced until the list is cleared.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		refList.add (obj);
	}

	/**
	 * If nothing was ever added, the list is still null and this does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
