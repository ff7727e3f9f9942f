/*
 * Java peer for an Activity whose callbacks run in managed code. Android creates it through the
 * public no-argument constructor, which builds the managed object. The onCreate and
 * onActivityResult overrides forward their arguments to native methods bound in the static block.
 */
package selveren;

public class FilePickerActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native method bindings with the Mono runtime.
	static {
		// Lists the two overridden callbacks whose calls go to managed handlers.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.FilePicker.FilePickerActivity, Tuudo.Droid", FilePickerActivity.class, __md_methods);
	}


	public FilePickerActivity ()
	{
		super ();
		// Creates the managed counterpart of this peer.
		if (FilePickerActivity.class == FilePickerActivity.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.FilePicker.FilePickerActivity, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	/**
	 * requestCode, resultCode and the result Intent, which may be null, pass through unchanged.
	 * The managed handler decides what the result means.
	 */
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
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
