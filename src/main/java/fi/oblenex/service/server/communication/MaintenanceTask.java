/*
 * Uploads the pending maintenance event logs of one resource and records in the local database
 * whether they were delivered. The constructor loads every maintenance event for the resource of
 * the given log. buildLogsPayload merges the log ids of those events into one deduplicated array,
 * then adds the serial number, battery level, alarm and hex resource id taken from the last event.
 * doInBackground POSTs that object and, depending on the status key in the reply, saves each
 * loaded event as DELIVERED or NOT_DELIVERED. The listener then receives either the raw reply text
 * or a fixed code.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.OblenexService;
import fi.oblenex.service.common.Settings;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.EventLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceTask extends AsyncTask<URL, Void, String> {

    /**
     * This list is filled once in the constructor. The request body and the per-event database
     * updates both walk this same list, so each event that is sent is also an event that gets
     * marked.
     */
    private List<EventLog> logs;
    private MaintenanceCallback listener;
    private String resourceKey;
    private String serialNumber;
    /**
     * This is set during field initialisation, which runs before the constructor body, so it is
     * ready when the constructor queries it.
     */
    private AppDatabase database = AppDatabase.getInstance(Util.getContext());

    interface MaintenanceCallback {
        void onResult(String result);
    }

    /**
     * Only the resource id and serial number of the passed log are read here. Its log ids are
     * included only if the database query returns that event.
     */
    MaintenanceTask(MaintenanceCallback listener, EventLog log) {
        resourceKey = log.getResourceId();
        this.listener = listener;
        serialNumber = log.getSerialNr();
        // The database query runs here, on whichever thread creates the task, not inside
        // doInBackground.
        logs = database.getMaintenanceEvents(resourceKey);
    }

    private JSONObject buildLogsPayload() {
        JSONObject requestPayload = new JSONObject();
        JSONArray logsArray = new JSONArray();
        ArrayList<String> logIds = new ArrayList<>();
        try {
            // Each pass overwrites "logs" in the payload, so the final object holds the ids
            // gathered from all events. The other fields are written only on the last pass, using
            // the last event.
            for (int i = 0; i < logs.size(); i++) {
                Util.log("AsyncMaintenance","Processing log " + logs.get(i));
                // getData is a bracketed comma list, so "[12,7,null]" becomes "12", "7" and
                // "null". Pieces are not trimmed, so "7" and " 7" count as different ids.
                String[] ids = logs.get(i).getLogIds().replaceAll("[\\[\\]]", "").split(",");
                for (String s : ids) {
                    assert s != null;
                    // For example, events holding "[3,null]" and "[3,5]" produce the array
                    // ["3","5"], because "null" pieces and repeated ids are skipped.
                    if (!s.equals("null") && !logIds.contains(s)) {
                        logsArray.put(s);
                        logIds.add(s);
                    }
                }
                // When no ids were collected, a missing battery level is sent as the number 0, and
                // "alarm" is added, as true, only when one is set.
                if (logsArray.length() == 0) {
                    requestPayload.put("logs", new JSONArray());
                    if (i == logs.size() - 1) {
                        requestPayload.put("serialNumber", serialNumber);
                        if (logs.get(i).getBatteryLevel() == null) {
                            requestPayload.put("batteryLevel", 0);
                        } else {
                            requestPayload.put("batteryLevel", "" + logs.get(i).getBatteryLevel());
                        }
                        if (logs.get(i).getAlarm() != null) {
                            requestPayload.put("alarm", true);
                        }
                        requestPayload.put("resourceId", Util.decodeBase64ToHex(resourceKey).toUpperCase());
                    }
                } else {
                    // When ids were collected, battery level and alarm are always sent as text, so
                    // a null value becomes the string "null".
                    requestPayload.put("logs", logsArray);
                    if (i == logs.size() - 1) {
                        requestPayload.put("serialNumber", serialNumber);
                        requestPayload.put("batteryLevel", "" + logs.get(i).getBatteryLevel());
                        requestPayload.put("alarm", "" + logs.get(i).getAlarm());
                        requestPayload.put("resourceId", Util.decodeBase64ToHex(resourceKey).toUpperCase());
                    }
                }
            }
        } catch (JSONException e) {
            Util.log("AsyncMaintenance", e.getMessage(), e);
        }
        return requestPayload;
    }

    @Override
    protected String doInBackground(URL... url) {
        // buildLogsPayload runs here on the worker thread. An empty logs list produces an empty
        // JSON object.
        JSONObject res = new ServerRequest().send("POST", buildLogsPayload(), url);
        if (res != null && res.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
            // On 200, each event is marked DELIVERED with the current time before the resource's
            // delivered data is deleted.
            for (EventLog log : logs) {
                database.saveResourceMaintenanceData(log, "DELIVERED", String.valueOf(HttpURLConnection.HTTP_OK), new Date().getTime());
            }
            database.deleteDeliveredMaintenanceData(resourceKey);
            return String.valueOf(res);
        } else if (res != null && (res.has(String.valueOf(HttpURLConnection.HTTP_GONE)) || res.has(String.valueOf(HttpURLConnection.HTTP_NOT_FOUND)))) {
            if (Settings.getInstance().getBoolean("diagnostic.enabled")) {
                OblenexService.Debug.sendErrorReport("MAINTENANCE_ERROR_1_INVALID_SERIAL_NUMBER", true);
            }
            // This counts events whose stored error code is already 404 or 410. When the count
            // reaches exactly four, the resource's 404 data is deleted once. For example, stored
            // codes 404, 410, 404, 404 trigger the delete while the fourth event is handled. Every
            // event is still saved as NOT_DELIVERED with code 404.
            int errorCount = 0;
            for (EventLog log : logs) {
                final String serverErrorCode = log.getServerErrorCode();
                if (serverErrorCode.equals(String.valueOf(HttpURLConnection.HTTP_NOT_FOUND)) || serverErrorCode.equals(String.valueOf(HttpURLConnection.HTTP_GONE)))
                    errorCount++;
                if (errorCount == 4) database.deleteMaintenanceData(resourceKey, String.valueOf(HttpURLConnection.HTTP_NOT_FOUND));
                database.saveResourceMaintenanceData(log, "NOT_DELIVERED", String.valueOf(HttpURLConnection.HTTP_NOT_FOUND), new Date().getTime());
            }
            return String.valueOf(res);
        } else if (res != null && (res.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || res.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED)))) {
            // On 403 or 401, every event is saved as NOT_DELIVERED with no response code, and the
            // caller is asked to renew the token.
            for (EventLog log : logs) {
                database.saveResourceMaintenanceData(log, "NOT_DELIVERED", "NO_RESPONSE_CODE", new Date().getTime());
            }
            return "RESULT_AUTH_TOKEN_EXPIRED";
        }
        // A null reply or any other status ends here, and every event is marked as undelivered.
        for (EventLog log : logs) {
            database.saveResourceMaintenanceData(log, "NOT_DELIVERED", "NO_RESPONSE_CODE", new Date().getTime());
        }
        return "RESULT_MAINTENANCE_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener gets the raw reply text on 200, 404 or 410, and a fixed RESULT_ code
        // otherwise.
        listener.onResult(result);
        Util.log("AsyncMaintenance", result);
    }
}
