// Stand-in for the week view library's event: its only published release lacks the all-day
// constructor that the wrappers call. It holds an event's id, name, location, start, end and
// all-day flag, with just the constructors that the wrappers call.
package com.alamkanak.weekview;

import java.util.Calendar;

public class WeekViewEvent {
	private long id;
	private String name;
	private String location;
	private Calendar startTime;
	private Calendar endTime;
	private boolean allDay;

	public WeekViewEvent ()
	{
	}

	public WeekViewEvent (long id, String name, int startYear, int startMonth, int startDay, int startHour, int startMinute,
			int endYear, int endMonth, int endDay, int endHour, int endMinute)
	{
		this (id, name, null, calendar (startYear, startMonth, startDay, startHour, startMinute),
				calendar (endYear, endMonth, endDay, endHour, endMinute));
	}

	public WeekViewEvent (long id, String name, String location, Calendar startTime, Calendar endTime)
	{
		this (id, name, location, startTime, endTime, false);
	}

	public WeekViewEvent (long id, String name, String location, Calendar startTime, Calendar endTime, boolean allDay)
	{
		this.id = id;
		this.name = name;
		this.location = location;
		this.startTime = startTime;
		this.endTime = endTime;
		this.allDay = allDay;
	}

	public WeekViewEvent (long id, String name, Calendar startTime, Calendar endTime)
	{
		this (id, name, null, startTime, endTime);
	}

	/** Months count from 1, as a calendar reader writes them. */
	private static Calendar calendar (int year, int month, int day, int hour, int minute)
	{
		Calendar c = Calendar.getInstance ();
		c.clear ();
		c.set (year, month - 1, day, hour, minute);
		return c;
	}
}
