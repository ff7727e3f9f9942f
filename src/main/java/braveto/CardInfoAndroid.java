/*
 * Java Parcelable peer whose parcel behaviour lives in managed code. describeContents and
 * writeToParcel each forward to a private native method bound through the registered method table.
 * The Parcel constructor hands its parcel to the managed object at activation. The static CREATOR
 * field that Parcelable readers look up is filled from the managed side during class
 * initialization.
 */
package braveto;

public class CardInfoAndroid
	implements
		mono.android.IGCUserPeer,
		android.os.Parcelable
{
	public static final String __md_methods;
	public static braveto.CardInfoAndroid_CardInfoAndroidCreator CREATOR;
	static {
		__md_methods = 
			"n_GetCreator:()Lbraveto/CardInfoAndroid_CardInfoAndroidCreator;:__export__\n" +
			"n_describeContents:()I:GetDescribeContentsHandler:Android.OS.IParcelableInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"n_writeToParcel:(Landroid/os/Parcel;I)V:GetWriteToParcel_Landroid_os_Parcel_IHandler:Android.OS.IParcelableInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		mono.android.Runtime.register ("Tuudo.Droid.Model.CardInfoAndroid, Tuudo.Droid", CardInfoAndroid.class, __md_methods);
		// Must follow register, because GetCreator calls a native method that registration binds.
		CREATOR = GetCreator();
	}


	public CardInfoAndroid ()
	{
		super ();
		if (CardInfoAndroid.class == CardInfoAndroid.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CardInfoAndroid, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public CardInfoAndroid (android.os.Parcel p0)
	{
		super ();
		// The parcel goes only to the managed object; nothing on the Java side reads it.
		if (CardInfoAndroid.class == CardInfoAndroid.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CardInfoAndroid, Tuudo.Droid", "Android.OS.Parcel, Mono.Android", this, new java.lang.Object[] { p0 });
	}

	public static braveto.CardInfoAndroid_CardInfoAndroidCreator GetCreator ()
	{
		return n_GetCreator ();
	}

	private native static braveto.CardInfoAndroid_CardInfoAndroidCreator n_GetCreator ();


	@Override
	public int describeContents ()
	{
		return n_describeContents ();
	}

	private native int n_describeContents ();


	@Override
	public void writeToParcel (android.os.Parcel p0, int p1)
	{
		n_writeToParcel (p0, p1);
	}

	private native void n_writeToParcel (android.os.Parcel p0, int p1);

	/**
	 * Keeps runtime-supplied objects reachable until cleared; nulls and duplicates are stored as
	 * given.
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
