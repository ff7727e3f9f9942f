/*
 * Relays progress from the resource update task's Java listener to managed code: onProgressChange
 * passes the task and its two int values straight to the native method bound at class load.
 * Registration happens once in the static block, each construction activates a managed peer, and
 * refList keeps runtime-supplied objects reachable until monodroidClearReferences empties it.
 */
package mono.fi.oblenex.service;

public class OblenexResourceUpdateTask_ProgressListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		fi.oblenex.service.OblenexResourceUpdateTask.ProgressListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onProgressChange:(Lfi/oblenex/service/OblenexResourceUpdateTask;II)V:GetOnProgressChange_Lfi_oblenex_service_OblenexResourceUpdateTask_IIHandler:FI.Oblenex.Service.OblenexResourceUpdateTask/IProgressListenerInvoker, OblenexBinding\n" +
			"";
		mono.android.Runtime.register ("FI.Oblenex.Service.OblenexResourceUpdateTask+IProgressListenerImplementor, OblenexBinding", OblenexResourceUpdateTask_ProgressListenerImplementor.class, __md_methods);
	}


	public OblenexResourceUpdateTask_ProgressListenerImplementor ()
	{
		super ();
		// Comparing the class with itself is always true, so each construction activates a managed
		// peer with an empty signature and no arguments.
		if (OblenexResourceUpdateTask_ProgressListenerImplementor.class == OblenexResourceUpdateTask_ProgressListenerImplementor.class)
			mono.android.TypeManager.Activate ("FI.Oblenex.Service.OblenexResourceUpdateTask+IProgressListenerImplementor, OblenexBinding", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onProgressChange (fi.oblenex.service.OblenexResourceUpdateTask p0, int p1, int p2)
	{
		n_onProgressChange (p0, p1, p2);
	}

	private native void n_onProgressChange (fi.oblenex.service.OblenexResourceUpdateTask p0, int p1, int p2);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazy allocation means objects that never receive a reference carry no list at all.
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
