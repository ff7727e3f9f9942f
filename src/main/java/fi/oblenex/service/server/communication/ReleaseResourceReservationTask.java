/*
 * Asks the server to release the reservation of one resource and records the result locally. The
 * POST body holds the resource id converted with Util.decodeBase64ToHex. On 200, the reply is a
 * time string that is parsed and saved as the reservation's release time, and the pending server
 * update is cleared. Every other outcome, including a parse error, marks the resource with
 * UNDELIVERED_RELEASING_RESOURCE_RESERVATION_UPDATE. On the main thread the result code goes to
 * the listener and to the log.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Releases resource reservation.
 */
public class ReleaseResourceReservationTask extends AsyncTask<URL, Void, String> {

    private ReleaseCallback listener;
    /**
     * The id is kept in its original encoding. The database updates use it in that form, and only
     * the request body uses the hex form.
     */
    private String resourceId;

    interface ReleaseCallback {
        void onResult(String result);
    }

    ReleaseResourceReservationTask(ReleaseCallback listener, String resourceId) {
        this.listener = listener;
        this.resourceId = resourceId;
    }

    private JSONObject buildBody() {
        JSONObject requestPayload = new JSONObject();
        try {
            String resourceId = Util.decodeBase64ToHex(this.resourceId);
            requestPayload.put("resourceId", resourceId);

        } catch (JSONException e) {
            Util.log("AsyncReleaseResourceReservation", e.getMessage(), e);
        }
        return requestPayload;
    }

    @Override
    protected String doInBackground(URL... url) {
        String resultText;
        try {
            JSONObject responseObject = new ServerRequest().send("POST", buildBody(), url);
            if (responseObject != null && responseObject.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
                // The 200 body is a quoted string, so the quote characters are removed before the
                // date is parsed.
                String rawResult = responseObject.getString(String.valueOf(HttpURLConnection.HTTP_OK)).replace("\"", "");
                // The pattern requires milliseconds and a numeric offset such as +0200. Text that
                // does not match throws ParseException and ends on the failure path.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
                Date releaseDate = sdf.parse(rawResult);
                assert releaseDate != null;
                long releaseDateTimestamp = releaseDate.getTime();
                // The release time is stored as epoch milliseconds in string form, keyed by the
                // undecoded resource id.
                AppDatabase.getInstance(Util.getContext()).updateReservationReleasingTime(this.resourceId, String.valueOf(releaseDateTimestamp));
                // The pending update is cleared with null only after the release time has been
                // saved.
                AppDatabase.getInstance(Util.getContext()).updatePendingServerUpdate(this.resourceId, null);
                resultText = "RESULT_RELEASE_RESOURCE_RESERVATION_SUCCESSFUL";
            } else if (responseObject != null && (responseObject.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || responseObject.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED)))) {
                // The undelivered flag is recorded before returning, even when the token must be
                // renewed.
                AppDatabase.getInstance(Util.getContext()).updatePendingServerUpdate(this.resourceId, "UNDELIVERED_RELEASING_RESOURCE_RESERVATION_UPDATE");
                return "RESULT_AUTH_TOKEN_EXPIRED";
            } else {
                AppDatabase.getInstance(Util.getContext()).updatePendingServerUpdate(this.resourceId, "UNDELIVERED_RELEASING_RESOURCE_RESERVATION_UPDATE");
                resultText = "RESULT_RELEASE_RESOURCE_RESERVATION_FAILED";
            }
            return resultText;
        } catch (JSONException | ParseException e) {
            // Bad JSON or a date that cannot be parsed ends up here, and the flag below is set on
            // this path too.
            Util.log("AsyncReleaseResourceReservation", "ERROR_RELEASE_RESOURCE_RESERVATION", e);
        }
        // This is reached only from the catch, because every other path returns inside the try.
        AppDatabase.getInstance(Util.getContext()).updatePendingServerUpdate(this.resourceId, "UNDELIVERED_RELEASING_RESOURCE_RESERVATION_UPDATE");
        return "RESULT_RELEASE_RESOURCE_RESERVATION_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result);
        Util.log("AsyncReleaseResourceReservation", result);
    }
}
