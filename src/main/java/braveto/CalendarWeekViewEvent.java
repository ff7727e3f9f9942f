/*
 * Java peer of a managed week-view event. It extends WeekViewEvent so the week view library can
 * hold it. Each constructor first builds the Java superclass and then has the Mono runtime
 * activate the matching managed object with the same arguments. The static block registers the
 * class before any instance exists, and refList keeps objects reachable on the runtime's behalf.
 */
package braveto;

public class CalendarWeekViewEvent
	extends com.alamkanak.weekview.WeekViewEvent
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Method table given to the runtime at registration; the empty string binds no native methods.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Runs once at class initialization, so registration always comes before any Activate call
		// below.
		mono.android.Runtime.register ("Tuudo.Droid.Model.CalendarWeekViewEvent, Tuudo.Droid", CalendarWeekViewEvent.class, __md_methods);
	}


	public CalendarWeekViewEvent ()
	{
		super ();
		// Activate takes the managed type name, a colon-separated list of parameter types and the
		// argument array; both are empty for this constructor.
		if (CalendarWeekViewEvent.class == CalendarWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CalendarWeekViewEvent, Tuudo.Droid", "", this, new java.lang.Object[] {  });
	}


	public CalendarWeekViewEvent (long p0, java.lang.String p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11)
	{
		super (p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
		// The type list has twelve entries (a long, a string and ten ints) in the same order as
		// the array, so the two must change together.
		if (CalendarWeekViewEvent.class == CalendarWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CalendarWeekViewEvent, Tuudo.Droid", "System.Int64, mscorlib:System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11 });
	}


	public CalendarWeekViewEvent (long p0, java.lang.String p1, java.lang.String p2, java.util.Calendar p3, java.util.Calendar p4)
	{
		super (p0, p1, p2, p3, p4);
		if (CalendarWeekViewEvent.class == CalendarWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CalendarWeekViewEvent, Tuudo.Droid", "System.Int64, mscorlib:System.String, mscorlib:System.String, mscorlib:Java.Util.Calendar, Mono.Android:Java.Util.Calendar, Mono.Android", this, new java.lang.Object[] { p0, p1, p2, p3, p4 });
	}


	public CalendarWeekViewEvent (long p0, java.lang.String p1, java.lang.String p2, java.util.Calendar p3, java.util.Calendar p4, boolean p5)
	{
		super (p0, p1, p2, p3, p4, p5);
		if (CalendarWeekViewEvent.class == CalendarWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CalendarWeekViewEvent, Tuudo.Droid", "System.Int64, mscorlib:System.String, mscorlib:System.String, mscorlib:Java.Util.Calendar, Mono.Android:Java.Util.Calendar, Mono.Android:System.Boolean, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5 });
	}


	public CalendarWeekViewEvent (long p0, java.lang.String p1, java.util.Calendar p2, java.util.Calendar p3)
	{
		super (p0, p1, p2, p3);
		if (CalendarWeekViewEvent.class == CalendarWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CalendarWeekViewEvent, Tuudo.Droid", "System.Int64, mscorlib:System.String, mscorlib:Java.Util.Calendar, Mono.Android:Java.Util.Calendar, Mono.Android", this, new java.lang.Object[] { p0, p1, p2, p3 });
	}


	public CalendarWeekViewEvent (long p0, java.lang.String p1, java.util.Calendar p2, java.util.Calendar p3, java.lang.String p4)
	{
		// Here the Java superclass is built with no arguments; all five values reach only the
		// managed object through Activate.
		super ();
		if (CalendarWeekViewEvent.class == CalendarWeekViewEvent.class)
			mono.android.TypeManager.Activate ("Tuudo.Droid.Model.CalendarWeekViewEvent, Tuudo.Droid", "System.Int64, mscorlib:System.String, mscorlib:Java.Util.Calendar, Mono.Android:Java.Util.Calendar, Mono.Android:System.String, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4 });
	}

	/**
	 * Strong references kept for the runtime; null until the first add, and each add appends,
	 * duplicates included.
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
		// The null check lets clearing run before anything was added.
		if (refList != null)
			refList.clear ();
	}
}
