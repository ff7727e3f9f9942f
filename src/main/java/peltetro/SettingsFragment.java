/*
 * Connects an AndroidX preference screen to a managed peer object: each lifecycle callback
 * overridden below, and the shared-preference change callback, is handed unchanged to a native
 * method implemented on the managed side. The static block registers those native methods with
 * mono.android.Runtime when the class is first initialised, so the binding exists before any
 * instance callback can run. The constructor then activates the matching managed object. The
 * reference list keeps Java objects alive for as long as that peer needs them.
 */
package peltetro;

public class SettingsFragment
	extends androidx.preference.PreferenceFragmentCompat
	implements
		mono.android.IGCUserPeer,
		android.content.SharedPreferences.OnSharedPreferenceChangeListener
{
	/** @hide */
	public static final String __md_methods;
	static {
		// Each entry has the form name:JNI signature:handler getter and ends in a newline. The
		// listener entry adds a fourth field naming the invoker type that carries the interface
		// callback. The trailing empty string only closes the concatenation.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onCreatePreferences:(Landroid/os/Bundle;Ljava/lang/String;)V:GetOnCreatePreferences_Landroid_os_Bundle_Ljava_lang_String_Handler\n" +
			"n_onAttach:(Landroid/content/Context;)V:GetOnAttach_Landroid_content_Context_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onSharedPreferenceChanged:(Landroid/content/SharedPreferences;Ljava/lang/String;)V:GetOnSharedPreferenceChanged_Landroid_content_SharedPreferences_Ljava_lang_String_Handler:Android.Content.ISharedPreferencesOnSharedPreferenceChangeListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.SettingsFragment, Tuudo.Droid", SettingsFragment.class, __md_methods);
	}

	public SettingsFragment ()
	{
		super ();
		if (SettingsFragment.class == SettingsFragment.class) {
			// Binds a managed instance to this Java object. The empty signature string selects the
			// managed parameterless constructor, which matches the empty argument array.
			mono.android.TypeManager.Activate (
					"Tuudo.Droid.Fragment.SettingsFragment, Tuudo.Droid",
					"",
					this,
					new java.lang.Object[] {  }
			);
		}
	}

	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle bundle)
	{
		n_onViewCreated (view, bundle);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle bundle);


	@Override
	public void onCreatePreferences (android.os.Bundle bundle, java.lang.String rootKey)
	{
		n_onCreatePreferences (bundle, rootKey);
	}

	private native void n_onCreatePreferences (android.os.Bundle bundle, java.lang.String rootKey);


	@Override
	public void onAttach (android.content.Context context)
	{
		n_onAttach (context);
	}

	private native void n_onAttach (android.content.Context context);


	@Override
	public void onResume ()
	{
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
	public void onSharedPreferenceChanged (android.content.SharedPreferences preferences, java.lang.String key)
	{
		n_onSharedPreferenceChanged (preferences, key);
	}

	private native void n_onSharedPreferenceChanged (android.content.SharedPreferences preferences, java.lang.String key);


	/**
	 * Strong references handed over by the runtime, held so the Java collector keeps those objects
	 * while this peer lives. The list is created lazily on the first add.
	 */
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
