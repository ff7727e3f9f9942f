/*
 * Registers this device with the server and passes one result string to a callback. buildBody
 * turns the constructor's strings into a JSON object and strips whitespace from every value.
 * doInBackground POSTs that object on the AsyncTask worker thread and maps the reply to either the
 * server's payload or a fixed result code. onPostExecute then hands the string to the listener on
 * the main thread. The reply is read by looking up the HTTP status code as text, such as "200",
 * and taking the body text stored under that key.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Register Device.
 * This async task will try to register device. It takes as a callback a listener interface and
 * notifies it when it has finished, reporting its result.
 * On success the result is the payload returned by the server.
 */
class DeviceRegistrationTask extends AsyncTask<URL, Void, String> {

    /**
     * The result is delivered here in onPostExecute, so a null listener throws at that point.
     */
    private RegistrationCallback listener;
    /**
     * Every field except attestation must be non-null, because buildBody calls replaceAll on each
     * one.
     */
    private String publicKey, attestation, imei, manufacturer, model, osVersion, pushPlatform, pushToken;

    interface RegistrationCallback {
        void onResult(String result);
    }

    DeviceRegistrationTask(RegistrationCallback listener, String key, String attestation, String imei, String manufacturer, String model,
                           String osVersion, String pushPlatform, String pushToken) {
        this.listener = listener;
        this.publicKey = key;
        this.imei = imei;
        this.manufacturer = manufacturer;
        this.attestation = attestation;
        this.model = model;
        this.osVersion = osVersion;
        this.pushPlatform = pushPlatform;
        this.pushToken = pushToken;
    }

    private JSONObject buildBody() {
        JSONObject requestPayload = new JSONObject();
        try {
            // "\\s" matches any whitespace character, so a key that was split across lines, such
            // as "AB CD\nEF", is sent as "ABCDEF".
            String key = this.publicKey.replaceAll("\\s","");
                requestPayload.put("publickey", key);
                // When attestation is null, the "safetynet" object is left out of the body instead
                // of being sent empty.
                if (attestation != null) {
                    JSONObject safetyNetJSONObject = new JSONObject();
                    safetyNetJSONObject.put("attestation", attestation.replaceAll("\\s", ""));
                    requestPayload.put("safetynet", safetyNetJSONObject);
                }

                requestPayload.put("imei", imei.replaceAll("\\s",""));
                requestPayload.put("manufacturer", manufacturer.replaceAll("\\s",""));
                requestPayload.put("model", model.replaceAll("\\s",""));
                requestPayload.put("osversion", osVersion.replaceAll("\\s",""));
                requestPayload.put("pushPlatform", pushPlatform.replaceAll("\\s",""));
                requestPayload.put("pushToken", pushToken.replaceAll("\\s",""));

        } catch (JSONException e) {
            Util.log("AsyncRegisterDevice", e.getMessage(), e);
        }
        return requestPayload;
    }

    @Override
    protected String doInBackground(URL... url) {
        try {
            JSONObject responseObject = new ServerRequest().send("POST", buildBody(), url);
            // Only a 200 entry counts as success. Its value is JSON text, so it is parsed a second
            // time to reach "payload".
            if (responseObject != null && responseObject.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
                responseObject = new JSONObject(responseObject.getString(String.valueOf(HttpURLConnection.HTTP_OK)));
                // A 200 body without a "payload" key falls through to
                // RESULT_REGISTER_DEVICE_FAILED.
                if (responseObject.has("payload")) {
                    return responseObject.getString("payload");
                }
            } else if (responseObject != null){
                // 403 and 401 share one result code, which tells the caller the token must be
                // renewed.
                if (responseObject.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || responseObject.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                    return "RESULT_AUTH_TOKEN_EXPIRED";
                }
            }
            return "RESULT_REGISTER_DEVICE_FAILED";
        } catch (JSONException e) {
            Util.log("AsyncRegisterDevice", "ERROR_REGISTER_DEVICE", e);
        }
        return "RESULT_REGISTER_DEVICE_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // Every path in doInBackground returns a non-null string, so the listener always receives
        // text.
        listener.onResult(result);
    }
}
