package fi.oblenex.service.database;

import android.content.Context;
import android.database.DatabaseUtils;

import fi.oblenex.service.common.Util;

/**
 * The one database of the library. Callers reach it through getInstance; every database member but
 * hasDeviceInfo is LocalDatabaseHandler's.
 */
public class AppDatabase extends LocalDatabaseHandler {

    private static AppDatabase instance = null;

    private AppDatabase(Context context) {
        super(context);
    }

    /**
     * Only the first call creates the instance, on the application context so that no activity or
     * service is kept alive by it. Later calls return the same instance whatever context they pass.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Whether a row holds this report, delivered or not: the same resource id, serial number, MAC
     * address, firmware info and build hash, as updateDeviceInfoDeliveryStatus matches them.
     * Returns false when any exception occurs.
     */
    public boolean hasDeviceInfo(ResourceMetadata deviceInfo) {
        try {
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), "TABLE_DEVICE_INFO",
                    "FOREIGN_KEY_DEVICE_INFO=? AND KEY_DEVICE_INFO_SERIAL_NUMBER=? AND KEY_DEVICE_INFO_MAC_ADDRESS=? AND KEY_DEVICE_INFO_FIRMWARE_INFO=? AND KEY_DEVICE_INFO_BUILD_HASH=?",
                    new String[]{deviceInfo.getResourceId(), deviceInfo.getSerialNumber(), deviceInfo.getMacAddress(), deviceInfo.getFirmwareInfo(), deviceInfo.getBuildHash()}) > 0;
        } catch (Exception e) {
            Util.log("AppDatabase", e.getMessage(), e);
            return false;
        }
    }
}
