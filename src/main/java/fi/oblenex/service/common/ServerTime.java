/*
 * Keeps the server clock as an offset from the device clock, persisted in Settings under
 * "server.time" and loaded lazily on the first read. Both public methods are synchronized on the
 * class, so the offset and the loaded flag change together. The nested receiver resets the offset
 * to zero when the device clock changes.
 */
package fi.oblenex.service.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServerTime {
    private static long offset;
    private static boolean loaded = false;

    public synchronized static void setServerTime(long serverTime) {
        if (serverTime == 0) {
            offset = 0;
        } else {
            // Example: local time 1000 and server time 400 give offset 600, so when local time
            // later reads 1100, getServerTime returns 500. A server time of 0 resets the offset,
            // so the device clock is used unchanged.
            offset = System.currentTimeMillis() - serverTime;
        }
        Settings.getInstance().set("server.time", offset + "");
        loaded = true;
    }

    private static void loadOffset() {
        try {
            // A missing or non-numeric value throws and is swallowed, which leaves loaded false
            // and the offset at 0, so the load is retried on the next read.
            offset = Long.parseLong(Settings.getInstance().get("server.time"));
            loaded = true;
        } catch (Throwable e) {
        }
    }

    public synchronized static long getServerTime() {
        if (!loaded) {
            loadOffset();
        }
        return System.currentTimeMillis() - offset;
    }

    public static class TimeChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Util.log("ServerTime", "Device's time changed");
            Context ctx = context.getApplicationContext();
            // Settings.getInstance() reads Util's context, so it must be set before setServerTime
            // runs.
            Util.setContext(ctx);
            setServerTime(0);
        }
    }
}
