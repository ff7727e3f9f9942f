/*
 * A plain Android View, despite its name, backed by a managed type that has no registered native
 * methods. Its three constructors mirror View's, so it can be built in code or inflated from a
 * layout. Each constructor activates the managed counterpart with matching arguments.
 */
package oblerio;

public class RecruitMessSwipeViewHolder
	extends android.view.View
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessSwipeViewHolder, Tuudo.Droid", RecruitMessSwipeViewHolder.class, __md_methods);
	}


	public RecruitMessSwipeViewHolder (android.content.Context context)
	{
		super (context);
		if (RecruitMessSwipeViewHolder.class == RecruitMessSwipeViewHolder.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessSwipeViewHolder, Tuudo.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	/**
	 * The colon-separated signature lists one managed type per argument. This two-argument form is
	 * the one layout inflation calls.
	 */
	public RecruitMessSwipeViewHolder (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (RecruitMessSwipeViewHolder.class == RecruitMessSwipeViewHolder.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessSwipeViewHolder, Tuudo.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	/**
	 * defStyleAttr reaches managed code as a boxed Integer, named System.Int32 in the signature.
	 */
	public RecruitMessSwipeViewHolder (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (RecruitMessSwipeViewHolder.class == RecruitMessSwipeViewHolder.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Adapter.RecruitMess.RecruitMessSwipeViewHolder, Tuudo.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}

	/**
	 * Created on first use; keeps objects added for the managed peer reachable until cleared.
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
