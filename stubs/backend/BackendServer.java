// Stand-in for the backend server, which cannot be had here. A small HTTP server on the loopback
// address with just the endpoints that the library's server/communication tasks call. It keeps
// users, tokens, devices, locks, keys, reservations, installation and update requests in memory
// and computes every answer from the request and that state. Run: see main.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    public static class User {
        public String email, password, firstName = "", lastName = "", phoneNumber = "", streetAddress = "",
                city = "", zipCode = "", country = "", role = "ROLE_USER", roleName = "User",
                accountId = "1", accountName = "Default account";
    }

    public static class Device {
        public PublicKey publicKey;
        public String imei, manufacturer, model, osVersion, pushPlatform, pushToken;
        public byte[] hmacKey;
    }

    /** A lock (resource). Ids and serial numbers are upper-case hex, the MAC 12 hex digits. */
    public static class Lock {
        public String id, mac, serial, description, address = "", keyProvider = "default", additionalInfo = "",
                latitude = "0.0", longitude = "0.0", name, doorId = "", doorPositionDescription = "", operationMode,
                manufacturer = "Generic", modelInfo = "Model 1", firmware = "1.0", buildHash, protocolVersion,
                blackListVersion = "0", maintenanceId, status, blackListDelivered;
        public Boolean softToken;
        public List<String> blackList = new ArrayList<>(), maintenance = new ArrayList<>();
        /** Reservable when locationId != 0. */
        public int locationId, floorId, categoryId;
    }

    /** A permanent key: the user's access to a lock, with its opaque token and validity (epoch ms). */
    public static class Key {
        public String email, lockId;
        public long notBefore, notAfter;
        public byte[] token;
    }

    public static class Location {
        public int id;
        public String name, address = "", city = "", zipCode = "", country = "", categoryTitle = "Categories";
        public double latitude, longitude;
        public final Map<Integer, String> floors = new LinkedHashMap<>(), categories = new LinkedHashMap<>();
        public Location addFloor(int id, String name) { floors.put(id, name); return this; }
        public Location addCategory(int id, String name) { categories.put(id, name); return this; }
    }

    /** Times in seconds; releasedAt in epoch ms once released. */
    public static class Reservation {
        public int id;
        public String lockId, email;
        public long startTime, endTime, reservedAt;
        public Long releasedAt;
        public Boolean confirmed;
        public int continued;
        public byte[] token;
        boolean activeAt(long nowSec) { return releasedAt == null && endTime > nowSec; }
    }

    public static class ResourceType {
        public String manufacturer, name, description, friendlyName;
        public boolean softToken, sequence, hasBle = true, hasNfc = true, pinEnabled, wifiCapable, batteryPowered;
    }

    /** Status PENDING, CONFIGURING (after newresource), INSTALLED or FAILED (after resourcecomplete). */
    public static class InstallationRequest {
        public int id;
        public String resourceId, serialNumber, additionalInfo = "", firmware = "", doorId = "",
                doorPositionDescription = "", message = "", status = "PENDING", manufacturer = "Generic",
                modelInfo = "Model 1", accountName = "Default account";
        /** What the app reported in newresource and resourcecomplete. */
        public JSONObject reported, result;
    }

    /** Status PENDING until resourceUpdateComplete sets the status it is sent. */
    public static class UpdateRequest {
        public int id, locationId;
        public String lockId, status = "PENDING";
        public final List<String[]> changes = new ArrayList<>();
        public UpdateRequest addChange(String type, String from, String to) { changes.add(new String[] {type, from, to}); return this; }
    }

    /** One request as received: method, path below /api, the authenticated user and the JSON body. */
    public static class Received {
        public String method, path, user;
        public JSONObject body;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), oauth = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Lock> locks = new LinkedHashMap<>();
    private final List<Key> keys = new ArrayList<>();
    private final Map<Integer, Location> locations = new LinkedHashMap<>();
    private final List<Reservation> reservations = new ArrayList<>();
    private final List<ResourceType> resourceTypes = new ArrayList<>();
    private final Map<Integer, InstallationRequest> installations = new LinkedHashMap<>();
    private final Map<Integer, UpdateRequest> updates = new LinkedHashMap<>();
    private final List<Received> received = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] serverSecret = new byte[20];
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() { random.nextBytes(serverSecret); }

    // ---- lifecycle -------------------------------------------------------------------------

    /** Listens on 127.0.0.1:port (0 = any free port). */
    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() { return server.getAddress().getPort(); }

    /** The value for the manifest meta-data oblenex.environment.url. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api"; }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    // ---- state set up by tests ---------------------------------------------------------------

    public synchronized User addUser(String email, String password, String firstName, String lastName, String role) {
        User u = new User();
        u.email = email; u.password = password; u.firstName = firstName; u.lastName = lastName; u.role = role;
        u.roleName = role.replace("ROLE_", "");
        users.put(email, u);
        return u;
    }

    public synchronized User user(String email) { return users.get(email); }

    /** An identity that POST {base}/oauth2/login accepts for the user. */
    public synchronized void addOAuthIdentity(String domain, String authToken, String email) { oauth.put(domain + "\n" + authToken, email); }

    /** Issues a bearer token for the user, as a login does. */
    public synchronized String issueToken(String email) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(token, email);
        return token;
    }


    public synchronized void expireTokens(String email) { tokens.values().removeIf(email::equals); }


    public synchronized Device device(String email) { return devices.get(email); }

    /** The HMAC-SHA1 key made for the user's last registered device, or null. */
    public synchronized byte[] deviceKey(String email) { Device d = devices.get(email); return d == null ? null : d.hmacKey.clone(); }

    public synchronized Lock addLock(String idHex, String mac, String serialHex, String description) {
        Lock l = new Lock();
        l.id = idHex.toUpperCase(); l.mac = mac.replace(":", "").toUpperCase();
        l.serial = serialHex == null ? null : serialHex.toUpperCase(); l.description = description; l.name = description;
        locks.put(l.id, l);
        return l;
    }

    public synchronized Lock lock(String idHex) { return locks.get(idHex.toUpperCase()); }

    /** Gives the user a key to the lock for [notBefore, notAfter] (epoch ms), with a fresh token. */
    public synchronized Key grantKey(String email, String lockIdHex, long notBefore, long notAfter) {
        Key k = new Key();
        k.email = email; k.lockId = lockIdHex.toUpperCase(); k.notBefore = notBefore; k.notAfter = notAfter;
        k.token = blob("key", k.lockId, notBefore / 1000, notAfter / 1000, email);
        keys.add(k);
        return k;
    }

    public synchronized void revokeKeys(String email, String lockIdHex) { keys.removeIf(k -> k.email.equals(email) && k.lockId.equalsIgnoreCase(lockIdHex)); }

    public synchronized List<Key> keys(String email) { List<Key> l = new ArrayList<>(); for (Key k : keys) if (k.email.equals(email)) l.add(k); return l; }

    public synchronized Location addLocation(int id, String name, String address, double latitude, double longitude) {
        Location l = new Location();
        l.id = id; l.name = name; l.address = address; l.latitude = latitude; l.longitude = longitude;
        locations.put(id, l);
        return l;
    }

    /** Makes the lock reservable at a location's floor and category. */
    public synchronized Lock placeLock(String lockIdHex, int locationId, int floorId, int categoryId) {
        Lock l = lock(lockIdHex);
        l.locationId = locationId; l.floorId = floorId; l.categoryId = categoryId;
        return l;
    }

    /** All reservations ever made, released ones included. */
    public synchronized List<Reservation> reservations() { return new ArrayList<>(reservations); }

    /** The lock's reservation that is not released and not ended, or null. */
    public synchronized Reservation activeReservation(String lockIdHex) { return active(lockIdHex.toUpperCase(), null); }

    public synchronized ResourceType addResourceType(String manufacturer, String name) {
        ResourceType t = new ResourceType();
        t.manufacturer = manufacturer; t.name = name;
        resourceTypes.add(t);
        return t;
    }

    public synchronized InstallationRequest addInstallationRequest(int id, String resourceIdHex, String serialHex, String doorId) {
        InstallationRequest r = new InstallationRequest();
        r.id = id; r.resourceId = resourceIdHex.toUpperCase(); r.serialNumber = serialHex; r.doorId = doorId;
        installations.put(id, r);
        return r;
    }

    public synchronized InstallationRequest installationRequest(int id) { return installations.get(id); }

    /** An update ticket for a known lock at a location. */
    public synchronized UpdateRequest addUpdateRequest(int ticketId, int locationId, String lockIdHex) {
        UpdateRequest u = new UpdateRequest();
        u.id = ticketId; u.locationId = locationId; u.lockId = lockIdHex.toUpperCase();
        updates.put(ticketId, u);
        return u;
    }

    public synchronized UpdateRequest updateRequest(int ticketId) { return updates.get(ticketId); }

    /** Requests received on paths starting with pathPrefix (below /api), oldest first. */
    public synchronized List<Received> received(String pathPrefix) {
        List<Received> l = new ArrayList<>();
        for (Received r : received) if (r.path.startsWith(pathPrefix)) l.add(r);
        return l;
    }

    // ---- HTTP --------------------------------------------------------------------------------

    /** An answer: status and JSON text. */
    private static final class Reply {
        final int status; final String body;
        Reply(int status, Object body) { this.status = status; this.body = String.valueOf(body); }
    }

    private static Reply error(int status, String exception, String message) throws JSONException {
        return new Reply(status, obj("status", status, "exception", exception, "message", message));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (JSONException e) {
            reply = new Reply(400, "{\"exception\":\"JSONException\",\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        } catch (Exception e) {
            reply = new Reply(500, "{\"exception\":" + JSONObject.quote(e.toString()) + ",\"message\":\"Internal server error\"}");
        }
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private synchronized Reply dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/api/")) path = path.substring(4);
        String method = ex.getRequestMethod();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());

        Received r = new Received();
        r.method = method; r.path = path; r.body = body;
        if (path.equals("/login")) return login(body);
        if (path.equals("/oauth2/login")) return oauthLogin(body);

        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        String email = token == null ? null : tokens.get(token);
        if (email == null || !users.containsKey(email))
            return error(403, "AuthenticationException", token == null ? "Full authentication is required" : "Invalid or expired token");
        r.user = email;
        received.add(r);
        User user = users.get(email);

        switch (method + " " + path) {
            case "POST /registerdevice": return registerDevice(email, body);
            case "GET /synchronize": return synchronize(email);
            case "GET /myprofile": return new Reply(200, profile(user));
            case "PUT /myprofile": return editProfile(user, body);
            case "POST /changePassword": return changePassword(user, body);
            case "GET /resourceType": return resourceTypes();
            case "GET /installationlist": return installationList();
            case "POST /newresource": return newResource(body);
            case "POST /resourcecomplete": return resourceComplete(body);
            case "GET /resourceUpdateLocation": return updateLocations();
            case "GET /resourceUpdateList": return updateList(query.get("locationId"));
            case "POST /resourceUpdateComplete": return updateComplete(body);
            case "GET /r1/listReservationLocations": return reservationLocations(email);
            case "GET /r1/findResources": return findResources(email, query);
            case "POST /r1/reserve": return reserve(email, body);
            case "POST /r1/confirmReservation": return confirmReservation(email, body);
            case "POST /r1/continueReservation": return continueReservation(email, body);
            case "POST /r1/bookedReleasing": return release(email, body);
            case "PUT /r1/updateResourceStatus": return updateResourceStatus(body);
            case "GET /r1/currentReservation": return currentReservations(email);
            case "POST /V2/maintenance": return maintenance(body);
            case "POST /blackListDelivered": return blackListDelivered(body);
            case "POST /V2/deviceinfo": return deviceInfo(body);
        }
        if (method.equals("GET") && path.startsWith("/resourceConfigurationUpdate/"))
            return configurationUpdate(path.substring("/resourceConfigurationUpdate/".length()));
        if (method.equals("POST") && path.startsWith("/pin/delivered/")) return pinStatus(path.substring(15), body);
        if (method.equals("POST") && path.startsWith("/pin/failed/")) return pinStatus(path.substring(12), body);
        if (method.equals("POST") && path.startsWith("/V2/settime/")) return setTime(path.substring(12));
        return error(404, "NotFoundException", "No endpoint " + method + " " + path);
    }

    // ---- accounts ----------------------------------------------------------------------------

    private Reply login(JSONObject body) throws JSONException {
        User u = users.get(body.optString("email"));
        if (u == null || !u.password.equals(body.optString("password", null)))
            return error(401, "BadCredentialsException", "Bad credentials");
        return new Reply(200, obj("token", issueToken(u.email), "userId", u.email, "email", u.email, "role", u.role));
    }

    private Reply oauthLogin(JSONObject body) throws JSONException {
        String email = oauth.get(body.optString("domain") + "\n" + body.optString("authToken"));
        if (email == null || !users.containsKey(email))
            return error(401, "BadCredentialsException", "Unknown identity");
        return new Reply(200, obj("userId", email, "token", issueToken(email), "email", email));
    }

    private static JSONObject profile(User u) throws JSONException {
        return obj("email", u.email, "userId", u.email, "phoneNumber", u.phoneNumber, "firstName", u.firstName,
                "lastName", u.lastName, "streetAddress", u.streetAddress, "city", u.city, "zipCode", u.zipCode,
                "country", u.country, "role", u.role, "roleName", u.roleName, "accountId", u.accountId,
                "accountName", u.accountName);
    }

    private Reply editProfile(User u, JSONObject b) throws JSONException {
        u.firstName = b.optString("firstName", u.firstName); u.lastName = b.optString("lastName", u.lastName);
        u.streetAddress = b.optString("streetAddress", u.streetAddress); u.zipCode = b.optString("zipCode", u.zipCode);
        u.city = b.optString("city", u.city); u.country = b.optString("country", u.country);
        u.phoneNumber = b.optString("phoneNumber", u.phoneNumber);
        return new Reply(200, profile(u));
    }

    private Reply changePassword(User u, JSONObject b) throws JSONException {
        if (!u.password.equals(b.optString("oldPassword", null)))
            return error(400, "Old password does not match.", "Old password does not match.");
        String p = b.optString("newPassword", "");
        if (p.length() < 8 || p.length() > 16 || p.equals(p.toLowerCase()) || p.equals(p.toUpperCase()))
            return error(400, "Given password is not strong enough. It must have 8 to 16 characters, one upper and one lower case letter.",
                    "Given password is not strong enough.");
        u.password = p;
        return new Reply(200, obj("email", u.email));
    }

    /** Makes a fresh HMAC-SHA1 key for the device and answers it RSA/ECB/PKCS1-wrapped with the key sent. */
    private Reply registerDevice(String email, JSONObject b) throws Exception {
        for (String f : new String[] {"publickey", "imei", "manufacturer", "model", "osversion", "pushPlatform", "pushToken"})
            if (!b.has(f)) return error(400, "ValidationException", "Missing field " + f);
        Device d = new Device();
        try {
            d.publicKey = decodePublicKey(Base64.getDecoder().decode(b.getString("publickey")));
        } catch (Exception e) {
            return error(400, "InvalidKeyException", "publickey is not a base64 X.509 RSA public key: " + e.getMessage());
        }
        d.imei = b.getString("imei"); d.manufacturer = b.getString("manufacturer"); d.model = b.getString("model");
        d.osVersion = b.getString("osversion"); d.pushPlatform = b.getString("pushPlatform"); d.pushToken = b.getString("pushToken");
        d.hmacKey = new byte[20];
        do random.nextBytes(d.hmacKey); while (allBytes(d.hmacKey, 0) || allBytes(d.hmacKey, 0xFF));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, d.publicKey);
        devices.put(email, d);
        return new Reply(200, obj("payload", Base64.getEncoder().encodeToString(c.doFinal(d.hmacKey))));
    }

    /** SubjectPublicKeyInfo DER, or a whole X.509 certificate. */
    private static PublicKey decodePublicKey(byte[] der) throws Exception {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)).getPublicKey();
        }
    }

    // ---- keys --------------------------------------------------------------------------------

    private Reply synchronize(String email) throws JSONException {
        Map<String, JSONArray> tokensByLock = new LinkedHashMap<>();
        for (Key k : keys) {
            if (!k.email.equals(email) || !locks.containsKey(k.lockId)) continue;
            tokensByLock.computeIfAbsent(k.lockId, x -> new JSONArray())
                    .put(obj("token", b64(k.token), "notBefore", k.notBefore, "notAfter", k.notAfter));
        }
        JSONArray resources = new JSONArray();
        for (Map.Entry<String, JSONArray> e : tokensByLock.entrySet()) {
            Lock l = locks.get(e.getKey());
            Location loc = locations.get(l.locationId);
            JSONObject o = obj("resourceId", l.id, "macAddress", l.mac, "description", l.description, "address", l.address,
                    "keyProvider", l.keyProvider, "additionalInfo", l.additionalInfo, "latitude", l.latitude,
                    "longitude", l.longitude, "serialNumber", l.serial, "blackListVersion", l.blackListVersion,
                    "tokens", e.getValue());
            opt(o, "locationName", loc == null ? null : loc.name);
            opt(o, "floor", loc == null ? null : loc.floors.get(l.floorId));
            opt(o, "doorId", l.doorId);
            opt(o, "operationMode", l.operationMode);
            opt(o, "softToken", l.softToken);
            if (!l.blackList.isEmpty()) o.put("blackListPackage", new JSONArray(l.blackList));
            if (l.maintenanceId != null) {
                o.put("maintenanceId", l.maintenanceId);
                o.put("maintenance", new JSONArray(l.maintenance));
            }
            resources.put(o);
        }
        return new Reply(200, obj("userId", email, "resources", resources));
    }

    private Reply resourceTypes() throws JSONException {
        JSONArray a = new JSONArray();
        for (ResourceType t : resourceTypes) {
            JSONObject o = obj("manufacturer", t.manufacturer, "name", t.name, "softToken", t.softToken, "sequence", t.sequence,
                    "hasBle", t.hasBle, "hasNfc", t.hasNfc, "pinEnabled", t.pinEnabled, "wifiCapable", t.wifiCapable,
                    "batteryPowered", t.batteryPowered);
            opt(o, "description", t.description);
            opt(o, "friendlyName", t.friendlyName);
            a.put(o);
        }
        return new Reply(200, obj("_embedded", obj("resourceType", a)));
    }

    // ---- installation ------------------------------------------------------------------------

    /** Requests not yet installed. resourceId goes out as base64 of the id bytes, as InstallationListTask decodes it. */
    private Reply installationList() throws JSONException {
        JSONArray a = new JSONArray();
        for (InstallationRequest r : installations.values()) {
            if (r.status.equals("INSTALLED")) continue;
            a.put(obj("resourceId", b64(hex(r.resourceId)), "id", r.id, "serialNumber", r.serialNumber,
                    "additionalInfo", r.additionalInfo, "firmware", r.firmware, "doorId", r.doorId,
                    "doorPositionDescription", r.doorPositionDescription, "installationRequestMessage", r.message,
                    "installationStatus", r.status, "manufacturer", r.manufacturer, "modelInfo", r.modelInfo,
                    "accountName", r.accountName));
        }
        return new Reply(200, obj("installationRequests", a));
    }

    private Reply newResource(JSONObject b) throws JSONException {
        int id = b.optInt("installationRequestId", -1);
        InstallationRequest r = installations.get(id);
        if (r == null) return error(404, "InstallationRequestNotFoundException", "Installation request not found with id :" + id);
        String serial = b.optString("serialnumber");
        if (r.status.equals("INSTALLED"))
            return error(400, "SerialNumberInUseException", "Serial number is already used by other resource");
        for (Lock l : locks.values())
            if (!l.id.equals(r.resourceId) && sameSerial(l.serial, serial))
                return error(400, "SerialNumberInUseException", "Serial number " + serial + " is already used by other resource");
        r.reported = b;
        r.status = "CONFIGURING";
        long now = System.currentTimeMillis() / 1000;
        String extra = serial + "/" + id;
        JSONObject o = obj("installationRequestId", id);
        for (String kind : new String[] {"keyUpdate", "setTime", "testToken", "desfireConfiguration", "resourceConfig", "bleConfig"})
            o.put(kind, b64(blob(kind, r.resourceId, now, now + 3600, extra)));
        return new Reply(200, o);
    }

    /** Records the result; a success makes the lock known with what the app reported. */
    private Reply resourceComplete(JSONObject b) throws JSONException {
        int id = b.optInt("installationRequestId", -1);
        InstallationRequest r = installations.get(id);
        if (r == null) return error(404, "InstallationRequestNotFoundException", "Installation request not found with id :" + id);
        r.result = b;
        r.status = b.optBoolean("success") ? "INSTALLED" : "FAILED";
        if (r.status.equals("INSTALLED")) {
            JSONObject rep = r.reported == null ? new JSONObject() : r.reported;
            String serialHex = b.has("serialnumber") ? toHex(Base64.getDecoder().decode(b.getString("serialnumber"))) : r.serialNumber;
            Lock l = locks.containsKey(r.resourceId) ? locks.get(r.resourceId)
                    : addLock(r.resourceId, rep.optString("macAddress", ""), serialHex, r.doorPositionDescription);
            l.serial = serialHex; l.doorId = r.doorId; l.manufacturer = r.manufacturer; l.modelInfo = r.modelInfo;
            if (rep.has("macAddress")) l.mac = rep.getString("macAddress").replace(":", "").toUpperCase();
            l.firmware = rep.optString("firmwareInfo", l.firmware); l.buildHash = rep.optString("buildHash", null);
            l.protocolVersion = rep.optString("protocolVersion", null);
            r.serialNumber = serialHex;
        }
        return new Reply(200, obj("installationRequestId", id, "installationStatus", r.status));
    }

    // ---- updates -----------------------------------------------------------------------------

    private Reply updateLocations() throws JSONException {
        JSONArray a = new JSONArray();
        for (Location loc : locations.values()) {
            int pending = 0, all = 0;
            for (UpdateRequest u : updates.values())
                if (u.locationId == loc.id) { all++; if (u.status.equals("PENDING")) pending++; }
            if (all == 0) continue;
            a.put(obj("locationId", loc.id, "locationName", loc.name, "streetAddress", loc.address, "city", loc.city,
                    "country", loc.country, "latitude", loc.latitude, "longitude", loc.longitude, "zipCode", loc.zipCode,
                    "pendingUpdates", pending));
        }
        return new Reply(200, a);
    }

    private Reply updateList(String locationId) throws JSONException {
        if (locationId == null || !locationId.matches("-?\\d+")) return error(400, "ValidationException", "locationId is required");
        JSONArray a = new JSONArray();
        for (UpdateRequest u : updates.values()) {
            if (u.locationId != Integer.parseInt(locationId)) continue;
            Lock l = locks.get(u.lockId);
            JSONArray changes = new JSONArray();
            for (String[] c : u.changes) changes.put(obj("type", c[0], "from", c[1], "to", c[2]));
            a.put(obj("id", u.id, "locationId", u.locationId, "resourceId", u.lockId, "macAddress", l.mac,
                    "doorId", l.doorId, "description", l.description, "manufacturer", l.manufacturer,
                    "doorPositionDescription", l.doorPositionDescription, "status", u.status, "serialNumber", l.serial,
                    "modelInfo", l.modelInfo, "firmwareInfo", l.firmware, "changes", changes));
        }
        return new Reply(200, a);
    }

    private Reply configurationUpdate(String ticket) throws JSONException {
        UpdateRequest u = ticket.matches("\\d+") ? updates.get(Integer.parseInt(ticket)) : null;
        if (u == null) return error(404, "TicketNotFoundException", "Ticket not found with id :" + ticket);
        long now = System.currentTimeMillis() / 1000;
        StringBuilder extra = new StringBuilder("ticket " + u.id);
        for (String[] c : u.changes) extra.append('/').append(String.join(":", c));
        JSONObject o = obj("ticketId", u.id);
        for (String kind : new String[] {"resourceConfig", "bleConfig", "desfireConfiguration", "setTime", "testToken"})
            o.put(kind, b64(blob(kind, u.lockId, now, now + 3600, extra.toString())));
        return new Reply(200, o);
    }

    private Reply updateComplete(JSONObject b) throws JSONException {
        int id = b.optInt("ticketId", -1);
        UpdateRequest u = updates.get(id);
        if (u == null) return error(404, "TicketNotFoundException", "Ticket not found with id :" + id);
        u.status = b.optString("status", u.status);
        return new Reply(200, obj("ticketId", id, "status", u.status));
    }

    // ---- reservations ------------------------------------------------------------------------

    private Reservation active(String lockId, String email) {
        long now = System.currentTimeMillis() / 1000;
        for (Reservation r : reservations)
            if (r.lockId.equals(lockId) && r.activeAt(now) && (email == null || r.email.equals(email))) return r;
        return null;
    }

    private Reply reservationLocations(String email) throws JSONException {
        JSONArray a = new JSONArray();
        for (Location loc : locations.values()) {
            int[] all = count(loc.id, -1, -1);
            JSONArray floors = new JSONArray(), categories = new JSONArray();
            for (Map.Entry<Integer, String> f : loc.floors.entrySet()) {
                int[] c = count(loc.id, f.getKey(), -1);
                floors.put(obj("id", f.getKey(), "name", f.getValue(), "free", c[0], "reserved", c[1]));
            }
            for (Map.Entry<Integer, String> f : loc.categories.entrySet()) {
                int[] c = count(loc.id, -1, f.getKey());
                categories.put(obj("id", f.getKey(), "name", f.getValue(), "free", c[0], "reserved", c[1]));
            }
            a.put(obj("locationId", loc.id, "locationName", loc.name, "address", loc.address, "lat", loc.latitude,
                    "long", loc.longitude, "free", all[0], "reserved", all[1], "categoryTitle", loc.categoryTitle,
                    "floors", floors, "categories", categories));
        }
        return new Reply(200, a);
    }

    /** {free, reserved} among the reservable locks of a location, floor (or -1) and category (or -1). */
    private int[] count(int locationId, int floorId, int categoryId) {
        int[] c = new int[2];
        for (Lock l : locks.values())
            if (l.locationId == locationId && (floorId < 0 || l.floorId == floorId) && (categoryId < 0 || l.categoryId == categoryId))
                c[active(l.id, null) == null ? 0 : 1]++;
        return c;
    }

    private Reply findResources(String email, Map<String, String> q) throws JSONException {
        String loc = q.get("locationId"), floor = q.get("floorId"), cat = q.get("categorySetId");
        if (loc == null || !loc.matches("\\d+") || (floor == null) == (cat == null))
            return error(400, "ValidationException", "locationId and one of floorId, categorySetId are required");
        Location location = locations.get(Integer.parseInt(loc));
        JSONArray a = new JSONArray();
        for (Lock l : locks.values()) {
            if (location == null || l.locationId != location.id) continue;
            if (floor != null && !String.valueOf(l.floorId).equals(floor)) continue;
            if (cat != null && !String.valueOf(l.categoryId).equals(cat)) continue;
            Reservation r = active(l.id, null);
            JSONObject o = obj("resourceId", l.id, "name", l.name, "description", l.description, "macAddress", l.mac,
                    "serialNumber", l.serial, "locationName", location.name, "locationAddress", location.address,
                    "latitude", l.latitude, "longitude", l.longitude, "reserved", r != null);
            opt(o, "operationMode", l.operationMode);
            if (r != null) {
                o.put("reservationTime", r.reservedAt);
                if (r.email.equals(email)) {
                    o.put("startTime", r.startTime);
                    o.put("endTime", r.endTime);
                    o.put("accessToken", b64(r.token));
                }
            }
            a.put(o);
        }
        return new Reply(200, a);
    }

    /** Times in seconds (a value above 10^11 is taken as milliseconds). */
    private Reply reserve(String email, JSONObject b) throws JSONException {
        Lock l = locks.get(b.optString("resourceId").toUpperCase());
        if (l == null || l.locationId == 0) return error(404, "ResourceNotFoundException", "No reservable resource " + b.optString("resourceId"));
        long start = seconds(b.optLong("startTime")), end = seconds(b.optLong("endTime"));
        long now = System.currentTimeMillis() / 1000;
        if (end <= start || end <= now) return error(400, "ValidationException", "Invalid reservation window");
        for (Reservation o : reservations)
            if (o.lockId.equals(l.id) && o.activeAt(now) && o.startTime < end && start < o.endTime)
                return error(400, "ResourceAlreadyReservedException", "Resource is already reserved");
        Reservation r = new Reservation();
        r.id = reservations.size() + 1; r.lockId = l.id; r.email = email; r.startTime = start; r.endTime = end;
        r.reservedAt = System.currentTimeMillis();
        r.token = blob("reservation", l.id, start, end, email + "/" + r.id);
        reservations.add(r);
        return new Reply(200, obj("reservationId", r.id, "resourceId", l.id, "accessToken", b64(r.token),
                "startTime", start, "endTime", end, "status", "RESERVED"));
    }

    private Reply confirmReservation(String email, JSONObject b) throws JSONException {
        Reservation r = active(b.optString("resourceId").toUpperCase(), email);
        if (r == null) return error(404, "ReservationNotFoundException", "No reservation for " + b.optString("resourceId"));
        r.confirmed = b.optBoolean("success");
        if (!r.confirmed) r.releasedAt = System.currentTimeMillis();
        return new Reply(200, obj("reservationId", r.id, "confirmed", r.confirmed));
    }

    private Reply continueReservation(String email, JSONObject b) throws JSONException {
        Reservation r = active(b.optString("resourceId").toUpperCase(), email);
        if (r == null) return error(404, "ReservationNotFoundException", "No reservation for " + b.optString("resourceId"));
        r.continued++;
        return new Reply(200, obj("reservationId", r.id, "continued", r.continued));
    }

    /** Releases the user's reservation; the body is the release time as a quoted timestamp. */
    private Reply release(String email, JSONObject b) throws JSONException {
        Reservation r = active(b.optString("resourceId").toUpperCase(), email);
        if (r == null) return error(404, "ReservationNotFoundException", "No reservation for " + b.optString("resourceId"));
        r.releasedAt = System.currentTimeMillis();
        return new Reply(200, JSONObject.quote(date(r.releasedAt)));
    }

    private Reply updateResourceStatus(JSONObject b) throws JSONException {
        Lock l = locks.get(b.optString("resourceId").toUpperCase());
        if (l == null) return error(404, "ResourceNotFoundException", "No resource " + b.optString("resourceId"));
        l.status = b.optString("status", null);
        return new Reply(200, obj("resourceId", l.id, "status", l.status));
    }

    private Reply currentReservations(String email) throws JSONException {
        JSONArray a = new JSONArray();
        long now = System.currentTimeMillis() / 1000;
        for (Reservation r : reservations) {
            if (!r.email.equals(email) || !r.activeAt(now)) continue;
            Lock l = locks.get(r.lockId);
            Location loc = locations.get(l.locationId);
            JSONObject o = obj("resourceId", l.id, "macAddress", l.mac, "description", l.description,
                    "streetAddress", loc == null ? l.address : loc.address, "latitude", l.latitude, "longitude", l.longitude,
                    "serialNumber", l.serial, "startTime", date(r.startTime * 1000), "endTime", date(r.endTime * 1000),
                    "reservationReleaseTime", null, "token", b64(r.token));
            opt(o, "locationName", loc == null ? null : loc.name);
            opt(o, "floor", loc == null ? null : loc.floors.get(l.floorId));
            opt(o, "doorId", l.doorId);
            opt(o, "operationMode", l.operationMode);
            a.put(o);
        }
        return new Reply(200, a);
    }

    // ---- deliveries from the phone -------------------------------------------------------------

    private Reply maintenance(JSONObject b) throws JSONException {
        Lock l = locks.get(b.optString("resourceId").toUpperCase());
        if (l == null) return error(404, "ResourceNotFoundException", "No resource " + b.optString("resourceId"));
        JSONArray logs = b.optJSONArray("logs");
        return new Reply(200, obj("resourceId", l.id, "logs", logs == null ? 0 : logs.length()));
    }

    /** resourceId arrives as base64 here. */
    private Reply blackListDelivered(JSONObject b) throws JSONException {
        Lock l = locks.get(toHex(Base64.getDecoder().decode(b.optString("resourceId"))));
        if (l == null) return error(404, "ResourceNotFoundException", "No resource " + b.optString("resourceId"));
        l.blackListDelivered = b.optString("snapshotVersion", null);
        return new Reply(200, obj("resourceId", l.id, "snapshotVersion", l.blackListDelivered));
    }

    /** {x} is the base64 resource id with +/ as -_. A pending maintenance with the id sent is closed; else 410. */
    private Reply pinStatus(String x, JSONObject b) throws JSONException {
        Lock l = locks.get(toHex(Base64.getDecoder().decode(x.replace('-', '+').replace('_', '/'))));
        if (l == null) return error(404, "ResourceNotFoundException", "No resource " + x);
        if (l.maintenanceId == null || !l.maintenanceId.equals(b.optString("maintenanceId", null)))
            return error(410, "MaintenanceGoneException", "No pending maintenance " + b.optString("maintenanceId"));
        l.maintenanceId = null;
        l.maintenance.clear();
        return new Reply(200, obj("resourceId", l.id));
    }

    /** {query} as sent (URL-safe base64 of the lock's request); the answer binds it to the time now. */
    private Reply setTime(String q) throws JSONException {
        if (q.isEmpty()) return error(404, "NotFoundException", "No set time query");
        byte[] in = q.getBytes(StandardCharsets.UTF_8);
        try { in = Base64.getDecoder().decode(q.replace('-', '+').replace('_', '/')); } catch (IllegalArgumentException ignored) { }
        long now = System.currentTimeMillis() / 1000;
        return new Reply(200, obj("setTime", b64(ByteBuffer.allocate(in.length + 24).put(in).putInt((int) now)
                .put(hmac(ByteBuffer.allocate(in.length + 4).put(in).putInt((int) now).array())).array())));
    }

    private Reply deviceInfo(JSONObject b) throws JSONException {
        Lock l = locks.get(b.optString("resourceId").toUpperCase());
        if (l != null) {
            l.firmware = b.optString("firmwareInfo", l.firmware); l.buildHash = b.optString("buildHash", l.buildHash);
            l.protocolVersion = b.optString("protocolVersion", l.protocolVersion);
        }
        return new Reply(200, obj("resourceId", b.optString("resourceId"), "known", l != null));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** An opaque server blob for a lock: id, window (seconds) and an HMAC over those and extra. */
    private byte[] blob(String kind, String lockIdHex, long from, long to, String extra) {
        byte[] id = hex(lockIdHex);
        byte[] head = ByteBuffer.allocate(id.length + 8).put(id).putInt((int) from).putInt((int) to).array();
        byte[] mac = hmac((kind + "|" + toHex(head) + "|" + extra).getBytes(StandardCharsets.UTF_8));
        return ByteBuffer.allocate(head.length + mac.length).put(head).put(mac).array();
    }

    private byte[] hmac(byte[] data) {
        try {
            Mac m = Mac.getInstance("HmacSHA1");
            m.init(new SecretKeySpec(serverSecret, "HmacSHA1"));
            return m.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean sameSerial(String lockHex, String given) {
        if (lockHex == null || given == null || given.isEmpty()) return false;
        return lockHex.equalsIgnoreCase(given) || Base64.getEncoder().encodeToString(hex(lockHex)).equals(given);
    }

    private static long seconds(long t) { return t > 100_000_000_000L ? t / 1000 : t; }

    private static boolean allBytes(byte[] b, int v) { for (byte x : b) if ((x & 0xFF) != v) return false; return true; }

    private static String date(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    private static String b64(byte[] b) { return Base64.getEncoder().encodeToString(b); }

    static byte[] hex(String s) {
        if (s.length() % 2 == 1) s = "0" + s;
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String toHex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    /** A JSON object from key, value pairs; a null value is written as JSON null. */
    static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        return o;
    }

    private static void opt(JSONObject o, String key, Object value) throws JSONException { if (value != null) o.put(key, value); }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A server holding a few users, locks, keys, reservable resources and requests; not started. */
    public static BackendServer example() {
        BackendServer s = new BackendServer();
        long now = System.currentTimeMillis(), year = 365L * 24 * 3600 * 1000;
        s.addUser("alice@example.com", "Secret123", "Alice", "Example", "ROLE_USER");
        s.addUser("ivan@example.com", "Install123", "Ivan", "Installer", "ROLE_INSTALLER");
        s.addOAuthIdentity("example.com", "alice-oauth-token", "alice@example.com");
        s.addLocation(1, "Head office", "Example Street 1", 60.17, 24.94).addFloor(1, "Ground floor").addFloor(2, "First floor")
                .addCategory(1, "Meeting rooms").addCategory(2, "Desks");
        s.addLock("0A1B2C3D4E5F60718293A4B5C6D7E8F9", "C0FFEE000001", "00112233", "Front door").address = "Example Street 1";
        s.addLock("0A1B2C3D4E5F60718293A4B5C6D7E8FA", "C0FFEE000002", "00112234", "Garage").address = "Example Street 1";
        s.grantKey("alice@example.com", "0A1B2C3D4E5F60718293A4B5C6D7E8F9", now - 3600_000, now + year);
        s.grantKey("alice@example.com", "0A1B2C3D4E5F60718293A4B5C6D7E8FA", now - 3600_000, now + year);
        s.addLock("0A1B2C3D4E5F60718293A4B5C6D7E901", "C0FFEE000011", "00112301", "Meeting room 1");
        s.addLock("0A1B2C3D4E5F60718293A4B5C6D7E902", "C0FFEE000012", "00112302", "Desk 12");
        s.placeLock("0A1B2C3D4E5F60718293A4B5C6D7E901", 1, 1, 1);
        s.placeLock("0A1B2C3D4E5F60718293A4B5C6D7E902", 1, 2, 2);
        s.addResourceType("Generic", "Model 1");
        s.addInstallationRequest(1, "0A1B2C3D4E5F60718293A4B5C6D7EA01", null, "B-101").doorPositionDescription = "Back door";
        s.addUpdateRequest(1, 1, "0A1B2C3D4E5F60718293A4B5C6D7E8F9").addChange("firmware", "1.0", "1.1");
        return s;
    }

    /** Starts the example server on args[0] (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer s = example().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + s.baseUrl()
                + " (users alice@example.com/Secret123, ivan@example.com/Install123)");
    }
}
