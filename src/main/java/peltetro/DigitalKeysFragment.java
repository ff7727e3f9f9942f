/*
 * Connects an Android fragment and several Oblenex service callback interfaces to a managed Mono
 * implementation. Each lifecycle, permission, activity-result and menu override, and each service
 * callback, passes its arguments unchanged to a private native method whose body is supplied by
 * the managed side. The static initializer registers those native methods with the Mono runtime
 * under the managed type name, so registration precedes any call into them. Constructors attach a
 * managed peer to each new instance, and the reference list keeps Java objects reachable on that
 * peer's behalf.
 */
package peltetro;

public class DigitalKeysFragment
	extends BaseFragment
	implements
		mono.android.IGCUserPeer,
		fi.oblenex.service.OblenexService.OblenexResourceListCallback,
		fi.oblenex.service.OblenexService.ResultCallback,
		fi.oblenex.service.OblenexService.AuthenticationTokenExpiredCallback,
		fi.oblenex.service.OblenexService.BackgroundScanCallback,
		fi.oblenex.service.OblenexService.BLEResourceCallback,
		fi.oblenex.service.OblenexService.NFCResourceCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries are separated by newlines. Each gives the native method name, its JNI signature
		// and the managed connector, and interface callbacks also give the managed invoker type
		// and its assembly. Name and signature must match a native declaration below exactly,
		// since that pair is how the runtime binds each handler.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/" +
			"View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_" +
			"Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_St" +
			"ring_arrayIHandler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_" +
			"view_Menu_Landroid_view_MenuInflater_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handl" +
			"er\n" +
			"n_onError:(I)V:GetOnError_IHandler:FI.Oblenex.Service.OblenexService/IOblenexResourceListCallbackInvok" +
			"er, OblenexBinding\n" +
			"n_onSuccess:(Ljava/util/List;)V:GetOnSuccess_Ljava_util_List_Handler:FI.Oblenex.Service.OblenexService/" +
			"IOblenexResourceListCallbackInvoker, OblenexBinding\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:FI.Oblenex.Service.OblenexService/IResultCallbackInvoker, OblenexB" +
			"inding\n" +
			"n_onAuthenticationTokenExpired:(Lfi/oblenex/service/OblenexService;)V:GetOnAuthenticationTokenExpired_L" +
			"fi_oblenex_service_OblenexService_Handler:FI.Oblenex.Service.OblenexService/IAuthenticationTokenExpir" +
			"edCallbackInvoker, OblenexBinding\n" +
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
			"";
		// Runs once, when the class is initialized, so every native method has an implementation
		// before the first instance exists; calling a native method that was never registered
		// would throw UnsatisfiedLinkError.
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.DigitalKeysFragment, Tuudo.Droid", DigitalKeysFragment.class, __md_methods);
	}


	public DigitalKeysFragment ()
	{
		super ();
		// Both sides name the same class, so Activate is reached on every construction; it creates
		// the managed instance for this object, and the empty parameter-type string selects the
		// managed constructor with no arguments.
		if (DigitalKeysFragment.class == DigitalKeysFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.DigitalKeysFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public DigitalKeysFragment (int p0)
	{
		super (p0);
		// The parameter-type string names a 32-bit integer, so the managed constructor taking one
		// int is chosen and receives p0, after the base class has already been given the same
		// value.
		if (DigitalKeysFragment.class == DigitalKeysFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.DigitalKeysFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater p0, android.view.ViewGroup p1, android.os.Bundle p2)
	{
		// Whatever View the managed handler returns is handed back to Android unchanged; under the
		// Fragment contract a null result leaves the fragment with no view.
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
		// No super.onResume() call is made in Java here, so Android's requirement that it be
		// called has to be met through the native handler; the same holds for onPause below.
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
	public void onRequestPermissionsResult (int p0, java.lang.String[] p1, int[] p2)
	{
		// p0 is the request code, p1 the requested permissions and p2 the grant results, matched
		// index for index; none of them is checked before forwarding.
		n_onRequestPermissionsResult (p0, p1, p2);
	}

	private native void n_onRequestPermissionsResult (int p0, java.lang.String[] p1, int[] p2);


	@Override
	public void onActivityResult (int p0, int p1, android.content.Intent p2)
	{
		// Request code, result code and the returned Intent, which Android may pass as null, go to
		// the managed side without inspection.
		n_onActivityResult (p0, p1, p2);
	}

	private native void n_onActivityResult (int p0, int p1, android.content.Intent p2);


	@Override
	public void onCreateOptionsMenu (android.view.Menu p0, android.view.MenuInflater p1)
	{
		n_onCreateOptionsMenu (p0, p1);
	}

	private native void n_onCreateOptionsMenu (android.view.Menu p0, android.view.MenuInflater p1);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem p0)
	{
		// The managed boolean is returned directly; under the Android menu contract, true marks
		// the item as handled and stops further dispatch.
		return n_onOptionsItemSelected (p0);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem p0);


	/**
	 * The two onError overloads are told apart only by their JNI signatures, (I)V and
	 * (Lfi/oblenex/service/OblenexResource;I)V. Each signature maps to its own connector, so
	 * changing a parameter type breaks the binding.
	 */
	@Override
	public void onError (int p0)
	{
		n_onError (p0);
	}

	private native void n_onError (int p0);


	@Override
	public void onSuccess (java.util.List p0)
	{
		// This overload, taking a List, serves the resource-list callback, while the parameterless
		// onSuccess below serves the result callback; each has its own entry in the method table.
		n_onSuccess (p0);
	}

	private native void n_onSuccess (java.util.List p0);


	@Override
	public void onSuccess ()
	{
		n_onSuccess ();
	}

	private native void n_onSuccess ();


	@Override
	public void onAuthenticationTokenExpired (fi.oblenex.service.OblenexService p0)
	{
		// The service instance whose token expired is forwarded as received, so the managed
		// handler works with that same object.
		n_onAuthenticationTokenExpired (p0);
	}

	private native void n_onAuthenticationTokenExpired (fi.oblenex.service.OblenexService p0);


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
		// Both the candidate list and the SelectResourceCallback are forwarded untouched; this
		// method never answers the callback itself.
		n_onSelectResource (p0, p1);
	}

	private native void n_onSelectResource (java.util.List p0, fi.oblenex.service.OblenexService.SelectResourceCallback p1);


	@Override
	public void onAccessDenied (fi.oblenex.service.OblenexResource p0, int p1)
	{
		// The int code that accompanies a denial is passed through without being interpreted here.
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

	/**
	 * Holds strong Java references on behalf of the managed peer, so those objects stay reachable
	 * from Java while the peer needs them.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first add, so an instance that never receives a
		// reference never allocates one.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// A null list means nothing was ever added, so there is nothing to clear; otherwise the
		// list is emptied but kept for later adds.
		if (refList != null)
			refList.clear ();
	}
}
