/*
 * Fetches the signed-in user's profile with a GET, copies the fields of the JSON reply into a
 * UserInfo record, saves it through AppDatabase and hands a result code to the listener.
 * doInBackground does the network call and the database write off the main thread. onPostExecute
 * then passes the code to PersonalInfoListener on the main thread. A reply keyed by 200 is parsed,
 * and 401 or 403 yields the expired-token code. Any other status, a null reply or a missing field
 * gives the failed code.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.UserInfo;
import fi.oblenex.service.error.OblenexException2;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous request to get Personal Info: first name, last name, email
 * <p>
 * RESULT_GET_PERSONAL_INFO_SUCCESSFUL - Info retrieved successfully and stored in the database
 * RESULT_AUTH_TOKEN_EXPIRED - the server refused the request
 * RESULT_GET_PERSONAL_INFO_FAILED - PersonalInfo not retrieved
 */

class PersonalInfoTask extends AsyncTask<URL, Void, String> {

    private PersonalInfoListener listener;
    private AppDatabase repository;

    PersonalInfoTask(PersonalInfoListener listener) {
        this.listener = listener;
        repository = AppDatabase.getInstance(Util.getContext());
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {
            // ServerRequest returns an object keyed by the HTTP status as text, holding the body
            // as a string; null means no reply at all.
            JSONObject response = new ServerRequest().send("GET", null, urls);

            //If all the necessary conditions are satisfied, we proceed to process the ServerResponse
            if (response != null && response.has(String.valueOf(200))) {
                JSONObject responseBody = new JSONObject(response.getString(String.valueOf(200)));
                UserInfo option = new UserInfo();

                // Picks the identifier kept in the county field: userId when it equals the email
                // or the phone number, else a non-empty email, else the phone number. For email
                // "a@x" and userId "a@x", "a@x" is stored; for email "", userId "u1" and phone
                // "040", "040" is stored. Each getString throws when its key is absent, which ends
                // in the failed code.
                if (responseBody.getString("email").equals(responseBody.getString("userId")) || responseBody.getString("phoneNumber").equals(responseBody.getString("userId")))
                    option.setCounty(responseBody.getString("userId"));
                else if (!responseBody.getString("email").isEmpty())
                    option.setCounty(responseBody.getString("email"));
                else
                    option.setCounty(responseBody.getString("phoneNumber"));

                option.setFirstName(responseBody.getString("firstName"));
                option.setLastName(responseBody.getString("lastName"));
                option.setEmail(responseBody.getString("email"));
                option.setStreetAddress(responseBody.getString("streetAddress"));
                option.setCity(responseBody.getString("city"));
                option.setZipcode(responseBody.getString("zipCode"));
                option.setCountry(responseBody.getString("country"));
                option.setPhoneNumber(responseBody.getString("phoneNumber"));
                // Role, role name, account id and account name are kept in the middle name, title,
                // company and state fields of UserInfo.
                option.setMiddleName(responseBody.getString("role"));
                option.setTitle(responseBody.getString("roleName"));
                option.setCompany(responseBody.getString("accountId"));
                option.setState(responseBody.getString("accountName"));

                repository.saveUserPersonalData(option);
                return "RESULT_GET_PERSONAL_INFO_SUCCESSFUL";
            }
            else if (response != null) {
                if (response.has(String.valueOf(403)) || response.has(String.valueOf(401)))
                    return "RESULT_AUTH_TOKEN_EXPIRED";
            }

        } catch (JSONException e) {
            Util.log("AsyncGetPersonalInfo", "ERROR_PERSONAL_INFO", e);
            try {
                // The parse error is wrapped and caught at once so its message is logged a second
                // time; control then falls through to the failed return.
                throw new OblenexException2(e);
            } catch (OblenexException2 bitwiseException) {
                Util.log("AsyncGetPersonalInfo", bitwiseException.getMessage(), bitwiseException);
            }
        }
        //Reaching this line would indicate our attempt to retrieve personal info failed
        return "RESULT_GET_PERSONAL_INFO_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener is called before logging and must not be null.
        listener.onResult(result);
        Util.log("AsyncGetPersonalInfo", result);
    }

    interface PersonalInfoListener {
        void onResult(String response);
    }
}
