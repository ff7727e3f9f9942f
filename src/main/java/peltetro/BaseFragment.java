package peltetro;

/**
 * Java side of the managed base fragment that every screen but the settings extends. It overrides
 * nothing, so no native is bound; each screen routes its own callbacks.
 */
public class BaseFragment
	extends androidx.fragment.app.Fragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.BaseFragment, Tuudo.Droid", BaseFragment.class, __md_methods);
	}


	public BaseFragment ()
	{
		super ();
		// Only an exact BaseFragment activates here; a screen activates its own managed peer.
		if (getClass () == BaseFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.BaseFragment, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}

	public BaseFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseFragment.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.BaseFragment, Tuudo.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
