/*
 * Java peer of a managed week-view event that subclasses WeekViewEvent so the week view library
 * can store and draw it. Every constructor calls the matching superclass constructor first, then
 * activates the managed object with a parameter-type list and argument array. Class initialization
 * registers the type with an empty method table, so nothing here forwards to native code.
 */
package braveto;

public class CustomWeekViewEvent
	extends com.alamkanak.weekview.WeekViewEvent
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Empty table: no native methods are bound for this class.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Static initialization guarantees this runs before any constructor reaches Activate.
		mono.android.Runtime.register ("Tuudo.Droid.Model.CustomWeekViewEvent, Tuudo.Droid", CustomWeekViewEvent.class, __md_methods);
	}


	public CustomWeekViewEvent ()
	{
		super ();
		// With no arguments, both the type list and the argument array are empty.
		if (CustomWeekViewEvent.class == CustomWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CustomWeekViewEvent, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public CustomWeekViewEvent (long p0, java.lang.String p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11)
	{
		super (p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
		// Twelve types in order (long, string, then ten ints) line up one-to-one with p0 through
		// p11 in the array.
		if (CustomWeekViewEvent.class == CustomWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CustomWeekViewEvent, Tuudo.Droid", "System.Int64, mscorlib:System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11 });
	}


	public CustomWeekViewEvent (long p0, java.lang.String p1, java.lang.String p2, java.util.Calendar p3, java.util.Calendar p4)
	{
		super (p0, p1, p2, p3, p4);
		// The Calendar arguments are described by their managed wrapper type rather than a core
		// library type.
		if (CustomWeekViewEvent.class == CustomWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CustomWeekViewEvent, Tuudo.Droid", "System.Int64, mscorlib:System.String, mscorlib:System.String, mscorlib:Java.Util.Calendar, Mono.Android:Java.Util.Calendar, Mono.Android", this, new java.lang.Object[] { p0, p1, p2, p3, p4 });
	}


	public CustomWeekViewEvent (long p0, java.lang.String p1, java.lang.String p2, java.util.Calendar p3, java.util.Calendar p4, boolean p5)
	{
		super (p0, p1, p2, p3, p4, p5);
		if (CustomWeekViewEvent.class == CustomWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CustomWeekViewEvent, Tuudo.Droid", "System.Int64, mscorlib:System.String, mscorlib:System.String, mscorlib:Java.Util.Calendar, Mono.Android:Java.Util.Calendar, Mono.Android:System.Boolean, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5 });
	}


	public CustomWeekViewEvent (long p0, java.lang.String p1, java.util.Calendar p2, java.util.Calendar p3)
	{
		super (p0, p1, p2, p3);
		if (CustomWeekViewEvent.class == CustomWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CustomWeekViewEvent, Tuudo.Droid", "System.Int64, mscorlib:System.String, mscorlib:Java.Util.Calendar, Mono.Android:Java.Util.Calendar, Mono.Android", this, new java.lang.Object[] { p0, p1, p2, p3 });
	}


	public CustomWeekViewEvent (long p0, java.lang.String p1, java.util.Calendar p2, java.util.Calendar p3, java.lang.String p4)
	{
		// Only this constructor skips its arguments in the super call; the superclass is built
		// empty and the five values go to the managed object alone.
		super ();
		if (CustomWeekViewEvent.class == CustomWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CustomWeekViewEvent, Tuudo.Droid", "System.Int64, mscorlib:System.String, mscorlib:Java.Util.Calendar, Mono.Android:Java.Util.Calendar, Mono.Android:System.String, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4 });
	}

	/**
	 * Strong references held for the runtime; stays null until monodroidAddReference first runs.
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
		// Clear empties the list but keeps it for later adds.
		if (refList != null)
			refList.clear ();
	}
}
