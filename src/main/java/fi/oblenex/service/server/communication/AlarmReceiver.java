package fi.oblenex.service.server.communication;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fi.oblenex.service.common.Settings;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.error.OblenexException2;
import fi.oblenex.service.error.OblenexLogic;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;

/**
 * This class is called by the Android OS every 8 hours, and handles
 * synchronization of accesses to user's Android key application.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Parses a millisecond epoch string. Any failure, including a null or non-numeric value, gives
     * defaultDate instead of throwing.
     */
    private static Date parseTimeOrDefault(final String timeString, final Date defaultDate) {
        try {
            long time = Long.parseLong(timeString);
            return new Date(time);
        } catch (Exception x) {
            return defaultDate;
        }
    }

    /**
     * Resumes from the stored "alarm.next.time" if there is one, otherwise starts 8 hours from
     * now. A stored time already in the past makes AlarmManager fire at once.
     */
    private static synchronized void scheduleDefaultAlarm(final Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1 * 8);
        Settings settings = Settings.getInstance(context);
        Date nextTime = parseTimeOrDefault(settings.get("alarm.next.time"), calendar.getTime());
        scheduleRepeatingAlarm(context, nextTime);
    }

    /**
     * Schedules task to synchronize accesses to user's Android device periodically. This method
     * ensures that only one AlarmReceiver is always active.
     */
    public static synchronized void setAlarm(final Context context) {
        Util.log("AlarmReceiver", "Set AlarmReceiver...");
        Settings settings = Settings.getInstance(context);
        // Scheduling again replaces the alarm instead of adding one: the intent and request code
        // are the same each time, and FLAG_CANCEL_CURRENT drops the previous PendingIntent.
        scheduleDefaultAlarm(context);
        // Read by cancelAlarm, which acts only while this is "true".
        settings.set("alarm", "true");
        String lastSyncTime = formatTime(settings.get("alarm.last.time"));
        String nextSyncTime = formatTime(settings.get("alarm.next.time"));
        Util.log("AlarmReceiver", "Status: last sync: " + lastSyncTime + "; next sync: " +
                nextSyncTime);
    }

    /**
     * Cancels scheduled task for synchronizing accesses in user Android device.
     */
    public static synchronized void cancelAlarm(final Context context) {
        Util.log("AlarmReceiver", "Cancelling AlarmReceiver...");
        Settings settings = Settings.getInstance(context);
        // Returns without touching AlarmManager or the stored times when the "alarm" setting is
        // not "true", that is when setAlarm has not run since the last cancel.
        if (!settings.getBoolean("alarm")) {
            Util.log("AlarmReceiver", "AlarmReceiver not set!");
            return;
        }

        // Cancels first and then clears the stored time. A later setAlarm then starts a fresh
        // 8-hour interval instead of resuming the old schedule.
        cancelPendingAlarm(context);

        // reset next alarm time
        settings.set("alarm.next.time", null);
        settings.set("alarm", null);
        Util.log("AlarmReceiver", "AlarmReceiver cancelled!");
    }

    private void synchronizeAccesses(final Context context) {
        Util.log("AlarmReceiver", "synchronizeAccesses()");
        // get a reference to the class that sends data to the Server
        ServerApi server = new ServerApi();

        // start synchronizing accesses asynchronously
        server.synchronize(new IdentityStringTransformer() {
        });

        try{
            // Device info is fetched only when the role is exactly "ROLE_USER". It blocks until
            // the task finishes, and its errors are logged without stopping the receiver.
            if(OblenexLogic.getUser().getUserRole().equals("ROLE_USER")){
                server.getCurrentReservationList();
            }
        }catch (OblenexException2 | InterruptedException | ExecutionException exception){
            Util.log("AlarmReceiver", exception.getMessage(), exception);
            exception.printStackTrace();
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Stored before anything below runs, because code reached from here reads
        // Util.getContext().
        Util.setContext(context);
        Settings settings = Settings.getInstance(context);
        // this class is called by the Alarm Manager every 8 hours
        if (OblenexLogic.isLoggedIn()) {
            // this takes effect only if BOOT_COMPLETED_ACTION can be listened to
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                // schedule an alarm starting 10 minutes from now
                Calendar calendar = Calendar.getInstance();
                // AlarmManager alarms do not survive a reboot, so after boot a new repeating alarm
                // is set 10 minutes ahead.
                calendar.add(Calendar.MINUTE, 10);
                Date nextTime = calendar.getTime();
                scheduleRepeatingAlarm(context, nextTime);
                settings.set("alarm.next.time", "" + nextTime.getTime());
            } else {
                Calendar calendar = Calendar.getInstance();
                // Recorded before synchronize() starts. synchronize() returns at once, so this
                // marks the attempt, not a finished sync.
                settings.set("alarm.last.time", "" + calendar.getTime().getTime());
                synchronizeAccesses(context);
                // repeat in 8 hours
                calendar.add(Calendar.HOUR_OF_DAY, 1 * 8);
                // setRepeating re-arms itself, so nothing is rescheduled here. Only the expected
                // next time is stored, for logging and for scheduleDefaultAlarm to resume from.
                settings.set("alarm.next.time", "" + calendar.getTime().getTime());
                String lastSyncTime = formatTime(settings.get("alarm.last.time"));
                String nextSyncTime = formatTime(settings.get("alarm.next.time"));
                Util.log("AlarmReceiver", "Status: last sync: " + lastSyncTime +
                        "; next sync: " + nextSyncTime);
            }
        }
    }

    /**
     * Returns "n/a" for a null or unparsable value.
     */
    private static String formatTime(String longValue) {
        String result = "n/a";
        try {
            Date date = new Date(Long.parseLong(longValue));
            result = date.toString();
        } catch (Exception x) {
            // ignore
        }
        return result;
    }

    private static synchronized void scheduleRepeatingAlarm(Context context, Date nextTime) {
        Util.log("AlarmReceiver", "Set alarm: starting at " + nextTime
                + ", repeating every 8 hours");
        Settings settings = Settings.getInstance(context);
        settings.set("alarm.next.time", "" + nextTime.getTime());
        // The request code must stay equal to the one in cancelPendingAlarm, or cancelling would
        // target a different PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 234324223, new Intent(context,
                        AlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time and wakes the device. The interval is INTERVAL_HOUR
        // * 8 = 28,800,000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextTime.getTime(),
                AlarmManager.INTERVAL_HOUR * 8, pendingIntent);
    }

    private static synchronized void cancelPendingAlarm(Context context) {
        Util.log("AlarmReceiver", "Remove alarm");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 234324223, new Intent(context,
                        AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels both the PendingIntent itself and the alarm registered with it.
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);
    }

}
