/*
 * Sends one JSON request over HttpURLConnection and returns the reply wrapped in a JSONObject
 * whose single key is the HTTP status code. send logs a masked copy of the request, then
 * createConnection opens the connection with headers, the stored bearer token and, for POST or
 * PUT, the body. readResponse then reads either the normal or the error stream, and send maps the
 * status to a result. Statuses 200, 400, 401, 403, 404 and 410 give a keyed object, while 401 and
 * 403 also clear the stored token and schedule an expiry callback. Other statuses and failures
 * give null, and the reply's Date header is kept in a field that each call overwrites.
 */
package fi.oblenex.service.server.communication;

import fi.oblenex.service.OblenexService;
import fi.oblenex.service.common.CallbackRegistry;
import fi.oblenex.service.common.Settings;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.error.OblenexLogic;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance keeps only the date field between calls, so getDate reflects whichever send last
 * reached the point of reading a status.
 */
public class ServerRequest {

    /**
     * The Date header of the last reply, in epoch milliseconds; 0 when it had none.
     */
    private long date = 0;

    /**
     * Returns 0 until a send has read a status; a later send that fails before that point leaves
     * the earlier value in place.
     */
    public long getDate() {
        return date;
    }

    //CREATE CONNECTION
    private HttpURLConnection createConnection(String requestMethod, JSONObject request, URL... urls) {

        try {

            HttpURLConnection urlConnection;

            // The stored token is read for every connection, so a token cleared by
            // handleExpiredToken affects the very next request.
            String oldAuthToken = AppDatabase.getInstance(Util.getContext()).getAuthToken();

            urlConnection = (HttpURLConnection) urls[0].openConnection();

            // The marker string means no token is stored, in which case the request goes out
            // without an Authorization header.
            if (!oldAuthToken.equals("RESULT_AUTH_TOKEN_NOT_AVAILABLE")) {
                urlConnection.setRequestProperty("Authorization", "Bearer " + oldAuthToken);
            }

            urlConnection.setRequestMethod(requestMethod);
            // Only the connect timeout is set here; reading the reply has no timeout set in this
            // code.
            urlConnection.setConnectTimeout(30000);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Content-Language", "en-US");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("X-OblenexUserAgent" , OblenexLogic.getUserAgent());

            if (requestMethod.equals("GET")) {

                urlConnection.setDoInput(true);

            }

            if ((requestMethod.equals("POST")) || requestMethod.equals("PUT")) {

                if (request != null) {

                    // Fixed-length mode must be set before getOutputStream is called, and the
                    // stream then expects exactly this many bytes; for example, {"a":"é"} is 9
                    // characters but 10 UTF-8 bytes.
                    urlConnection.setFixedLengthStreamingMode( request.toString().getBytes(StandardCharsets.UTF_8).length );

                    urlConnection.setDoOutput(true);

                    // Opening the output stream already connects, so the body is written before
                    // the connect call below.
                    DataOutputStream jsonData = new DataOutputStream(urlConnection.getOutputStream());

                    try {
                        jsonData.writeBytes(Util.utf8ToLatin1(String.valueOf(request)));
                        jsonData.flush();
                        jsonData.close();
                    } catch (IOException exc) {
                        // On a write failure the stream and connection are released, and the
                        // exception is rethrown to the outer catch, which logs it and returns
                        // null.
                        try {
                            jsonData.close();
                        } catch (IOException ignored) {}
                        urlConnection.disconnect();
                        throw exc;
                    }

                }

            }

            // For GET this opens the connection; when the body was already written, the call has
            // no further effect.
            urlConnection.connect();
            return urlConnection;

        } catch (SocketTimeoutException exc) {

            // SocketTimeoutException is a subclass of IOException, so it must be caught first to
            // get its own log text.
            Util.log("ServerConnection", "Connection timeout exception " + urls[0] + " returned HTTP " + exc);

        } catch (IOException exc) {

            Util.log("ServerConnection", "No Internet " + urls[0] + " returned HTTP " + exc);

        }

        return null;

    }

    /**
     * Only urls[0] is used, so at least one URL must be passed or the log line below fails with an
     * index error.
     */
    public JSONObject send(String requestMethod, JSONObject request, URL... urls) {

        String readResponse = null;
        JSONObject fullResponse = null;
        int responseCode = 0;
        String requestLog = null;

        // The diagnostic flag is read once, before sending, and decides in the finally block
        // whether a non-200 reply is reported.
        boolean isDiagnosticEnabled = Settings.getInstance().getBoolean("diagnostic.enabled");

        Util.log("ServerConnection", "Sending to server: "+urls[0]+"\n");

        try {

            if (request != null) {

                // The request is copied through its text form so that masking the secrets for the
                // log never changes the body actually sent.
                JSONObject requestCopy = new JSONObject(request.toString());

                // Only top-level keys are replaced.
                if (requestCopy.has("password"))
                    requestCopy.put("password", "<removed>");

                if (requestCopy.has("oldPassword"))
                    requestCopy.put("oldPassword", "<removed>");

                if (requestCopy.has("newPassword"))
                    requestCopy.put("newPassword", "<removed>");

                if (requestCopy.has("authToken"))
                    requestCopy.put("authToken", "<removed>");

                if (requestCopy.has("refreshToken"))
                    requestCopy.put("refreshToken", "<removed>");

                if (requestCopy.has("pushToken"))
                    requestCopy.put("pushToken", "<removed>");

                // The indented text is also reused later as the request field of a diagnostic
                // report.
                requestLog = requestCopy.toString(2);

            } else {

                requestLog = "no payload";

            }

            Util.log("ServerConnection" , requestLog);

        } catch (JSONException jsonException) {

            // A failure while building the log text is only logged, and the request is still sent.
            Util.log("ServerConnection", jsonException.getMessage(), jsonException);

        }

        HttpURLConnection urlConnection = createConnection(requestMethod, request, urls);

        if (urlConnection != null) {

            try {

                // readResponse already triggers the exchange through getResponseCode, so the body
                // is read before the status is stored here.
                readResponse = readResponse(urlConnection);
                responseCode = urlConnection.getResponseCode();
                date = urlConnection.getDate();

                // Each handled status becomes a string key, so a 404 whose body is x gives
                // {"404":"x\n"}, because every body line ends with a newline.
                switch (responseCode) {

                    case 200: {
                        if (readResponse == null) {
                            // org.json drops a key whose value is null, so a 200 reply with no
                            // body returns an empty object rather than one with a "200" key.
                            fullResponse = new JSONObject().put(String.valueOf(200), null);
                        } else {
                            fullResponse = new JSONObject().put(String.valueOf(200), readResponse);
                        }
                    }
                    break;

                    case 410: {
                        // An error status with no body maps to "", so its key is kept and callers
                        // still see the status.
                        if (readResponse == null) {
                            fullResponse = new JSONObject().put(String.valueOf(410), "");
                        } else {
                            fullResponse = new JSONObject().put(String.valueOf(410), readResponse);
                        }
                    }
                    break;

                    case 400: {
                        if (readResponse == null) {
                            fullResponse = new JSONObject().put(String.valueOf(400), "");
                        } else {
                            fullResponse = new JSONObject().put(String.valueOf(400), readResponse);
                        }
                    }
                    break;

                    case 401: {
                        // The stored token is cleared before the result is built, and 403 is
                        // treated the same way.
                        handleExpiredToken();
                        if (readResponse == null) {
                            fullResponse = new JSONObject().put(String.valueOf(401), "");
                        } else {
                            fullResponse = new JSONObject().put(String.valueOf(401), readResponse);
                        }
                    }
                    break;

                    case 403: {
                        handleExpiredToken();
                        if (readResponse == null) {
                            fullResponse = new JSONObject().put(String.valueOf(403), "");
                        } else {
                            fullResponse = new JSONObject().put(String.valueOf(403), readResponse);
                        }
                    }
                    break;

                    case 404: {
                        if (readResponse == null) {
                            fullResponse = new JSONObject().put(String.valueOf(404), "");
                        } else {
                            fullResponse = new JSONObject().put(String.valueOf(404), readResponse);
                        }
                    }
                    break;

                    default: {
                        // Any other status, such as 201 or 500, is thrown here and caught below,
                        // so send returns null for it.
                        throw new CommunicationException("" + urls[0] + " returned HTTP " + urlConnection.getResponseCode());
                    }

                }

            } catch (IOException ioExc) {

                // These catches only log, so fullResponse stays null unless a put already
                // succeeded.
                Util.log("ServerConnection", "ERROR_SERVER_CONNECTION", ioExc);

            } catch (CommunicationException commExc) {

                Util.log("ServerConnection", "ERROR_SERVER_CONNECTION", commExc);

            } catch (JSONException jsonExc) {

                Util.log("ServerConnection", jsonExc.getMessage(), jsonExc);

            } finally {

                // The finally block runs for every outcome once a connection exists, so logging,
                // reporting and disconnect always happen.
                String cleanReadResponse = readResponse;

                try {
                    Util.log("ServerConnection", "Received from server (response code: " + responseCode + "):");
                    // A null or non-JSON body makes this throw, and the raw body is then logged
                    // instead of the indented form.
                    JSONObject jsonResponse = new JSONObject(readResponse);
                    if (jsonResponse.has("token"))
                        jsonResponse.put("token", "<removed>");
                    cleanReadResponse = jsonResponse.toString(2);
                } catch (Exception ignored) {}
                // Tokens nested in objects or arrays, such as the keys of a reservation list, are
                // masked in the logged text too.
                if (cleanReadResponse != null)
                    cleanReadResponse = cleanReadResponse.replaceAll("(\"token\"\\s*:\\s*)\"[^\"]*\"", "$1\"<removed>\"");
                Util.log("ServerConnection", cleanReadResponse);

                if (isDiagnosticEnabled) {

                    // responseCode is still 0 when the status could not be read, so such failures
                    // are reported too.
                    if (responseCode != 200) {

                        Properties properties = new Properties();
                        properties.put("OBLENEX_MESSAGE", "Server returned status code that is not 200");
                        properties.put("OBLENEX_SERVER_STATUS_CODE", "" + responseCode);
                        properties.put("OBLENEX_SERVER_URL", "" + urls[0].toString());
                        properties.put("OBLENEX_SERVER_REQUEST", requestLog);

                        if (cleanReadResponse != null) {
                            properties.put("OBLENEX_SERVER_RESPONSE", cleanReadResponse);
                        } else {
                            properties.put("OBLENEX_SERVER_RESPONSE", "no response");
                        }

                        OblenexService.Debug.sendErrorReport(properties, true);

                    }

                }

                // Disconnecting last keeps the connection open until the body, status and date
                // have all been read.
                urlConnection.disconnect();

            }

        }

        return fullResponse;

    }

    /**
     * Returns the whole body, with each line ended by "\n", so "a\r\nb" becomes "a\nb\n". It
     * returns null when there is no stream or reading fails, and it decodes with the platform
     * default charset.
     */
    private String readResponse(HttpURLConnection urlConnection) {
        String readResponse = null;
        try {
            InputStream readStream = null;
            // Any status other than 200, including one that send maps, is read from the error
            // stream, which can be null when the reply has no body.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                readStream = urlConnection.getErrorStream();
            } else if (urlConnection.getInputStream() != null) {
                readStream = urlConnection.getInputStream();
            }
            if (readStream != null) {
                BufferedReader readBuffer = new BufferedReader(new InputStreamReader(readStream));
                StringBuilder readBytes = new StringBuilder();
                String readLine;
                while ((readLine = readBuffer.readLine()) != null) {
                    readBytes.append(readLine);
                    readBytes.append("\n");
                }
                readBuffer.close();
                readResponse = readBytes.toString();
            }
        } catch (IOException ioExc) {
            ioExc.printStackTrace();
        }
        return readResponse;
    }

    /**
     * Keeps the stored email and passes null as the second value, then schedules
     * AUTH_TOKEN_EXPIRED so the rest of the program can react.
     */
    private void handleExpiredToken() {
        AppDatabase.getInstance(Util.getContext()).saveUserData(AppDatabase.getInstance(Util.getContext()).getUserEmail(), null);
        CallbackRegistry.scheduleCallback("AUTH_TOKEN_EXPIRED");
    }

}
