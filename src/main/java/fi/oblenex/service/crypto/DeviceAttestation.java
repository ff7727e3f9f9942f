/*
 * Requests a SafetyNet attestation over a caller-supplied nonce and reports the signed JWS text to
 * a callback. If Play Services is unavailable or the request fails or throws, the callback gets
 * null instead. On success the JWS header and payload are also decoded and logged for inspection.
 */
package fi.oblenex.service.crypto;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import fi.oblenex.service.common.Util;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceAttestation {

    /**
     * Splits the JWS on literal dots, which Pattern.quote is needed for because split takes a
     * regex. The first two parts are decoded as URL-safe Base64 JSON and logged with an indent of
     * 2. Any error, including fewer than three parts or invalid JSON, is only logged.
     */
    private static void logJwsParts(String jwsResult) {
        try {
            String[] parts = jwsResult.split(Pattern.quote("."));
            Util.log("DeviceAttestation", "Protected header:\n"
                    + new JSONObject(new String(Base64.decode(parts[0], Base64.URL_SAFE | Base64.NO_WRAP))).
                    toString(2));

            Util.log("DeviceAttestation", "Payload:\n"
                    + new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP))).
                    toString(2));

            Util.log("DeviceAttestation", "Signature: " + parts[2]);

        } catch (Throwable t) {
            Util.log("DeviceAttestation", t.getMessage(), t);
        }
    }

    public interface AttestationCallback {
        void onAttested(String jws);
    }

    /**
     * Each path ends in one call to callback.onAttested. The synchronized modifier serializes only
     * the start of calls, not their completion, because the result arrives later through listeners
     * or the main handler.
     */
    public static final synchronized void performAttestation(final Context context,
                                                             final byte[] nonce,
                                                             final AttestationCallback callback) {

        Util.log("DeviceAttestation", "performAttestation");

        try {

            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int status = apiAvailability.isGooglePlayServicesAvailable(context);

            if (status != ConnectionResult.SUCCESS) {

                Util.log("DeviceAttestation", "Google Play Services is not available!");

                // The null result is posted to the main thread about 100 ms later rather than
                // delivered inside this call.
                Util.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAttested(null);
                    }
                }, 100);

            } else {

                Util.log("DeviceAttestation", "Starting attestation...");

                // The nonce is used exactly as passed, so the JWS can be matched to whatever the
                // caller hashed.
                SafetyNet.getClient(context)
                        .attest(nonce, "YOUR_SAFETYNET_API_KEY")
                        .addOnSuccessListener(new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
                            @Override
                            public void onSuccess(SafetyNetApi.AttestationResponse attestationResponse) {

                                Util.log("DeviceAttestation", "onSuccess: " +
                                        attestationResponse.getJwsResult());

                                logJwsParts(attestationResponse.getJwsResult());

                                callback.onAttested(attestationResponse.getJwsResult());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // For ApiException the status code and message are logged. Other
                                // exceptions are logged with their stack trace. Both report null.
                                if (e instanceof ApiException) {
                                    ApiException apiException = (ApiException) e;
                                    Util.log("DeviceAttestation", "Error: " +
                                            apiException.getStatusCode() + " - " +
                                            apiException.getStatusMessage());
                                } else {
                                    Util.log("DeviceAttestation", "Error: " + e.getMessage(), e);
                                }
                                callback.onAttested(null);
                            }
                        });

            }

        } catch (Throwable t) {
            // Any throwable raised while starting the request is reported the same way as missing
            // Play Services.
            Util.log("DeviceAttestation", t.getMessage(), t);

            Util.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onAttested(null);
                }
            }, 100);
        }

    }

}
