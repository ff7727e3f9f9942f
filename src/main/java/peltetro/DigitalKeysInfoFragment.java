/*
 * Connects an Android fragment to a managed Mono implementation for the Oblenex background-scan,
 * BLE, NFC and resource-list callbacks. Each override forwards its arguments unchanged to a
 * private native method implemented on the managed side, and the static initializer registers all
 * of them once. Compared with DigitalKeysFragment, it has no permission-result, menu,
 * parameterless-success or token-expiry handlers. Its method table is therefore shorter, and it
 * has to stay in step with the native declarations present here.
 */
package peltetro;

public class DigitalKeysInfoFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer,
		fi.oblenex.service.OblenexService.BackgroundScanCallback,
		fi.oblenex.service.OblenexService.BLEResourceCallback,
		fi.oblenex.service.OblenexService.NFCResourceCallback,
		fi.oblenex.service.OblenexService.OblenexResourceListCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each name and JNI signature must match a native declaration below. onError(I)V is listed
		// once under the background-scan invoker; because one Java method implements a matching
		// signature from every interface, that single method also serves the resource-list
		// callback.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/" +
			"View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_" +
			"Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"n_onError:(I)V:GetOnError_IHandler:FI.Oblenex.Service.OblenexService/IBackgroundScanCallbackInvoker, Bit" +
			"wardsBinding\n" +
			"n_onResourceFound:(Lfi/oblenex/service/OblenexResource;)V:GetOnResourceFound_Lfi_oblenex_service_Bitwa" +
			"rdsResource_Handler:FI.Oblenex.Service.OblenexService/IBackgroundScanCallbackInvoker, OblenexBinding\n" +
			"n_onResourceLost:(Lfi/oblenex/service/OblenexResource;)V:GetOnResourceLost_Lfi_oblenex_service_Bitwar" +
			"dsResource_Handler:FI.Oblenex.Service.OblenexService/IBackgroundScanCallbackInvoker, OblenexBinding\n" +
			"n_onResourceNotFound:(Lfi/oblenex/service/OblenexResource;)V:GetOnResourceNotFound_Lfi_oblenex_servic" +
			"e_OblenexResource_Handler:FI.Oblenex.Service.OblenexService/IBLEResourceCallbackInvoker, OblenexBind" +
			"ing\n" +
			"n_onSelectResource:(Ljava/util/List;Lfi/oblenex/service/OblenexService$SelectResourceCallback;)V:GetOnSel" +
			"ectResource_Ljava_util_List_Lfi_oblenex_service_OblenexService_SelectResourceCallback_Handler:FI.Bitwa" +
			"rds.Service.OblenexService/IBLEResourceCallbackInvoker, OblenexBinding\n" +
			"n_onAccessDenied:(Lfi/oblenex/service/OblenexResource;I)V:GetOnAccessDenied_Lfi_oblenex_service_Bitwa" +
			"rdsResource_IHandler:FI.Oblenex.Service.OblenexService/INFCResourceCallbackInvoker, OblenexBinding\n" +
			"n_onAccessGranted:(Lfi/oblenex/service/OblenexResource;)V:GetOnAccessGranted_Lfi_oblenex_service_Bitw" +
			"ardsResource_Handler:FI.Oblenex.Service.OblenexService/INFCResourceCallbackInvoker, OblenexBinding\n" +
			"n_onError:(Lfi/oblenex/service/OblenexResource;I)V:GetOnError_Lfi_oblenex_service_OblenexResource_IHa" +
			"ndler:FI.Oblenex.Service.OblenexService/INFCResourceCallbackInvoker, OblenexBinding\n" +
			"n_onSuccess:(Ljava/util/List;)V:GetOnSuccess_Ljava_util_List_Handler:FI.Oblenex.Service.OblenexService/" +
			"IOblenexResourceListCallbackInvoker, OblenexBinding\n" +
			"";
		// Registration runs at class initialization, before any instance can reach a native
		// method; an unregistered native would throw UnsatisfiedLinkError.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.DigitalKeysInfoFragment, Tuudo.Droid", DigitalKeysInfoFragment.class, __md_methods);
	}


	public DigitalKeysInfoFragment ()
	{
		super ();
		// The class is compared with itself, so Activate always runs; the empty type string picks
		// the managed no-argument constructor.
		if (DigitalKeysInfoFragment.class == DigitalKeysInfoFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.DigitalKeysInfoFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public DigitalKeysInfoFragment (int p0)
	{
		super (p0);
		// "System.Int32, mscorlib" selects the managed int constructor, which receives the same p0
		// the base class was given.
		if (DigitalKeysInfoFragment.class == DigitalKeysInfoFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.DigitalKeysInfoFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater p0, android.view.ViewGroup p1, android.os.Bundle p2)
	{
		// The managed handler's View is returned as is; a null result leaves the fragment with no
		// view.
		return n_onCreateView (p0, p1, p2);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater p0, android.view.ViewGroup p1, android.os.Bundle p2);


	@Override
	public void onViewCreated (android.view.View p0, android.os.Bundle p1)
	{
		n_onViewCreated (p0, p1);
	}

	private native void n_onViewCreated (android.view.View p0, android.os.Bundle p1);


	@Override
	public void onResume ()
	{
		// Java code here does not call super.onResume(), so the Android requirement to do so must
		// be met through the native handler.
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	@Override
	public void onActivityResult (int p0, int p1, android.content.Intent p2)
	{
		// The returned Intent may be null under the Android contract and is forwarded without
		// checks.
		n_onActivityResult (p0, p1, p2);
	}

	private native void n_onActivityResult (int p0, int p1, android.content.Intent p2);


	@Override
	public void onError (int p0)
	{
		// A bare int error reaches this overload, while errors tied to a resource arrive in the
		// two-argument onError further down.
		n_onError (p0);
	}

	private native void n_onError (int p0);


	@Override
	public void onResourceFound (fi.oblenex.service.OblenexResource p0)
	{
		n_onResourceFound (p0);
	}

	private native void n_onResourceFound (fi.oblenex.service.OblenexResource p0);


	@Override
	public void onResourceLost (fi.oblenex.service.OblenexResource p0)
	{
		n_onResourceLost (p0);
	}

	private native void n_onResourceLost (fi.oblenex.service.OblenexResource p0);


	@Override
	public void onResourceNotFound (fi.oblenex.service.OblenexResource p0)
	{
		n_onResourceNotFound (p0);
	}

	private native void n_onResourceNotFound (fi.oblenex.service.OblenexResource p0);


	@Override
	public void onSelectResource (java.util.List p0, fi.oblenex.service.OblenexService.SelectResourceCallback p1)
	{
		// The list and the SelectResourceCallback pass through unchanged; this method never
		// answers the callback itself.
		n_onSelectResource (p0, p1);
	}

	private native void n_onSelectResource (java.util.List p0, fi.oblenex.service.OblenexService.SelectResourceCallback p1);


	@Override
	public void onAccessDenied (fi.oblenex.service.OblenexResource p0, int p1)
	{
		// The resource and its int denial code are forwarded without interpretation.
		n_onAccessDenied (p0, p1);
	}

	private native void n_onAccessDenied (fi.oblenex.service.OblenexResource p0, int p1);


	@Override
	public void onAccessGranted (fi.oblenex.service.OblenexResource p0)
	{
		n_onAccessGranted (p0);
	}

	private native void n_onAccessGranted (fi.oblenex.service.OblenexResource p0);


	@Override
	public void onError (fi.oblenex.service.OblenexResource p0, int p1)
	{
		n_onError (p0, p1);
	}

	private native void n_onError (fi.oblenex.service.OblenexResource p0, int p1);


	@Override
	public void onSuccess (java.util.List p0)
	{
		// Success with a List belongs to the resource-list callback; this fragment has no
		// parameterless onSuccess.
		n_onSuccess (p0);
	}

	private native void n_onSuccess (java.util.List p0);

	/**
	 * Keeps strong Java references for the managed peer, so those objects remain reachable while
	 * linked.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated on first use only.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// When no reference was ever added, refList is still null and there is nothing to clear;
		// otherwise it is emptied and reused.
		if (refList != null)
			refList.clear ();
	}
}
