/*
 * Saves edited personal details on the server and, once the server accepts them, in AppDatabase.
 * The UserInfo given to the constructor is turned into a JSON body and sent with PUT in the
 * background. Only a 200 reply writes it locally. 401/403 give RESULT_AUTH_TOKEN_EXPIRED, and
 * other statuses or no reply give RESULT_EDIT_PERSONAL_INFO_FAILED and leave stored data as it
 * was. The result code is passed to the callback on the main thread.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.UserInfo;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPersonalInfoTask extends AsyncTask<URL, Void, String> {
    private UserInfo personalInfo;
    private ResultCallback callback;
    /**
     * The field initializer fetches the repository through Util.getContext() whenever a task is
     * created.
     */
    private AppDatabase repository = AppDatabase.getInstance(Util.getContext());

    //Async task that handles communication with the server to save changed personal information
    EditPersonalInfoTask(ResultCallback callback, UserInfo personalInfo) {
        this.callback = callback;
        this.personalInfo = personalInfo;
    }

    //Create the JSON body request which will be sent to the server
    private JSONObject buildRequestBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("firstName", personalInfo.getFirstName());
            body.put("lastName", personalInfo.getLastName());
            body.put("streetAddress", personalInfo.getStreetAddress());
            // The server key is "zipCode", while the getter is spelled getZipcode.
            body.put("zipCode", personalInfo.getZipcode());
            body.put("city", personalInfo.getCity());
            body.put("country", personalInfo.getCountry());
            body.put("phoneNumber", personalInfo.getPhoneNumber());
        } catch (JSONException e) {
            Util.log("AsyncEditPersonalInfo",e.getMessage(), e);
        }
        return body;
    }

    @Override
    protected String doInBackground(URL... urls) {

        //Create the request through ServerRequest Class
        ServerRequest request = new ServerRequest();
        JSONObject response = request.send("PUT", buildRequestBody(), urls);

        //Process the response
        if (response != null && response.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
            // The same UserInfo instance the body was built from is stored, so the server and
            // local copies match only if the caller does not change it while the task runs.
            repository.saveEditedPersonalData(personalInfo);

            // Success is reported only after the local save has returned.
            return "RESULT_EDIT_PERSONAL_INFO_SUCCESSFUL";

        } else if (response != null) {
            if (response.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || response.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                return "RESULT_AUTH_TOKEN_EXPIRED";
            }
        }
        return "RESULT_EDIT_PERSONAL_INFO_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result);
        Util.log("AsyncEditPersonalInfo", result);
    }

    interface ResultCallback {
        void onResult(String result);
    }
}
