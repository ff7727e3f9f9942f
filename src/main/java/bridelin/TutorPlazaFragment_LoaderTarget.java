/*
 * Picasso image-load target whose failure, success and prepare callbacks are forwarded to native
 * methods bound through the Mono runtime. The class is registered with its three bound methods
 * when it loads. A constructor activates a managed peer, optionally with a menu item, after which
 * Picasso's calls pass through unchanged to the native side. refList holds the references the
 * runtime adds.
 */
package bridelin;

public class TutorPlazaFragment_LoaderTarget
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
		,
		com.squareup.picasso.Target
{
	public static final String __md_methods;
	static {
		// Unlike the fragment lists, each entry here has a fourth field naming the invoker type
		// for the implemented Target interface.
		__md_methods = 
			"n_onBitmapFailed:(Landroid/graphics/drawable/Drawable;)V:GetOnBitmapFailed_Landroid_graphics_drawable_Drawable_Handler:Square.Picasso.ITargetInvoker, Square.Picasso\n" +
			"n_onBitmapLoaded:(Landroid/graphics/Bitmap;Lcom/squareup/picasso/Picasso$LoadedFrom;)V:GetOnBitmapLoaded_Landroid_graphics_Bitmap_Lcom_squareup_picasso_Picasso_LoadedFrom_Handler:Square.Picasso.ITargetInvoker, Square.Picasso\n" +
			"n_onPrepareLoad:(Landroid/graphics/drawable/Drawable;)V:GetOnPrepareLoad_Landroid_graphics_drawable_Drawable_Handler:Square.Picasso.ITargetInvoker, Square.Picasso\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Fragment.Tutor.TutorPlazaFragment+LoaderTarget, Tuudo.Droid", TutorPlazaFragment_LoaderTarget.class, __md_methods);
	}


	public TutorPlazaFragment_LoaderTarget ()
	{
		super ();
		if (TutorPlazaFragment_LoaderTarget.class == TutorPlazaFragment_LoaderTarget.class) {
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorPlazaFragment+LoaderTarget, Tuudo.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TutorPlazaFragment_LoaderTarget (android.view.MenuItem item)
	{
		super ();
		if (TutorPlazaFragment_LoaderTarget.class == TutorPlazaFragment_LoaderTarget.class) {
			// The menu item goes only into the activation arguments; no Java field here keeps it.
			mono.android.TypeManager.Activate ("Tuudo.Droid.Fragment.Tutor.TutorPlazaFragment+LoaderTarget, Tuudo.Droid", "Android.Views.IMenuItem, Mono.Android", this, new java.lang.Object[] { item });
		}
	}


	@Override
	public void onBitmapFailed (android.graphics.drawable.Drawable errorDrawable)
	{
		// errorDrawable is forwarded as received and may be null if the request set no error
		// image.
		n_onBitmapFailed (errorDrawable);
	}

	private native void n_onBitmapFailed (android.graphics.drawable.Drawable errorDrawable);


	@Override
	public void onBitmapLoaded (android.graphics.Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from)
	{
		// Both the decoded bitmap and its source enum go to the native handler, which decides how
		// to use them.
		n_onBitmapLoaded (bitmap, from);
	}

	private native void n_onBitmapLoaded (android.graphics.Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from);


	@Override
	public void onPrepareLoad (android.graphics.drawable.Drawable placeHolderDrawable)
	{
		// Called before loading starts, with the placeholder drawable forwarded unchanged, which
		// may be null if none was set.
		n_onPrepareLoad (placeHolderDrawable);
	}

	private native void n_onPrepareLoad (android.graphics.drawable.Drawable placeHolderDrawable);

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
		// Clearing leaves an empty list in place for later adds.
		if (refList != null)
			refList.clear ();
	}
}
