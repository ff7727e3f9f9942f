/*
 * Java peer of a managed Parcelable.Creator. The static block registers the two native methods
 * with the Mono runtime. The constructor activates the managed object, and createFromParcel and
 * newArray forward straight to those natives. The reference list holds Java objects for the
 * managed side until it is cleared.
 */
package braveto;

/**
 * Java side of CardInfoAndroid's managed creator, which the managed GetCreator hands out. Parcel
 * reading calls it through CardInfoAndroid.CREATOR; both calls are routed to the managed type.
 */
public class CardInfoAndroid_CardInfoAndroidCreator
	implements
		mono.android.IGCUserPeer,
		android.os.Parcelable.Creator
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line gives a native method, its JNI signature, the managed handler and the type
		// that declares it. Entries are separated by newlines.
		__md_methods = 
			"n_createFromParcel:(Landroid/os/Parcel;)Ljava/lang/Object;:GetCreateFromParcel_Landroid_os_Parcel_Handler:Android.OS.IParcelableCreatorInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"n_newArray:(I)[Ljava/lang/Object;:GetNewArray_IHandler:Android.OS.IParcelableCreatorInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Model.CardInfoAndroid+CardInfoAndroidCreator, Tuudo.Droid", CardInfoAndroid_CardInfoAndroidCreator.class, __md_methods);
	}


	public CardInfoAndroid_CardInfoAndroidCreator ()
	{
		super ();
		// The exact-class test skips activation when a subclass is being built.
		if (getClass () == CardInfoAndroid_CardInfoAndroidCreator.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CardInfoAndroid+CardInfoAndroidCreator, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public java.lang.Object createFromParcel (android.os.Parcel p0)
	{
		return n_createFromParcel (p0);
	}

	private native java.lang.Object n_createFromParcel (android.os.Parcel p0);


	@Override
	public java.lang.Object[] newArray (int p0)
	{
		return n_newArray (p0);
	}

	private native java.lang.Object[] n_newArray (int p0);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add. Clearing it empties the list but keeps the list
		// itself.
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
