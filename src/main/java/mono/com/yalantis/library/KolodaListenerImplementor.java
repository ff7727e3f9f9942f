/*
 * Forwards each card-deck listener callback into managed code: every public callback passes its
 * arguments unchanged to a private native method of the same name with an n_ prefix. The static
 * block registers those native methods with the Mono runtime before any instance exists, and the
 * constructor then creates the paired managed object.
 */
package mono.com.yalantis.library;

public class KolodaListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.yalantis.library.KolodaListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry names a native method, its JNI signature, the managed handler
		// getter and the invoker type that supplies it; the trailing empty string only closes the
		// concatenation.
		__md_methods = 
			"n_onCardDoubleTap:(I)V:GetOnCardDoubleTap_IHandler:Com.Yalantis.Library.IKolodaListenerInvoker, Koloda\n" +
			"n_onCardDrag:(ILandroid/view/View;F)V:GetOnCardDrag_ILandroid_view_View_FHandler:Com.Yalantis.Library.IKolodaListenerInvoker, Koloda\n" +
			"n_onCardLongPress:(I)V:GetOnCardLongPress_IHandler:Com.Yalantis.Library.IKolodaListenerInvoker, Koloda\n" +
			"n_onCardSingleTap:(I)V:GetOnCardSingleTap_IHandler:Com.Yalantis.Library.IKolodaListenerInvoker, Koloda\n" +
			"n_onCardSwipedLeft:(I)V:GetOnCardSwipedLeft_IHandler:Com.Yalantis.Library.IKolodaListenerInvoker, Koloda\n" +
			"n_onCardSwipedRight:(I)V:GetOnCardSwipedRight_IHandler:Com.Yalantis.Library.IKolodaListenerInvoker, Koloda\n" +
			"n_onClickLeft:(I)V:GetOnClickLeft_IHandler:Com.Yalantis.Library.IKolodaListenerInvoker, Koloda\n" +
			"n_onClickRight:(I)V:GetOnClickRight_IHandler:Com.Yalantis.Library.IKolodaListenerInvoker, Koloda\n" +
			"n_onEmptyDeck:()V:GetOnEmptyDeckHandler:Com.Yalantis.Library.IKolodaListenerInvoker, Koloda\n" +
			"n_onNewTopCard:(I)V:GetOnNewTopCard_IHandler:Com.Yalantis.Library.IKolodaListenerInvoker, Koloda\n" +
			"";
		// Registration ties this Java class to the named managed type so the native methods listed
		// above can be bound.
		mono.android.Runtime.register ("Com.Yalantis.Library.IKolodaListenerImplementor, Koloda", KolodaListenerImplementor.class, __md_methods);
	}


	public KolodaListenerImplementor ()
	{
		super ();
		// The class is compared with itself, so activation runs on every construction, creating
		// the managed peer with an empty signature and no arguments.
		if (KolodaListenerImplementor.class == KolodaListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Yalantis.Library.IKolodaListenerImplementor, Koloda", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onCardDoubleTap (int p0)
	{
		// The position argument goes through untouched; every callback below follows the same
		// one-line forwarding.
		n_onCardDoubleTap (p0);
	}

	private native void n_onCardDoubleTap (int p0);


	@Override
	public void onCardDrag (int p0, android.view.View p1, float p2)
	{
		n_onCardDrag (p0, p1, p2);
	}

	private native void n_onCardDrag (int p0, android.view.View p1, float p2);


	@Override
	public void onCardLongPress (int p0)
	{
		n_onCardLongPress (p0);
	}

	private native void n_onCardLongPress (int p0);


	@Override
	public void onCardSingleTap (int p0)
	{
		n_onCardSingleTap (p0);
	}

	private native void n_onCardSingleTap (int p0);


	@Override
	public void onCardSwipedLeft (int p0)
	{
		n_onCardSwipedLeft (p0);
	}

	private native void n_onCardSwipedLeft (int p0);


	@Override
	public void onCardSwipedRight (int p0)
	{
		n_onCardSwipedRight (p0);
	}

	private native void n_onCardSwipedRight (int p0);


	@Override
	public void onClickLeft (int p0)
	{
		n_onClickLeft (p0);
	}

	private native void n_onClickLeft (int p0);


	@Override
	public void onClickRight (int p0)
	{
		n_onClickRight (p0);
	}

	private native void n_onClickRight (int p0);


	@Override
	public void onEmptyDeck ()
	{
		n_onEmptyDeck ();
	}

	private native void n_onEmptyDeck ();


	@Override
	public void onNewTopCard (int p0)
	{
		n_onNewTopCard (p0);
	}

	private native void n_onNewTopCard (int p0);

	/**
	 * Created lazily on the first added reference, so it stays null for objects never given one;
	 * its entries are strong references that keep their targets reachable from Java until cleared.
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
		// The null check makes clearing a no-op when nothing was ever added.
		if (refList != null)
			refList.clear ();
	}
}
