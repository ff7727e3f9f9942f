/*
 * Static helpers shared across the service: hex and Base64 conversion, device capability and
 * permission checks, named Handler threads, and logging to logcat plus an optional Logger. Most
 * checks read a static application context, so setContext (also called through
 * Settings.getInstance) must run before them. getHandler caches one background HandlerThread per
 * name and restarts it when its thread has died. The scan-record helpers read BLE advertisement
 * data, and getReservationStatus parses it as TLVs to map a one-byte status to a string.
 */
package fi.oblenex.service.common;

import android.Manifest;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.safetynet.SafetyNet;

import fi.oblenex.service.OblenexService;
import fi.oblenex.service.database.TokenInfo;
import fi.oblenex.service.resource.communication.tlv.Tlv;
import fi.oblenex.service.resource.communication.tlv.TlvException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class Util {
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat MONTH_DAY_YEAR_FORMAT = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat HOUR_MIN_FORMAT = new SimpleDateFormat("hh:mm aaa", Locale.getDefault());
    protected static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    /**
     * Always an application context once set, because setContext unwraps whatever it receives.
     */
    private static Context context = null;
    /**
     * Optional second sink; when null, messages go to logcat only.
     */
    private static Logger logger = null;
    /**
     * Named background handlers; accessed only inside the synchronized getHandler.
     */
    private static HashMap<String, Handler> handlers = new HashMap<>();
    private static SecureRandom random = new SecureRandom();
    private static Handler mainHandler = null;

    /**
     * Example: "AQI=" decodes to bytes 01 02 and returns "0102".
     */
    public static String decodeBase64ToHex(String base64String) {
        if (base64String == null) {
            return null;
        }

        return toHex(fromBase64(base64String));
    }

    public static String toBase64(byte[] data) {
        if (data == null)
            return null;

        return encodeBase64(data);
    }

    /**
     * Null gives the text "null" rather than a null reference. Masking with 0xF0 before the shift
     * avoids sign extension, so byte 0xF3 yields "F3".
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "null";
        char[] chars = new char[2 * buf.length];
        for (int i = 0; i < buf.length; ++i) {
            chars[2 * i] = HEX_DIGITS[(buf[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_DIGITS[buf[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Synchronized so that concurrent first calls still create a single handler bound to the main
     * looper.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    /**
     * Returns the cached handler unless its looper thread has died or the liveness check throws;
     * in either case it sends an error report and starts a new thread under the same name. The
     * name "MAIN" maps to the main-looper handler, which is never stored in the map. Each new name
     * starts a HandlerThread that is left running.
     */
    public static synchronized Handler getHandler(String name) {
        Handler ret = handlers.get(name);
        if (ret != null) {
            try {
                if (!ret.getLooper().getThread().isAlive()) {
                    Util.log("Util", "Handler '" + name + "' is not alive, restarting...");
                    OblenexService.Debug.sendErrorReport("Handler restart!", true);
                    ret = null;
                }
            } catch (Throwable e) {
                Util.log("Util", e.getMessage(), e);
                Util.log("Util", "Handler '" + name + "' is not working properly, restarting...");
                OblenexService.Debug.sendErrorReport("Handler restart!", true);
                ret = null;
            }
        }

        if (ret == null) {
            if ("MAIN".equals(name)) {
                return getMainHandler();
            }

            HandlerThread th = new HandlerThread(name);
            th.start();
            ret = new Handler(th.getLooper());
            handlers.put(name, ret);
        }

        return ret;
    }

    public static boolean hasNfcPermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.NFC);
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    public static String hexToBase64(String hex) {
        if (hex == null) return null;
        return encodeBase64(fromHex(hex));
    }

    /**
     * An odd-length string is left-padded with "0", so "ABC" becomes "0ABC" and returns {0x0A,
     * 0xBC}. Any exception is logged and turns into null.
     */
    public static byte[] fromHex(String s) {
        if (s == null) return null;

        try {
            int len = s.length();
            if (len % 2 == 1) {
                s = "0" + s;
                len++;
            }
            byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                        + Character.digit(s.charAt(i + 1), 16));
            }
            return data;
        } catch (Exception e) {
            Util.log("Util", "Bad hex string: '" + s + "'");
            Util.log("Util", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Strips the colons, rebuilds the address as uppercase colon-separated pairs, and compares the
     * result with the input ignoring case. So "aa:bb:cc" passes, while "aabbcc" (no colons) and
     * "A:BB" (rebuilt as "0A:BB") fail. Null or empty input throws inside the try and gives false.
     */
    public static boolean isMacAddress(String mac) {
        try {
            byte[] bytes = fromHex(mac.replace(":", ""));
            String verified = String.format("%02X", bytes[0]);
            for (int i = 1; i < bytes.length; i++)
                verified += ":" + String.format("%02X", bytes[i]);
            return mac.equalsIgnoreCase(verified);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isKeyguardLocked() {
        // Uses the static context field directly, so setContext must have been called first.
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {
            return true;
        } else {
            return false;
        }
    }

    // Returns true if google play services are available
    public static boolean isGooglePlayServicesAvailable() {
        boolean result = false;
        // Any throwable from the availability check, such as a missing library, is reported as
        // unavailable.
        try {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int resultCode = googleAPI.isGooglePlayServicesAvailable(context);
            if (resultCode == ConnectionResult.SUCCESS) {
                result = true;
            } else {
                result = false;
            }

        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

    public static boolean isLocationEnabled() {
        // API 28 and later ask LocationManager directly; older versions read the secure
        // LOCATION_MODE setting, which counts as off when it is absent.
        if (Build.VERSION.SDK_INT >= 28) {
            LocationManager locationManager =
                    (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return false;
            }
            return locationManager.isLocationEnabled();
        } else {
            // Settings here is android.provider.Settings, because the explicit import shadows this
            // package's Settings class.
            int locationMode = Settings.Secure.getInt(getContext().getContentResolver(),
                    Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
    }

    /**
     * Appending "" turns a null message into "null", and the tag gets the thread name added, so
     * tag "Util" on thread "main" is logged as "Util,main". Every message goes to logcat at error
     * level, whatever its content.
     */
    public static void log(String tag, String msg) {
        msg += "";
        tag += "," + Thread.currentThread().getName();

        Log.e(tag, msg);

        if (logger != null) {
            logger.log(tag, msg);
        }
    }

    public static boolean hasNfc() {
        NfcManager manager = (NfcManager) getContext().getSystemService(Context.NFC_SERVICE);
        // A null default adapter means the device has no NFC hardware.
        NfcAdapter adapter = manager.getDefaultAdapter();
        return adapter != null;
    }

    /**
     * Availability here means only that creating the client does not throw.
     */
    public static boolean isSafetyNetAvailable() {
        try {
            SafetyNet.getClient(context);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void setLogger(Logger logger) {
        Util.logger = logger;
    }

    public static byte[] fromBase64(String base64String) {
        if (base64String == null) return null;

        // NO_WRAP matches encodeBase64, so round trips need no line-break handling.
        return android.util.Base64.decode(base64String, android.util.Base64.NO_WRAP);
    }

    /**
     * Reads a string from the application's manifest meta-data. A missing bundle causes a
     * NullPointerException, which is caught and returns null, as does an unknown package name.
     */
    public static String getMetaData(String metaDataName) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(metaDataName);
        } catch (PackageManager.NameNotFoundException e) {
            log("Util", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            log("Util", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        return null;
    }

    public static String encodeBase64(byte[] data) {
        if (data == null)
            return null;

        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * A null argument is ignored, so the previously stored context stays in place.
     */
    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Converts the size text from readLogBufferSize into kilobytes, so "4Mb" gives 4096 and
     * "256Kb" gives 256. Any other or missing text gives -1.
     */
    public static int getRingBufferSize() {
        final String bufferSize = readLogBufferSize();
        if (bufferSize == null) {
            return -1;
        }

        switch (bufferSize) {
            case "1Mb":
                return 1024;
            case "4Mb":
                return 1024 * 4;
            case "16Mb":
                return 1024 * 16;
            case "64Kb":
                return 64;
            case "256Kb":
                return 256;
            default:
                return -1;
        }
    }

    public static boolean isBluetoothEnabled() {
        BluetoothManager bluetoothManager =
                (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        return (adapter != null && adapter.isEnabled());
    }

    /**
     * Keeps tokens whose notBefore < now < notAfter (both strict, as millisecond strings parsed to
     * long) and picks the one with the latest notAfter. For example, active tokens ending at 2000
     * and 3000 give the 3000 one. With no active token, it returns a new empty TokenInfo, not
     * null. The null-tokenData check is what recognizes that placeholder.
     */
    public static TokenInfo findActiveReservation(List<TokenInfo> tokensList) {
        TokenInfo reservation = new TokenInfo();
        for (TokenInfo token : tokensList) {
            if (Long.valueOf(token.getNotBefore()) < new Date().getTime()
                    && Long.valueOf(token.getNotAfter()) > new Date().getTime())
                if (reservation.getTokenData() == null
                        || Long.valueOf(token.getNotAfter()) > Long.valueOf(reservation.getNotAfter()))
                    reservation = token;
        }
        return reservation;
    }

    /**
     * Null gives null. Input that already has a colon after its first character, or is shorter
     * than 12 characters, is returned unchanged; otherwise the characters are grouped in pairs, so
     * "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF".
     */
    public static String formatMacAddress(String deviceAddress) {
        if (deviceAddress == null) {
            return null;
        }
        if (deviceAddress.indexOf(":") > 0) {
            return deviceAddress;
        }
        if (deviceAddress.length() < 12) {
            return deviceAddress;
        }

        String newDeviceAddress = deviceAddress.substring(0, 2);
        for (int i = 2; i < deviceAddress.length(); i += 2) {
            newDeviceAddress += ":" + deviceAddress.substring(i, i + 2);
        }

        return newDeviceAddress;
    }

    /**
     * Same tag and null handling as the two-argument log, with the throwable passed to both sinks.
     */
    public static void log(String tag, String msg, Throwable t) {
        msg += "";

        tag += "," + Thread.currentThread().getName();

        Log.e(tag, msg, t);
        if (logger != null) {
            logger.log(tag, msg, t);
        }
    }

    /**
     * Returns the raw advertisement bytes encoded as Base64 via toBase64; a null record gives
     * null.
     */
    public static String scanRecordToHex(ScanRecord scanRecord) {
        if (scanRecord == null) {
            return null;
        }

        return toBase64(scanRecord.getBytes());
    }

    public static boolean isDeviceSecure() {
        KeyguardManager km = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // isDeviceSecure exists only from API 23 (M), so older versions fall back to
        // isKeyguardSecure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (km.isKeyguardSecure()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (km.isDeviceSecure()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Null and empty arrays give false, so an empty array is never treated as filled. Otherwise
     * the input is compared with an array of the same length filled with the pattern.
     */
    public static boolean isFilledWith(byte patternByte, byte[] bytes) {
        if (bytes == null) return false;
        if (bytes.length == 0) return false;

        byte[] patternBytes = new byte[bytes.length];
        Arrays.fill(patternBytes, patternByte);
        if (Arrays.equals(bytes, patternBytes)) {
            return true;
        } else {
            return false;
        }
    }

    public static String utf8ToLatin1(String utf8) {
        // Each UTF-8 byte becomes one Latin-1 character, so "é" (bytes C3 A9) turns into the two
        // characters "Ã©", and the result's length equals the UTF-8 byte count.
        return new String(utf8.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
    }

    public static boolean isEmptyOrFilled(byte[] bytes) {
        // True when every byte is 0x00 or every byte is 0xFF; null or empty input gives false.
        if (isFilledWith((byte) 0, bytes)) {
            return true;
        } else if (isFilledWith((byte) 0xFF, bytes)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs "logcat -g" with stderr merged into stdout and returns the text between the prefix and
     * " (" on the first matching line, so "main: ring buffer is 256Kb (..." yields "256Kb".
     * Returns null when no line matches or reading fails. The finally block closes the reader and
     * destroys the process on every path.
     */
    public static String readLogBufferSize() {
        Process process = null;
        BufferedReader reader = null;
        try {
            process = new ProcessBuilder()
                    .command("logcat", "-g")
                    .redirectErrorStream(true)
                    .start();

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                String prefix = "main: ring buffer is ";
                if (!line.startsWith(prefix)) {
                    continue;
                }
                int pos = line.indexOf(" (");
                // Requiring pos to lie beyond the prefix keeps an empty size from being returned;
                // such lines are skipped.
                if (pos > prefix.length()) {
                    String size = line.substring(prefix.length(), pos);
                    return size;
                }
            }
        } catch (IOException e) {
            // Ignored
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * Uses the context passed in rather than the static one, so it works before setContext has
     * been called.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        assert cm != null;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean hasBluetooth() {
        BluetoothManager bluetoothManager =
                (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        return adapter != null;
    }

    /**
     * Reads manufacturer-specific data for id 0x0836 (2102), parses it as TLVs, and lets the first
     * TLV of type 0x48 decide the result. That TLV's value must be exactly one byte; values 0 to 4
     * map to named statuses, and any other value is logged as unsigned (for example, byte 0xFF
     * logs 255) and returns the unknown status. Returns null for a missing record, missing data, a
     * missing tag, a wrong value length, or a parse failure, which is logged.
     */
    public static String getReservationStatus(ScanRecord scanRecord) {
        if (scanRecord == null) {
            return null;
        }

        String appDataTag = "0836";
        int appDataTagHex = Integer.parseInt(appDataTag, 16);
        byte[] appData = scanRecord.getManufacturerSpecificData(appDataTagHex);
        if (appData == null)
            return null;

        try {
            List<Tlv> tlvs = Tlv.parseAll(appData);
            for (Tlv tlv : tlvs) {
                switch (tlv.getType()) {
                    case 0x48:
                        byte[] booking = tlv.getValue();
                        if (booking.length != 1)
                            return null;
                        switch (booking[0]) {
                            case (byte) 0x00:
                                return "RESERVATION_STATUS_ASSIGNED";
                            case (byte) 0x01:
                                return "RESERVATION_STATUS_FREE";
                            case (byte) 0x02:
                                return "RESERVATION_STATUS_BOOKED_LOCKED";
                            case (byte) 0x03:
                                return "RESERVATION_STATUS_RELEASING";
                            case (byte) 0x04:
                                return "RESERVATION_STATUS_EXPIRED";
                            default:
                                Util.log("Util", "WARNING: Unknown reservation status: " + (booking[0] & 0xFF));
                                return "RESERVATION_STATUS_UNKNOWN";
                        }
                }
            }

        } catch (TlvException e) {
            Util.log("Util", e.getMessage(), e);
        }

        return null;
    }

    public static boolean hasLocationPermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Delegates to isFilledWith, so an empty array gives false.
     */
    public static boolean isAllZero(byte[] bytes) {
        return isFilledWith((byte) 0, bytes);
    }
}
