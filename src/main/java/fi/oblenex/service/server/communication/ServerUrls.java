/*
 * Holds the backend endpoint URLs as static fields built once when the class loads, plus helpers
 * that append an id-like path to a given URL. Each endpoint is the cached base URL plus a path.
 * The base comes from app metadata on the first build and from a default otherwise. The OAuth2
 * login URL has its own lookup that does not use the cache. A malformed result is stored as null
 * rather than thrown.
 */
package fi.oblenex.service.server.communication;

import fi.oblenex.service.common.Util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Builds the urls of the different backend requests
 */

public class ServerUrls {

    /**
     * Must stay declared above the URL fields: static initialisers run in text order, and
     * buildServiceUrl reads both of these fields.
     */
    private static String cachedBaseUrl = null;
    private static String defaultBaseUrl = "https://api.test.service.example/api";

    /**
     * This is the first buildServiceUrl call, so it fixes the base for every later field.
     */
    static final URL loginUrl = buildServiceUrl("/login");

    /**
     * Built through oauth2Url, which reads its metadata afresh and ignores the cached base.
     */
    static final URL oauthLoginUrl = oauth2Url("/login");
    static final URL registerDeviceUrl = buildServiceUrl("/registerdevice");
    static final URL synchronizeUrl = buildServiceUrl("/synchronize");
    static final URL myProfileUrl = buildServiceUrl("/myprofile");
    static final URL changePasswordUrl = buildServiceUrl("/changePassword");
    static final URL setTimeUrl = buildServiceUrl("/V2/settime/");
    static final URL maintenanceUrl = buildServiceUrl("/V2/maintenance");
    static final URL blackListDeliveredUrl = buildServiceUrl("/blackListDelivered");
    static final URL pinDeliveredUrl = buildServiceUrl("/pin/delivered/");
    static final URL pinFailedUrl = buildServiceUrl("/pin/failed/");
    static final URL deviceInfoUrl = buildServiceUrl("/V2/deviceinfo");

    static {
        //Built, but the url is not kept
        buildServiceUrl("/eventLogs/last/");
    }

    static final URL installationListUrl = buildServiceUrl("/installationlist");
    static final URL newResourceUrl = buildServiceUrl("/newresource");
    static final URL resourceCompleteUrl = buildServiceUrl("/resourcecomplete");

    static {
        //Built, but the urls are not kept
        buildServiceUrl("/tos");
        buildServiceUrl("/errorreport");
    }

    static final URL resourceTypeUrl = buildServiceUrl("/resourceType");

    static final URL listReservationLocationsUrl = buildServiceUrl("/r1/listReservationLocations");
    static final URL findResourcesUrl = buildServiceUrl("/r1/findResources");
    static final URL reserveUrl = buildServiceUrl("/r1/reserve");
    static final URL confirmReservationUrl = buildServiceUrl("/r1/confirmReservation");

    static {
        //Built, but the url is not kept
        buildServiceUrl("/r1/freeReservation");
    }

    static final URL currentReservationUrl = buildServiceUrl("/r1/currentReservation");
    static final URL continueReservationUrl = buildServiceUrl("/r1/continueReservation");
    static final URL bookedReleasingUrl = buildServiceUrl("/r1/bookedReleasing");
    static final URL updateResourceStatusUrl = buildServiceUrl("/r1/updateResourceStatus");

    static final URL resourceUpdateLocationUrl = buildServiceUrl("/resourceUpdateLocation");
    static final URL resourceUpdateListUrl = buildServiceUrl("/resourceUpdateList");
    static final URL resourceConfigurationUpdateUrl = buildServiceUrl("/resourceConfigurationUpdate/");
    static final URL resourceUpdateCompleteUrl = buildServiceUrl("/resourceUpdateComplete");

    /**
     * Swaps "+" for "-" and "/" for "_" (the URL-safe Base64 alphabet), percent-encodes the result
     * and appends it straight to the base's text form. For "ab+/c=" the appended part is
     * "ab-_c%3D".
     */
    protected static URL buildEncodedUrl(final URL baseUrl, String path) {
        String urlEncoded = null;

        try {
            urlEncoded = baseUrl + URLEncoder.encode(path.replace("+","-").replace("/","_"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Util.log("Url", e.getMessage(), e);
        }

        try {
            return new URL(urlEncoded);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * The "oblenex.environment.url" metadata is read only on the first call. Without it the
     * default base is used, and the choice then holds for the life of the class.
     */
    private static URL buildServiceUrl(final String endPoint) {
        try {
            // Only the first call reads metadata; later calls reuse the cached base even if the
            // metadata would now differ.
            if (cachedBaseUrl == null) {
                final String buildTimeBackend = Util.getMetaData("oblenex.environment.url");
                if (buildTimeBackend != null) {
                    cachedBaseUrl = buildTimeBackend;
                } else {
                    cachedBaseUrl = defaultBaseUrl;
                }
            }
            // The endpoint is appended as is, so a base that ends in "/" would give a doubled
            // slash.
            return new URL(cachedBaseUrl + endPoint);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Calling this loads the class, and its field initialisers have already run buildServiceUrl,
     * so the value is set by then.
     */
    public static String getBaseUrl() {
        return cachedBaseUrl;
    }

    public static URL oauth2Url(final String endPoint) {
        try {
            String oauth2Endpoint = Util.getMetaData("oblenex.oauth2.url");
            // Metadata holding the text "null" counts as absent.
            oauth2Endpoint = "null".equals(oauth2Endpoint) ? null : oauth2Endpoint;
            if (oauth2Endpoint != null) {
                return new URL(oauth2Endpoint + endPoint);
            }

            String environment = Util.getMetaData("oblenex.environment.url");
            if (environment == null) {
                environment = defaultBaseUrl;
            }
            final String oauth2Server = environment.replace("https://api.", "https://oauth2.");
            return new URL(oauth2Server +  "/oauth2" + endPoint);

        } catch (Exception e) {
            Util.log("Url", "Error obtaining oauth2 url: " + e.getMessage());
            return null;
        }
    }

    /**
     * Same character swaps as buildEncodedUrl but with no percent-encoding, so a trailing "="
     * stays as it is.
     */
    protected static URL buildRawUrl(final URL baseUrl, String path) {
        String urlEncoded =baseUrl + path.replace("+","-").replace("/","_");
        try {
            return new URL(urlEncoded);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
