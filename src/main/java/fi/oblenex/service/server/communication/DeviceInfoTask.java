/*
 * Uploads one device's metadata to the server in the background and, on success, stores a local
 * copy of it marked "DELIVERED". The request body is built from the ResourceMetadata passed in and
 * sent as a POST. On a 200 reply the callback receives the server's reply body as JSON text rather
 * than a result code. Otherwise it receives RESULT_AUTH_TOKEN_EXPIRED for 401/403 or
 * RESULT_DEVICE_INFO_FAILED, so callers must tell JSON from codes.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.ResourceMetadata;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoTask extends AsyncTask<URL, Void, String> {
    private ResultCallback callback;
    private ResourceMetadata deviceInfo;
    /**
     * The field initializer runs before the constructor body, so the repository is fetched through
     * Util.getContext() each time a task is created.
     */
    private AppDatabase repository = AppDatabase.getInstance(Util.getContext());

    //Async task that handles the storage of the device info in the server
    DeviceInfoTask(ResultCallback callback, ResourceMetadata deviceInfo) {
        this.callback = callback;
        this.deviceInfo = deviceInfo;
    }

    //Create the JSON body request which will be sent to the server
    private JSONObject buildRequestBody() {
        JSONObject body = new JSONObject();
        try {
            // The resource id is sent as hex.
            body.put("resourceId", Util.decodeBase64ToHex(deviceInfo.getResourceId()));
            body.put("serialNumber", deviceInfo.getSerialNumber());
            body.put("firmwareInfo", deviceInfo.getFirmwareInfo());
            body.put("buildHash", deviceInfo.getBuildHash());
            body.put("macAddress", deviceInfo.getMacAddress()); // Here to send device mac as such
            // The check is case-sensitive, so a version of "Legacy" would still be sent.
            if (deviceInfo.getProtocolVersion() != null && !deviceInfo.getProtocolVersion().equals("legacy")) {
                body.put("protocolVersion", deviceInfo.getProtocolVersion()); // Only if exists and is not legacy
            }
        } catch (JSONException e) {
            Util.log("AsyncDeviceInfo",e.getMessage(), e);
        }
        return body;
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {

            //Create the request through ServerRequest Class
            ServerRequest request = new ServerRequest();
            JSONObject response = request.send("POST", buildRequestBody(), urls);

            //Process the response
            if (response != null && response.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
                // The copy takes every sent field except protocolVersion, so the stored record
                // never carries it.
                ResourceMetadata deviceInfoObject = new ResourceMetadata();
                deviceInfoObject.setResourceId(deviceInfo.getResourceId());
                deviceInfoObject.setSerialNumber(deviceInfo.getSerialNumber());
                deviceInfoObject.setMacAddress(deviceInfo.getMacAddress());
                deviceInfoObject.setFirmwareInfo(deviceInfo.getFirmwareInfo());
                deviceInfoObject.setBuildHash(deviceInfo.getBuildHash());
                repository.saveDeviceInfo(deviceInfoObject, "DELIVERED");

                // The 200 entry must be JSON object text. Otherwise JSONException yields
                // RESULT_DEVICE_INFO_FAILED, even though the device info was already saved as
                // delivered just above.
                JSONObject body = new JSONObject(response.getString(String.valueOf(HttpURLConnection.HTTP_OK)));
                // String.valueOf on a JSONObject gives its compact JSON text, which is what the
                // callback receives.
                return String.valueOf(body);

            } else if (response != null) {
                if (response.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || response.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                    return "RESULT_AUTH_TOKEN_EXPIRED";
                }
            }

        } catch (JSONException e) {
            Util.log("AsyncDeviceInfo", "ERROR_DEVICE_INFO", e);
        }
        return "RESULT_DEVICE_INFO_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result);
        Util.log("AsyncDeviceInfo", result);
    }

    interface ResultCallback {
        void onResult(String result);
    }
}
