/*
 * Stores the signed-in user, that user's resources and tokens, PIN codes, black lists, access and
 * maintenance logs, device info, resource types, and pending installation and update requests in
 * one local SQLite file, and reads them back as model objects. Writers mostly try an UPDATE on a
 * natural key and INSERT only when nothing matched. Readers walk a cursor and often run one more
 * query per row, for tokens or change lists. Foreign keys, switched on in onConfigure, chain most
 * tables to the user row keyed by email or to the resource row keyed by resource id, and the
 * installation and update tables form their own parent-child chains. As a result, parents must be
 * saved before their children and deleted after them. Several writers fill their foreign key from
 * getUserEmail, so saveUserData has to have stored a user first.
 */
package fi.oblenex.service.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fi.oblenex.service.common.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Android's SQLite database. Stores resource and user data.
 *
 * Shared SQLite access for the local user, resource, installation and update tables. onCreate
 * builds a new file, and SQLiteOpenHelper runs it instead of onUpgrade. The class stays abstract
 * so that the AppDatabase singleton is its one instance.
 *
 * Migration is written as one self-contained block per starting version, not as steps chained one
 * version at a time. Each block has to take a database of exactly that version to the full current
 * schema by itself. A new table or column therefore has to be appended to every block, and to the
 * fresh-install path as well. Otherwise databases that reach the current version by different
 * routes end up with different tables and columns.
 *
 * Every reader here catches any exception, logs it and falls back: null for objects and lists,
 * false for booleans, 0 for the type. Callers must treat null as a failed read, not as "no rows",
 * because no rows gives an empty list or an unloaded object.
 *
 * Base for the app's local SQLite store. Every save and delete catches any exception and only logs
 * it, so callers never learn that a write failed. Each method opens its own database handle and
 * uses no transaction, so a failure partway leaves the earlier writes in place.
 */
abstract class LocalDatabaseHandler extends SQLiteOpenHelper {

    private static final String TAG = "LocalDatabaseHandler";
    /* ********************************** Database version number ******************************* */
    private static final int DATABASE_VERSION = 20;

    /* ********************************** Database Name *************************************** */
    private static final String DATABASE_NAME = "OBLENEX_USER_DATABASE";

    /* ********************************** User Information Table ******************************* */
    private static final String TABLE_OBLENEX_USER_DATA = "TABLE_OBLENEX_USER_DATA";
    /**
     * Holds the JSON text that saveUserData stores. getAuthToken returns the last non-null value
     * across user rows, and hasUserToken only checks whether any row has a non-null value.
     */
    private static final String KEY_AUTH_TOKEN_JSON = "KEY_AUTH_TOKEN_JSON";
    /**
     * UNIQUE in the user table, which is what lets the installation, resource-type, location,
     * resource and personal-data tables name it as their parent key. getUserEmail reads it back
     * for the writers that need it.
     */
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    /**
     * Stored as the text "true" or "false" by setLoginState. isLoggedIn turns it back into a
     * boolean with Boolean.valueOf, so any other text, or a NULL, reads as logged out.
     */
    private static final String KEY_LOGIN_STATE = "KEY_LOGIN_STATE";
    /**
     * Written by setUserRole into every user row at once, because that update has no where clause.
     * Migrations add the column without a default, so user rows stored before the upgrade read
     * NULL until a role is written.
     */
    private static final String KEY_USER_ROLE = "KEY_USER_ROLE";

    /* ********************************** User Resource Token Table ******************************* */
    private static final String TABLE_USER_RESOURCES_TOKEN = "TABLE_USER_RESOURCES_TOKEN";
    /**
     * Both loadResourceTokens and getUserResourceTokens select on this column.
     * deleteUserResourceToken and deleteUserResources delete by it, and saveUserResourceToken uses
     * it as half of its match key.
     */
    private static final String FOREIGN_KEY_USER_RESOURCE_TOKEN = "FOREIGN_KEY_USER_RESOURCE_TOKEN"; /* Foreign key from the TABLE_USER_RESOURCES <KEY_USER_RESOURCE_ID> column */
    /**
     * loadResourceTokens reads this text back with Long.parseLong and wraps it in a Date, so it
     * has to hold the milliseconds as plain decimal digits. Any other text makes that reader fail
     * as a whole.
     */
    private static final String KEY_USER_RESOURCE_TOKEN_NOT_BEFORE = "KEY_USER_RESOURCE_TOKEN_NOT_BEFORE";
    /**
     * Follows the same digits-only rule as the not-before column whenever loadResourceTokens reads
     * it. getUserResourceTokens instead passes both bounds to TokenInfo as raw text, without
     * parsing.
     */
    private static final String KEY_USER_RESOURCE_TOKEN_NOT_AFTER = "KEY_USER_RESOURCE_TOKEN_NOT_AFTER";
    /**
     * saveUserResourceToken stores the token bytes through Util.toBase64, and the readers turn the
     * text back with Util.fromBase64. The stored text is also the second half of the key that
     * saveUserResourceToken matches on.
     */
    private static final String KEY_USER_RESOURCE_TOKEN = "KEY_USER_RESOURCE_TOKEN";

    /* ********************************** User Resource Table ******************************* */
    private static final String TABLE_USER_RESOURCES = "TABLE_USER_RESOURCES";
    /**
     * UNIQUE in the resource table, so it is the parent key for the token, PIN code, black-list,
     * access-log, device-info and maintenance rows. saveUserResource stores it exactly as
     * getResourceId() returns it, without Base64 encoding.
     */
    private static final String KEY_USER_RESOURCE_ID = "KEY_USER_RESOURCE_ID";
    private static final String KEY_USER_RESOURCE_MAC_ADDRESS = "KEY_USER_RESOURCE_MAC_ADDRESS";
    private static final String KEY_USER_RESOURCE_DESCRIPTION = "KEY_USER_RESOURCE_DESCRIPTION";
    private static final String KEY_USER_RESOURCE_REAL_ADDRESS = "KEY_USER_RESOURCE_REAL_ADDRESS";
    private static final String KEY_USER_RESOURCE_LATITUDE = "KEY_USER_RESOURCE_LATITUDE";
    private static final String KEY_USER_RESOURCE_LONGITUDE = "KEY_USER_RESOURCE_LONGITUDE";
    private static final String KEY_USER_RESOURCE_SERIAL_NUMBER = "KEY_USER_RESOURCE_SERIAL_NUMBER";
    private static final String KEY_USER_RESOURCE_ADDITIONAL_INFO = "KEY_USER_RESOURCE_ADDITIONAL_INFO";
    /**
     * Declared TEXT but written from a Boolean, which Android binds as 1 or 0; the column keeps
     * that digit. Every reader treats a nonzero getInt value as a soft token.
     */
    private static final String KEY_USER_RESOURCE_SOFT_TOKEN = "KEY_USER_RESOURCE_SOFT_TOKEN";
    private static final String KEY_USER_RESOURCE_LOCATION_NAME = "KEY_USER_RESOURCE_LOCATION_NAME";
    private static final String KEY_USER_RESOURCE_FLOOR_INFORMATION = "KEY_USER_RESOURCE_FLOOR_INFORMATION";
    private static final String KEY_USER_RESOURCE_DOOR_ID = "KEY_USER_RESOURCE_DOOR_ID";
    /**
     * INTEGER column. getUserResources and getTypedUserResources select type 1 by binding the
     * string "1". SQLite applies the column's integer affinity to the bound text before comparing,
     * so the text still matches a stored 1.
     */
    private static final String KEY_USER_RESOURCE_TYPE = "KEY_USER_RESOURCE_TYPE";
    /**
     * Integer reservation state, copied straight between Resource and the row; this class gives
     * its values no meaning.
     */
    private static final String KEY_USER_RESOURCE_RESERVATION_STATUS = "KEY_USER_RESOURCE_RESERVATION_STATUS";
    /**
     * Text written by saveUserResource and updateReservationReleasingTime. Readers hand it on
     * unparsed.
     */
    private static final String KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME = "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME";
    /**
     * Works as a visibility switch for getUserResources, which skips rows where it is NULL.
     * updatePendingServerUpdate sets or clears it without touching the rest of the row.
     */
    private static final String KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE = "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE";
    private static final String KEY_RESOURCE_RESERVATION_OPERATION_MODE = "KEY_RESOURCE_RESERVATION_OPERATION_MODE";

    /* ********************************** User Personal Data Table ******************************* */
    private static final String TABLE_USER_PERSONAL_DATA = "TABLE_USER_PERSONAL_DATA";
    private static final String KEY_USER_PERSONAL_DATA_FIRST_NAME = "KEY_USER_PERSONAL_DATA_FIRST_NAME";
    private static final String KEY_USER_PERSONAL_DATA_LAST_NAME = "KEY_USER_PERSONAL_DATA_LAST_NAME";
    private static final String KEY_USER_PERSONAL_DATA_EMAIL_ADDRESS = "KEY_USER_PERSONAL_DATA_EMAIL_ADDRESS";
    private static final String KEY_USER_PERSONAL_DATA_STREET_ADDRESS = "KEY_USER_PERSONAL_DATA_STREET_ADDRESS";
    private static final String KEY_USER_PERSONAL_DATA_CITY_NAME = "KEY_USER_PERSONAL_DATA_CITY_NAME";
    private static final String KEY_USER_PERSONAL_DATA_ZIP_CODE = "KEY_USER_PERSONAL_DATA_ZIP_CODE";
    private static final String KEY_USER_PERSONAL_DATA_COUNTRY_NAME = "KEY_USER_PERSONAL_DATA_COUNTRY_NAME";
    private static final String KEY_USER_PERSONAL_DATA_PHONE_NUMBER = "KEY_USER_PERSONAL_DATA_PHONE_NUMBER";
    /**
     * saveUserPersonalData fills it from UserInfo.getMiddleName(), and getUserPersonalData reads
     * it back into setMiddleName. The two sides only agree while both mappings stay in step.
     */
    private static final String KEY_USER_PERSONAL_DATA_ROLE = "KEY_USER_PERSONAL_DATA_ROLE";
    /**
     * Paired the same way: getTitle() on save, setTitle on read.
     */
    private static final String KEY_USER_PERSONAL_DATA_ROLE_NAME = "KEY_USER_PERSONAL_DATA_ROLE_NAME";

    /* ********************************** User Resource Configuration Table ******************************* */
    private static final String TABLE_NEW_RESOURCE_CONFIGURATION_DATA = "TABLE_NEW_RESOURCE_CONFIGURATION_DATA";
    /**
     * Holds Util.toBase64 of the resource id and references the installation request's resource
     * id, so the installation request has to be stored first. getNewResourceConfiguration and both
     * status setters filter on this same encoded text.
     */
    private static final String FOREIGN_KEY_NEW_RESOURCE_CONFIG = "FOREIGN_KEY_NEW_RESOURCE_CONFIG";
    /**
     * deleteNonTestingData keeps rows whose status is exactly "TESTING". Rows with a NULL status
     * also stay, because in SQL a != comparison with NULL is never true.
     */
    private static final String KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS = "KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS";

    /* ********************************** New User Resources Installation Table ******************************* */
    private static final String TABLE_INSTALLATION_REQ_DETAILS = "TABLE_INSTALLATION_REQ_DETAILS";
    /**
     * UNIQUE, and stored as Util.toBase64 of the resource id. A second request for the same
     * resource saved under another email hits this constraint, and the ignore insert drops it
     * without an error.
     */
    private static final String KEY_INSTALLATION_REQ_RESOURCE_ID = "KEY_INSTALLATION_REQ_RESOURCE_ID";
    private static final String KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER = "KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER";
    private static final String KEY_INSTALLATION_REQ_MAC_ADDRESS = "KEY_INSTALLATION_REQ_MAC_ADDRESS";
    private static final String KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO = "KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO";
    private static final String KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO = "KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO";
    private static final String KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION = "KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION";
    private static final String KEY_INSTALLATION_REQ_DOOR_ID = "KEY_INSTALLATION_REQ_DOOR_ID";
    private static final String KEY_INSTALLATION_REQ_MESSAGE = "KEY_INSTALLATION_REQ_MESSAGE";
    /**
     * deleteNewResourceConfiguration and deleteNonTestingData compare this column with the literal
     * "TESTING".
     */
    private static final String KEY_INSTALLATION_REQ_STATUS = "KEY_INSTALLATION_REQ_STATUS";
    private static final String KEY_INSTALLATION_REQ_PRIMARY_ID = "KEY_INSTALLATION_REQ_PRIMARY_ID";
    /**
     * The request number is stored as its decimal text. getInstallationRequests parses it back
     * with Integer.parseInt, and the status and MAC setters match it against String.valueOf of an
     * int.
     */
    private static final String KEY_INSTALLATION_REQUEST_ID = "KEY_INSTALLATION_REQUEST_ID";
    private static final String KEY_INSTALLATION_REQ_MANUFACTURER = "KEY_INSTALLATION_REQ_MANUFACTURER";
    private static final String KEY_INSTALLATION_REQ_MODEL_INFO = "KEY_INSTALLATION_REQ_MODEL_INFO";
    private static final String KEY_INSTALLATION_REQ_ACCOUNT_NAME = "KEY_INSTALLATION_REQ_ACCOUNT_NAME";

    /* ********************************** Resource Black List Table ******************************* */
    private static final String TABLE_RESOURCE_BLACK_LIST = "TABLE_RESOURCE_BLACK_LIST";
    /**
     * References the resource id. A row is keyed by resource, version and content together, so a
     * black list with several entries takes several rows.
     */
    private static final String FOREIGN_KEY_RESOURCE_BLACK_LIST = "FOREIGN_KEY_RESOURCE_BLACK_LIST";
    /**
     * A TEXT column, so the "version ASC" ordering in the readers compares strings: "10" sorts
     * before "9", and "2" after "10".
     */
    private static final String KEY_RESOURCE_BLACK_LIST_VERSION = "KEY_RESOURCE_BLACK_LIST_VERSION";
    /**
     * The to-resource delivery status. saveResourceBlackList and setBlackListDeliveryStatus write
     * it, and the readers compare it with NOT_DELIVERED or DELIVERED.
     */
    private static final String KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE = "KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE";

    /* ********************************** Resource Update Tables ******************************* */
    private static final String TABLE_RESOURCE_UPDATE_CONFIG_DATA = "TABLE_RESOURCE_UPDATE_CONFIG_DATA";
    /**
     * Holds the Base64 resource id and references the update request's resource id, so the update
     * request must exist before any config row for it is written.
     */
    private static final String FOREIGN_KEY_RESOURCE_UPDATE_CONFIG = "FOREIGN_KEY_RESOURCE_UPDATE_CONFIG";
    /**
     * Overall update status text. clearUpdateStatus keeps rows whose value is "TESTING", and also
     * rows where it is NULL.
     */
    private static final String KEY_RESOURCE_OVERALL_UPDATE_STATUS = "KEY_RESOURCE_OVERALL_UPDATE_STATUS";
    private static final String TABLE_RESOURCE_UPDATE_CHANGES = "TABLE_RESOURCE_UPDATE_CHANGES";
    private static final String TABLE_UPDATE_REQ_DETAILS = "TABLE_UPDATE_REQ_DETAILS";
    private static final String TABLE_UPDATE_REQ_LOCATION = "TABLE_UPDATE_REQ_LOCATION";

    /**
     * Status stored on each change row. clearUpdateStatus applies the same rule here: "TESTING"
     * and NULL stay.
     */
    private static final String KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS = "KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS";
    /**
     * Status of an update request. deleteResourceUpdate removes only rows equal to "TESTING", and
     * clearUpdateStatus removes the rest.
     */
    private static final String KEY_UPDATE_REQ_STATUS = "KEY_UPDATE_REQ_STATUS";
    /**
     * UNIQUE and Base64-encoded. It is the parent key for the update config rows and the change
     * rows.
     */
    private static final String KEY_UPDATE_REQ_RESOURCE_ID = "KEY_UPDATE_REQ_RESOURCE_ID";

    private static final String TABLE_RESOURCE_ACCESS_LOG = "TABLE_RESOURCE_ACCESS_LOG";
    private static final String KEY_RESOURCE_ACCESS_LOG_PRIMARY_ID = "KEY_RESOURCE_ACCESS_LOG_PRIMARY_ID";
    /**
     * Declared LONG, which SQLite gives NUMERIC affinity. The long that saveResourceAccessLog
     * writes is therefore kept as an integer and read back with getLong.
     */
    private static final String KEY_RESOURCE_ACCESS_DATE_INT = "KEY_RESOURCE_ACCESS_DATE_INT";
    /**
     * Integer grant flag from saveResourceAccessLog, read back with getInt into SyncState.
     */
    private static final String KEY_RESOURCE_ACCESS_STATUS_INT = "KEY_RESOURCE_ACCESS_STATUS_INT";
    private static final String KEY_RESOURCE_ACCESS_ERROR_REASON = "KEY_RESOURCE_ACCESS_ERROR_REASON";
    /**
     * References the resource id, so the first argument of saveResourceAccessLog has to match a
     * stored resource id, whatever the parameter is called.
     */
    private static final String FOREIGN_KEY_RESOURCE_ACCESS_LOG = "FOREIGN_KEY_RESOURCE_ACCESS_LOG";

    private static final String TABLE_RESOURCE_PIN_CODE = "TABLE_RESOURCE_PIN_CODE";
    private static final String KEY_RESOURCE_PIN_CODE_PRIMARY_ID = "KEY_RESOURCE_PIN_CODE_PRIMARY_ID";
    private static final String FOREIGN_KEY_RESOURCE_PIN_CODE = "FOREIGN_KEY_RESOURCE_PIN_CODE";
    /**
     * Version text. Together with the resource id it selects the group that deleteResourcePinCode
     * and setPinCodeDeliveryStatus act on.
     */
    private static final String KEY_RESOURCE_PIN_CODE_VERSION = "KEY_RESOURCE_PIN_CODE_VERSION";
    private static final String KEY_RESOURCE_PIN_CODE_CONTENT = "KEY_RESOURCE_PIN_CODE_CONTENT";
    /**
     * Server-side status, written only by saveResourcePinCodesStatus. The pending, delivered and
     * failed readers require it to be NOT_DELIVERED.
     */
    private static final String KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS = "KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS";
    /**
     * To-resource status, written by saveResourcePinCodes and setPinCodeDeliveryStatus. The
     * readers tell delivered, failed and undelivered groups apart by this column.
     */
    private static final String KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE = "KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE";
    /**
     * Literal status values. They must equal the delivery status text that callers pass to the
     * writers, because the readers compare with =.
     */
    private static final String DELIVERED = "DELIVERED";
    private static final String NOT_DELIVERED = "NOT_DELIVERED";
    private static final String FAILED = "FAILED";

    /**
     * Integer primary key. The black-list readers only check it for NULL to decide whether a row
     * counts.
     */
    private static final String KEY_RESOURCE_BLACK_LIST_PRIMARY_ID = "KEY_RESOURCE_BLACK_LIST_PRIMARY_ID";
    private static final String KEY_RESOURCE_BLACK_LIST_CONTENT = "KEY_RESOURCE_BLACK_LIST_CONTENT";
    /**
     * Written only by saveResourceBlackListStatus. getBlackList and getDeliveredBlackLists require
     * NOT_DELIVERED here.
     */
    private static final String KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS = "KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS";

    private static final String TABLE_RESOURCE_MAINTENANCE_DATA = "TABLE_RESOURCE_MAINTENANCE_DATA";
    private static final String KEY_RESOURCE_MAINTENANCE_DATA_PRIMARY_ID = "KEY_RESOURCE_MAINTENANCE_DATA_PRIMARY_ID";
    private static final String FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA = "FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA";
    /**
     * Event log text. saveResourceMaintenanceData uses it together with the resource id as the key
     * of a maintenance row.
     */
    private static final String KEY_RESOURCE_EVENT_LOG = "KEY_RESOURCE_EVENT_LOG";
    /**
     * deleteDeliveredMaintenanceData removes the rows whose value is exactly "DELIVERED".
     */
    private static final String KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS = "KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS";
    /**
     * deleteMaintenanceData matches this column exactly against the server response text it is
     * given.
     */
    private static final String KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE = "KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE";
    private static final String KEY_RESOURCE_BATTERY_LEVEL = "KEY_RESOURCE_BATTERY_LEVEL";
    private static final String KEY_RESOURCE_ALARM = "KEY_RESOURCE_ALARM";
    /**
     * A LONG column, written from the long sendingTime and read with getLong in
     * getMaintenanceEvents.
     */
    private static final String KEY_RESOURCE_EVENT_LOG_SENDING_TIME = "KEY_RESOURCE_EVENT_LOG_SENDING_TIME";
    private static final String KEY_RESOURCE_SERIAL_NUMBER = "KEY_RESOURCE_SERIAL_NUMBER";

    /**
     * One of four integer status columns on an update config row. updateConfigStatus picks one of
     * them by step number, from 3 to 6.
     */
    private static final String KEY_RESOURCE_UPDATE_SET_TIME_STATUS = "KEY_RESOURCE_UPDATE_SET_TIME_STATUS";
    private static final String KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS = "KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS";
    private static final String KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS = "KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS";
    private static final String KEY_RESOURCE_UPDATE_CONFIG_STATUS = "KEY_RESOURCE_UPDATE_CONFIG_STATUS";

    /**
     * References the user email. saveUserResource fills it from its userId argument, which must
     * match a stored email or be null.
     */
    private static final String FOREIGN_KEY_USER_RESOURCE = "FOREIGN_KEY_USER_RESOURCE";
    /**
     * Written from getKeyProvider() by saveUserResource. No reader in this class selects it.
     */
    private static final String KEY_USER_RESOURCE_KEY_PROVIDER = "KEY_USER_RESOURCE_KEY_PROVIDER";

    private static final String TABLE_RESOURCE_TYPE = "TABLE_RESOURCE_TYPE";

    private static final String TABLE_DEVICE_INFO = "TABLE_DEVICE_INFO";

    // table columns
    private static final String KEY_DEVICE_INFO_SERIAL_NUMBER = "KEY_DEVICE_INFO_SERIAL_NUMBER";
    private static final String KEY_DEVICE_INFO_MAC_ADDRESS = "KEY_DEVICE_INFO_MAC_ADDRESS";

    private static final String KEY_USER_PERSONAL_DATA_ACCOUNT_NAME = "KEY_USER_PERSONAL_DATA_ACCOUNT_NAME";
    private static final String KEY_USER_PERSONAL_DATA_ACCOUNT_ID = "KEY_USER_PERSONAL_DATA_ACCOUNT_ID";

    /**
     * Public, while the other column names are private, so code outside this class can refer to
     * it.
     */
    public static final String KEY_DEVICE_INFO_FIRMWARE_INFO = "KEY_DEVICE_INFO_FIRMWARE_INFO";
    private static final String KEY_DEVICE_INFO_PROTOCOL_VERSION = "KEY_DEVICE_INFO_PROTOCOL_VERSION";
    private static final String KEY_DEVICE_INFO_BUILD_HASH = "KEY_DEVICE_INFO_BUILD_HASH";
    /**
     * saveDeviceInfo writes it. loadDeviceInfos returns rows equal to "NOT_DELIVERED", and
     * hasPendingDeviceInfo treats anything but "DELIVERED" as pending.
     */
    private static final String KEY_DEVICE_INFO_DELIVERY_STATUS = "KEY_DEVICE_INFO_DELIVERY_STATUS";

    /**
     * Request number stored as decimal text. setUpdateRequestStatus matches it with String.valueOf
     * of an int.
     */
    private static final String KEY_UPDATE_REQ_ID = "KEY_UPDATE_REQ_ID";
    /**
     * Location id stored from an int. loadUpdateRequests parses it back with Integer.parseInt, so
     * a NULL here makes that read fail.
     */
    private static final String KEY_UPDATE_LOCATION_ID = "KEY_UPDATE_LOCATION_ID";
    private static final String KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER = "KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER";
    private static final String KEY_UPDATE_REQ_MAC_ADDRESS = "KEY_UPDATE_REQ_MAC_ADDRESS";
    private static final String KEY_UPDATE_REQ_DOOR_ID = "KEY_UPDATE_REQ_DOOR_ID";
    private static final String KEY_UPDATE_REQ_DOOR_DESCRIPTION = "KEY_UPDATE_REQ_DOOR_DESCRIPTION";
    private static final String KEY_UPDATE_REQ_RESOURCE_NAME = "KEY_UPDATE_REQ_RESOURCE_NAME";
    private static final String KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO = "KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO";
    private static final String KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO = "KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO";
    private static final String KEY_UPDATE_REQ_MESSAGE = "KEY_UPDATE_REQ_MESSAGE";
    private static final String KEY_UPDATE_REQ_MANUFACTURER = "KEY_UPDATE_REQ_MANUFACTURER";
    private static final String KEY_UPDATE_REQ_MODEL_INFO = "KEY_UPDATE_REQ_MODEL_INFO";

    /**
     * Filled from getRequestId(). getResourceUpdateConfig parses it with Integer.parseInt, so a
     * row without it makes that read fail.
     */
    private static final String KEY_RESOURCE_UPDATE_REQ_ID = "KEY_RESOURCE_UPDATE_REQ_ID";

    /**
     * One of the encoded blobs that saveResourceUpdateConfig writes through Util.encodeBase64. The
     * readers hand the text on without decoding it.
     */
    private static final String KEY_RESOURCE_UPDATE_SET_TIME = "KEY_RESOURCE_UPDATE_SET_TIME";
    private static final String KEY_RESOURCE_UPDATE_TEST_TOKEN = "KEY_RESOURCE_UPDATE_TEST_TOKEN";

    private static final String KEY_RESOURCE_UPDATE_DESFIRE_CONFIG = "KEY_RESOURCE_UPDATE_DESFIRE_CONFIG";
    private static final String KEY_RESOURCE_UPDATE_CONFIG = "KEY_RESOURCE_UPDATE_CONFIG";

    private static final String KEY_RESOURCE_UPDATE_BLE_CONFIG = "KEY_RESOURCE_UPDATE_BLE_CONFIG";

    private static final String KEY_RESOURCE_UPDATE_CHANGES_REQ_ID = "KEY_RESOURCE_UPDATE_CHANGES_REQ_ID";
    private static final String KEY_RESOURCE_UPDATE_CHANGE_TYPE = "KEY_RESOURCE_UPDATE_CHANGE_TYPE";
    private static final String KEY_RESOURCE_UPDATE_CHANGE_FROM = "KEY_RESOURCE_UPDATE_CHANGE_FROM";
    private static final String KEY_RESOURCE_UPDATE_CHANGE_TO = "KEY_RESOURCE_UPDATE_CHANGE_TO";

    /**
     * References the resource id. saveDeviceInfo, hasPendingDeviceInfo and loadDeviceInfos all use
     * it as the first match field.
     */
    private static final String FOREIGN_KEY_DEVICE_INFO = "FOREIGN_KEY_DEVICE_INFO";
    /**
     * References the user email. saveUserPersonalData fills it from getCounty() and also uses it
     * as the key of its fallback update.
     */
    private static final String FOREIGN_KEY_USER_PERSONAL_DATA = "FOREIGN_KEY_USER_PERSONAL_DATA";

    /**
     * Holds the location id and references the location table's id, so a location must be saved
     * before any update request that points at it.
     */
    private static final String FOREIGN_KEY_UPDATE_REQ = "FOREIGN_KEY_UPDATE_REQ";
    /**
     * Holds the Base64 resource id and references the update request's resource id.
     */
    private static final String FOREIGN_KEY_RESOURCE_UPDATE_CHANGES = "FOREIGN_KEY_RESOURCE_UPDATE_CHANGES";

    /**
     * Only records the file name and version with SQLiteOpenHelper; nothing is opened yet. The
     * first getReadableDatabase or getWritableDatabase call opens the file and runs onConfigure,
     * then onCreate or onUpgrade, then onOpen.
     */
    LocalDatabaseHandler(Context context) {
        // SQLiteOpenHelper compares the stored version with 20. A new file goes to onCreate, a
        // lower number to onUpgrade, and a higher one to the default onDowngrade, which throws.
        // The null factory selects the default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Writes the role into every user row, since the update has no where clause. On an empty
     * table, the inserted row carries only the role and a NULL email. SQLite's UNIQUE lets several
     * NULLs coexist, so a later saveUserData adds a second row instead of filling this one. The
     * email and token readers then pick the non-null value.
     */
    public void setUserRole(String _role) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_USER_ROLE, _role);
            // SQLite counts every row the update matched, even when the role already had that
            // value. So zero here only happens when the table is empty.
            int result = sqLiteDatabase.update(TABLE_OBLENEX_USER_DATA, values, null, null);
            if (result == 0) { /* No row exists yet, so insert one */
                sqLiteDatabase.insertWithOnConflict(TABLE_OBLENEX_USER_DATA, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
        }
    }

    /*
     * Check is authorization credentials available - serial number and mac address
     * */
    public boolean hasResourceCredentials(String id) {
        // Selects serial and MAC for the given id; because the id is UNIQUE, at most one row comes
        // back. The result is true only if that row has both values non-null. A null id cannot be
        // bound, so the query throws and the catch returns false.
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_RESOURCE_SERIAL_NUMBER, KEY_USER_RESOURCE_MAC_ADDRESS};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_USER_RESOURCES, columns, KEY_USER_RESOURCE_ID + "=?", new String[]{id}, group_by, having, order_by, limit);
            boolean hasToken = false;
            if (cursor.moveToFirst()) {
                do {
                    if (!(cursor.getString(0) == null || cursor.getString(1) == null)) {
                        hasToken = true;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return hasToken;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return false;
        }


    }

    /**
     * Builds the validity windows of one resource. Each token row with a non-null not-before
     * becomes a TimedData holding two Dates and the decoded token bytes. Every resource reader
     * calls this to fill setValidities, so one failed parse leaves that resource with null
     * validities.
     */
    private List<TimedData> loadResourceTokens(String id) {
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_RESOURCE_TOKEN_NOT_BEFORE, KEY_USER_RESOURCE_TOKEN_NOT_AFTER, KEY_USER_RESOURCE_TOKEN};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            // The filter is the resource id exactly as stored in the resource table, because the
            // token rows reference that column.
            Cursor cursor = sqLiteDatabase.query(TABLE_USER_RESOURCES_TOKEN, columns, FOREIGN_KEY_USER_RESOURCE_TOKEN + "=?", new String[]{id}, group_by, having, order_by, limit);

            List<TimedData> validities = new LinkedList<>();
            // The inner finally closes the cursor even when a parse throws. The outer catch then
            // turns the failure into a null list.
            try {
            if (cursor.moveToFirst()) {
                do {
                    // Only the not-before column is tested. A row with a NULL not-after still
                    // reaches Long.parseLong(null), which throws NumberFormatException, and the
                    // whole list becomes null.
                    if (cursor.getString(0) != null) {
                        // Long.parseLong accepts only an optional sign and digits. For example,
                        // "86400000" becomes a Date one day past the epoch, while "86400000.0" or
                        // a formatted date text throws.
                        Date startDate = new Date(Long.parseLong(cursor.getString(0)));
                        Date endDate = new Date(Long.parseLong(cursor.getString(1)));
                        byte[] token = Util.fromBase64(cursor.getString(2));
                        validities.add(new TimedData(startDate, endDate, token));
                    }
                } while (cursor.moveToNext());
            }
            } finally {
                cursor.close();
            }

            return validities;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Sets the to-resource delivery status on every content row of one resource and version; the
     * two key values are written back unchanged. Nothing is inserted when no row matches, so the
     * black list must have been saved first.
     */
    public void setBlackListDeliveryStatus(ResourceFilter resourceBlackList, String deliveryStatus) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_RESOURCE_BLACK_LIST, resourceBlackList.getResourceId());
            values.put(KEY_RESOURCE_BLACK_LIST_VERSION, resourceBlackList.getVersion());
            values.put(KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE, deliveryStatus);
            String where = FOREIGN_KEY_RESOURCE_BLACK_LIST + "=? AND " + KEY_RESOURCE_BLACK_LIST_VERSION + "=?";
            // Both key values are bound as strings. If getResourceId() or getVersion() returns
            // null, the bind throws and the only result is a log line.
            sqLiteDatabase.update(TABLE_RESOURCE_BLACK_LIST, values, where, new String[]{resourceBlackList.getResourceId(), resourceBlackList.getVersion()});
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Empties the four update tables in the order config, changes, requests, locations. That way
     * each child table is empty before the table it references is cleared. In the reverse order,
     * the enforced foreign keys would refuse the parent deletes.
     */
    public void clearResourceUpdateData() {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete(TABLE_RESOURCE_UPDATE_CONFIG_DATA, null, null);
            sqLiteDatabase.delete(TABLE_RESOURCE_UPDATE_CHANGES, null, null);
            sqLiteDatabase.delete(TABLE_UPDATE_REQ_DETAILS, null, null);
            sqLiteDatabase.delete(TABLE_UPDATE_REQ_LOCATION, null, null);
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * The argument is compared with FOREIGN_KEY_NEW_RESOURCE_CONFIG. saveNewResourceConfig fills
     * that column with the Base64 of the resource id, so callers have to pass the encoded text.
     * When no row matches, nothing is written.
     */
    public void setNewResourceInstallationStatus(String requestId, String status) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS, status);
            sqLiteDatabase.update(TABLE_NEW_RESOURCE_CONFIGURATION_DATA, values, FOREIGN_KEY_NEW_RESOURCE_CONFIG + "=?", new String[]{requestId});
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Same pattern for the update config table: the argument must equal the stored Base64 resource
     * key, and a call that matches nothing changes nothing.
     */
    public void setResourceUpdateStatus(String requestId, String status) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_RESOURCE_OVERALL_UPDATE_STATUS, status);
            sqLiteDatabase.update(TABLE_RESOURCE_UPDATE_CONFIG_DATA, values, FOREIGN_KEY_RESOURCE_UPDATE_CONFIG + "=?", new String[]{requestId});
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
        }
    }
    /* ***************************************************************************************************************************** */
    /* ********************* getData Methods ********************* */
    /* ***************************************************************************************************************************** */

    public String getAuthToken() {
        // Scans all user rows and keeps the last non-null token. A role-only or login-only row has
        // a NULL token, so it does not hide the saved one. With no row, or only NULL tokens, the
        // marker string comes back; null means the query itself failed.
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_AUTH_TOKEN_JSON};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_OBLENEX_USER_DATA, columns, null, null, group_by, having, order_by, limit);
            String email = "RESULT_AUTH_TOKEN_NOT_AVAILABLE";
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        email = cursor.getString(0);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return email;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    public String getUserEmail() {
        // Same scan as getAuthToken over the email column, with "noUserEmail" as the fallback. The
        // installation, resource-type and location writers put this result into their foreign key.
        // With no stored user, that text has no parent row and their writes throw inside their
        // catch.
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_EMAIL};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_OBLENEX_USER_DATA, columns, null, null, group_by, having, order_by, limit);
            String email = "noUserEmail";
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        email = cursor.getString(0);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return email;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    public List<ResourceRecord> getInstallationRequests() {
        // Reads every installation request, with no user filter. Rows without a resource id are
        // skipped. For the rest, the id text is decoded with Util.fromBase64 and the request
        // number parsed with Integer.parseInt.
        try {
            List<ResourceRecord> resourceList = new ArrayList<>();
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_INSTALLATION_REQ_PRIMARY_ID, KEY_INSTALLATION_REQ_RESOURCE_ID, KEY_INSTALLATION_REQUEST_ID, KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER, KEY_INSTALLATION_REQ_MAC_ADDRESS, KEY_INSTALLATION_REQ_DOOR_ID, KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION, KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO, KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO, KEY_INSTALLATION_REQ_MESSAGE, KEY_INSTALLATION_REQ_STATUS, KEY_INSTALLATION_REQ_MANUFACTURER, KEY_INSTALLATION_REQ_MODEL_INFO, KEY_INSTALLATION_REQ_ACCOUNT_NAME};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_INSTALLATION_REQ_DETAILS, columns, null, null, group_by, having, order_by, limit);

            if (cursor.moveToFirst()) {
                do {

                    String resourceId = cursor.getString(1);
                    String requestId = cursor.getString(2);
                    String serialNumber = cursor.getString(3);
                    String macAddress = cursor.getString(4);
                    String doorId = cursor.getString(5);
                    String doorDescription = cursor.getString(6);
                    String additionalInfo = cursor.getString(7);
                    String firmwareInfo = cursor.getString(8);
                    String message = cursor.getString(9);
                    String status = cursor.getString(10);
                    String manufacturer = cursor.getString(11);
                    String modelInfo = cursor.getString(12);
                    String accountName = cursor.getString(13);

                    if (resourceId != null) {
                        ResourceRecord resource = new ResourceRecord();
                        resource.setResourceId(Util.fromBase64(resourceId));
                        // saveInstallationRequest stores String.valueOf of an int, so this parse
                        // round-trips, for example "42" back to 42. A NULL or non-numeric value
                        // throws, and the method returns null instead of a partial list.
                        resource.setRequestId(Integer.parseInt(requestId));
                        resource.setSerialNumber(serialNumber);
                        resource.setMacAddress(macAddress);
                        resource.setDoorId(doorId);
                        resource.setDoorDescription(doorDescription);
                        resource.setAdditionalInfo(additionalInfo);
                        resource.setFirmwareInfo(firmwareInfo);
                        resource.setMessage(message);
                        resource.setStatus(status);
                        resource.setManufacturer(manufacturer);
                        resource.setModelInfo(modelInfo);
                        resource.setAccountName(accountName);

                        resourceList.add(resource);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return resourceList;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    public List<Resource> getUserResources() {
        // Returns type-1 resources that also carry a pending server update value. Each returned
        // row costs two more queries on the same connection: one through loadResourceTokens for
        // validities and one through getUserResourceTokens for the token info.
        try {
            List<Resource> resourceList = new ArrayList<>();
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_RESOURCE_ID, KEY_USER_RESOURCE_MAC_ADDRESS, KEY_USER_RESOURCE_DESCRIPTION, KEY_USER_RESOURCE_REAL_ADDRESS, KEY_USER_RESOURCE_LATITUDE, KEY_USER_RESOURCE_LONGITUDE, KEY_USER_RESOURCE_SERIAL_NUMBER, KEY_USER_RESOURCE_ADDITIONAL_INFO, KEY_USER_RESOURCE_SOFT_TOKEN, KEY_USER_RESOURCE_LOCATION_NAME, KEY_USER_RESOURCE_FLOOR_INFORMATION, KEY_USER_RESOURCE_DOOR_ID, KEY_USER_RESOURCE_TYPE, KEY_USER_RESOURCE_RESERVATION_STATUS, KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME, KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE, KEY_RESOURCE_RESERVATION_OPERATION_MODE};
            String selection = KEY_USER_RESOURCE_TYPE + "=?";
            // Bound as the text "1", which the INTEGER column's affinity turns into a match with a
            // stored 1. Rows added to by an upgrade have a NULL type and do not match until
            // saveUserResource writes them again.
            String[] selectionArgs = new String[]{String.valueOf(1)};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_USER_RESOURCES, columns, selection, selectionArgs, group_by, having, order_by, limit);
            if (cursor.moveToFirst()) {
                do {
                    String resourceId = cursor.getString(0);
                    String macAddress = cursor.getString(1);
                    String description = cursor.getString(2);
                    String address = cursor.getString(3);
                    String latitude = cursor.getString(4);
                    String longitude = cursor.getString(5);
                    String serialNumber = cursor.getString(6);
                    String additionalInfo = cursor.getString(7);
                    // saveUserResource writes this flag from a Boolean, so the column holds the
                    // digit 1 or 0, and a nonzero value reads as true.
                    boolean isSoftToken = cursor.getInt(8) == 0 ? false : true;
                    String locationName = cursor.getString(9);
                    String floorInformation = cursor.getString(10);
                    String doorId = cursor.getString(11);
                    int resourceType = cursor.getInt(12);
                    int reservationStatus = cursor.getInt(13);
                    String reservationExpireDate = cursor.getString(14);
                    String pendingUpdate = cursor.getString(15);
                    String operationMode = cursor.getString(16);

                    // Only rows that carry a pending server update value are returned
                    if (pendingUpdate != null) {
                        Resource resource = new Resource();
                        resource.setMacAddress(macAddress);
                        resource.setRawId(resourceId);
                        resource.setDescription(description);
                        resource.setAddress(address);
                        resource.setLocationName(locationName);
                        resource.setFloorInformation(floorInformation);
                        resource.setDoorId(doorId);
                        resource.setLatitude(latitude);
                        resource.setLongitude(longitude);
                        resource.setSerialNumber(serialNumber);
                        resource.setAdditionalInfo(additionalInfo);
                        resource.setValidities(loadResourceTokens(resourceId));
                        // getUserResourceTokens returns every token row of the resource, and
                        // Util.findActiveReservation chooses from that list. If the token query
                        // fails, it receives null.
                        resource.setTokenInfo(Util.findActiveReservation(getUserResourceTokens(resourceId)));
                        resource.setSoftToken(isSoftToken);
                        resource.setResourceType(resourceType);
                        resource.setReservationStatus(reservationStatus);
                        resource.setReservationReleasingTime(reservationExpireDate);
                        resource.setPendingServerUpdate(pendingUpdate);
                        resource.setOperationMode(operationMode);
                        resourceList.add(resource);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return resourceList;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    public boolean isLoggedIn() {
        // Keeps the value of the last user row with a non-null state. Boolean.valueOf gives true
        // only for "true" in any letter case, so a missing row, a NULL or any other text means
        // logged out.
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_LOGIN_STATE};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_OBLENEX_USER_DATA, columns, null, null, group_by, having, order_by, limit);
            boolean loginState = false;
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        loginState = Boolean.valueOf(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return loginState;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return false;
        }
    }

    public UserInfo getUserPersonalData() {
        // Fills one UserInfo from every personal-data row whose first name is non-null, so with
        // several rows the last row's values win. With no such row, the object comes back empty
        // rather than null.
        try {
            UserInfo userInfo = new UserInfo();
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_PERSONAL_DATA_FIRST_NAME, KEY_USER_PERSONAL_DATA_LAST_NAME, KEY_USER_PERSONAL_DATA_EMAIL_ADDRESS, KEY_USER_PERSONAL_DATA_STREET_ADDRESS, KEY_USER_PERSONAL_DATA_CITY_NAME, KEY_USER_PERSONAL_DATA_ZIP_CODE, KEY_USER_PERSONAL_DATA_COUNTRY_NAME, KEY_USER_PERSONAL_DATA_PHONE_NUMBER, KEY_USER_PERSONAL_DATA_ROLE, KEY_USER_PERSONAL_DATA_ROLE_NAME};
            String having = null;
            String group_by = null;
            String limit = null;
            String order_by = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_USER_PERSONAL_DATA, columns, null, null, group_by, having, order_by, limit);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        userInfo.setFirstName(cursor.getString(0));
                        userInfo.setLastName(cursor.getString(1));
                        userInfo.setEmail(cursor.getString(2));
                        userInfo.setStreetAddress(cursor.getString(3));
                        userInfo.setCity(cursor.getString(4));
                        userInfo.setZipcode(cursor.getString(5));
                        userInfo.setCountry(cursor.getString(6));
                        userInfo.setPhoneNumber(cursor.getString(7));
                        // Role and role name go into the middle-name and title fields, mirroring
                        // how saveUserPersonalData stores them.
                        userInfo.setMiddleName(cursor.getString(8));
                        userInfo.setTitle(cursor.getString(9));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return userInfo;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    public List<Resource> getTypedUserResources() {
        // Runs the same query and type-1 filter as getUserResources, but a row only needs a
        // non-null resource id. Resources without a pending server update are therefore included,
        // and the Resource gets no pending value here.
        try {
            List<Resource> resourceList = new ArrayList<>();
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_RESOURCE_ID, KEY_USER_RESOURCE_MAC_ADDRESS, KEY_USER_RESOURCE_DESCRIPTION, KEY_USER_RESOURCE_REAL_ADDRESS, KEY_USER_RESOURCE_LATITUDE, KEY_USER_RESOURCE_LONGITUDE, KEY_USER_RESOURCE_SERIAL_NUMBER, KEY_USER_RESOURCE_ADDITIONAL_INFO, KEY_USER_RESOURCE_SOFT_TOKEN, KEY_USER_RESOURCE_LOCATION_NAME, KEY_USER_RESOURCE_FLOOR_INFORMATION, KEY_USER_RESOURCE_DOOR_ID, KEY_USER_RESOURCE_TYPE, KEY_USER_RESOURCE_RESERVATION_STATUS, KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME, KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE, KEY_RESOURCE_RESERVATION_OPERATION_MODE};
            String selection = KEY_USER_RESOURCE_TYPE + "=?";
            String[] selectionArgs = new String[]{String.valueOf(1)};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_USER_RESOURCES, columns, selection, selectionArgs, group_by, having, order_by, limit);
            if (cursor.moveToFirst()) {
                do {
                    String resourceId = cursor.getString(0);
                    String macAddress = cursor.getString(1);
                    String description = cursor.getString(2);
                    String address = cursor.getString(3);
                    String latitude = cursor.getString(4);
                    String longitude = cursor.getString(5);
                    String serialNumber = cursor.getString(6);
                    String additionalInfo = cursor.getString(7);
                    boolean isSoftToken = cursor.getInt(8) == 0 ? false : true;
                    String locationName = cursor.getString(9);
                    String floorInformation = cursor.getString(10);
                    String doorId = cursor.getString(11);
                    int resourceType = cursor.getInt(12);
                    int reservationStatus = cursor.getInt(13);
                    String reservationExpireDate = cursor.getString(14);
                    String pendingUpdate = cursor.getString(15);
                    String operationMode = cursor.getString(16);

                    if (resourceId != null) {
                        Resource resource = new Resource();
                        resource.setMacAddress(macAddress);
                        resource.setRawId(resourceId);
                        resource.setDescription(description);
                        resource.setAddress(address);
                        resource.setLocationName(locationName);
                        resource.setFloorInformation(floorInformation);
                        resource.setDoorId(doorId);
                        resource.setLatitude(latitude);
                        resource.setLongitude(longitude);
                        resource.setSerialNumber(serialNumber);
                        resource.setAdditionalInfo(additionalInfo);
                        resource.setValidities(loadResourceTokens(resourceId));
                        resource.setTokenInfo(Util.findActiveReservation(getUserResourceTokens(resourceId)));
                        resource.setSoftToken(isSoftToken);
                        resource.setResourceType(resourceType);
                        resource.setReservationStatus(reservationStatus);
                        resource.setReservationReleasingTime(reservationExpireDate);
                        resource.setOperationMode(operationMode);
                        resourceList.add(resource);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return resourceList;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    public List<Resource> getAllUserResources() {
        // Like getTypedUserResources without the type filter. Every stored resource with a
        // non-null id comes back, including resources whose type is still NULL after an upgrade.
        try {
            List<Resource> resourceList = new ArrayList<>();
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_RESOURCE_ID, KEY_USER_RESOURCE_MAC_ADDRESS, KEY_USER_RESOURCE_DESCRIPTION, KEY_USER_RESOURCE_REAL_ADDRESS, KEY_USER_RESOURCE_LATITUDE, KEY_USER_RESOURCE_LONGITUDE, KEY_USER_RESOURCE_SERIAL_NUMBER, KEY_USER_RESOURCE_ADDITIONAL_INFO, KEY_USER_RESOURCE_SOFT_TOKEN, KEY_USER_RESOURCE_LOCATION_NAME, KEY_USER_RESOURCE_FLOOR_INFORMATION, KEY_USER_RESOURCE_DOOR_ID, KEY_USER_RESOURCE_TYPE, KEY_USER_RESOURCE_RESERVATION_STATUS, KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME, KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE, KEY_RESOURCE_RESERVATION_OPERATION_MODE};
            String selection = null;
            String[] selectionArgs = null;
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_USER_RESOURCES, columns, selection, selectionArgs, group_by, having, order_by, limit);

            if (cursor.moveToFirst()) {
                do {
                    String resourceId = cursor.getString(0);
                    String macAddress = cursor.getString(1);
                    String description = cursor.getString(2);
                    String address = cursor.getString(3);
                    String latitude = cursor.getString(4);
                    String longitude = cursor.getString(5);
                    String serialNumber = cursor.getString(6);
                    String additionalInfo = cursor.getString(7);
                    boolean isSoftToken = cursor.getInt(8) == 0 ? false : true;
                    String locationName = cursor.getString(9);
                    String floorInformation = cursor.getString(10);
                    String doorId = cursor.getString(11);
                    int resourceType = cursor.getInt(12);
                    int reservationStatus = cursor.getInt(13);
                    String reservationExpireDate = cursor.getString(14);
                    String pendingUpdate = cursor.getString(15);
                    String operationMode = cursor.getString(16);

                    if (resourceId != null) {
                        Resource resource = new Resource();
                        resource.setMacAddress(macAddress);
                        resource.setRawId(resourceId);
                        resource.setDescription(description);
                        resource.setAddress(address);
                        resource.setLocationName(locationName);
                        resource.setFloorInformation(floorInformation);
                        resource.setDoorId(doorId);
                        resource.setLatitude(latitude);
                        resource.setLongitude(longitude);
                        resource.setSerialNumber(serialNumber);
                        resource.setAdditionalInfo(additionalInfo);
                        resource.setValidities(loadResourceTokens(resourceId));
                        resource.setTokenInfo(Util.findActiveReservation(getUserResourceTokens(resourceId)));
                        resource.setSoftToken(isSoftToken);
                        resource.setResourceType(resourceType);
                        resource.setReservationStatus(reservationStatus);
                        resource.setReservationReleasingTime(reservationExpireDate);
                        resource.setOperationMode(operationMode);
                        resourceList.add(resource);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return resourceList;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Method fetches all needed data from the resource types table
     * @return resource types List, or null if reading fails
     */
    public List<ResourceOptions> getResourceTypes() {

        // The column names are written out as literals. Their positions in the array are the
        // indexes read below, so adding a column means keeping the two in step. Rows with a NULL
        // manufacturer are dropped.
        try {
            List<ResourceOptions> resourceTypes = new ArrayList<>();

            // database object
            SQLiteDatabase db = this.getReadableDatabase();

            // The columns we require in our result data
            String[] resourceTypeColumns = {
                    "KEY_RESOURCE_TYPE_PRIMARY_ID",     //0
                    "KEY_RESOURCE_TYPE_MANUFACTURER_NAME",     //1
                    "KEY_RESOURCE_TYPE_MODEL_NAME",     //2
                    "KEY_RESOURCE_TYPE_DESCRIPTION",     //3
                    "KEY_RESOURCE_TYPE_HAS_NFC",     //4
                    "KEY_RESOURCE_TYPE_HAS_BLE",     //5
                    "KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN",     //6
                    "KEY_RESOURCE_TYPE_HAS_SEQUENCE",     //7
                    "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED",     //8
                    "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE", //9
                    "KEY_RESOURCE_TYPE_FRIENDLY_NAME",     //10
                    "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED",     //11
                    "KEY_RESOURCE_TYPE_IMAGE_URL",    //12
                    "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED"   //13
            };

            // Query the resource type table with the columns above
            Cursor c = db.query("TABLE_RESOURCE_TYPE", resourceTypeColumns,
                    null, null,
                    null, null, null, null);

            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    String manufacturerName = c.getString(1);
                    String modelName = c.getString(2);
                    String description = c.getString(3);
                    // Each flag column is read as an integer, and any nonzero value counts as
                    // true.
                    boolean nfc = (c.getInt(4) != 0);
                    boolean ble = (c.getInt(5) != 0);
                    boolean softToken = (c.getInt(6) != 0);
                    boolean sequence = (c.getInt(7) != 0);
                    boolean pinIsEnabled = (c.getInt(8) != 0);
                    boolean anyUserMode = (c.getInt(9) != 0);
                    String friendlyName = c.getString(10);
                    boolean wifiIsEnabled = (c.getInt(11) != 0);
                    String imageUrl = c.getString(12);
                    boolean batteryPowered = (c.getInt(13) != 0);

                    if (manufacturerName != null) {
                        ResourceOptions resType = new ResourceOptions();
                        resType.setManufacturerName(manufacturerName);
                        resType.setModelName(modelName);
                        resType.setDescription(description);
                        resType.setHasNfc(nfc);
                        resType.setHasBle(ble);
                        resType.setHasSoftToken(softToken);
                        resType.setHasSequence(sequence);
                        resType.setHasPinEnabled(pinIsEnabled);
                        resType.setHasAnyUserMode(anyUserMode);
                        resType.setFriendlyName(friendlyName);
                        resType.setWifiEnabled(wifiIsEnabled);
                        resType.setImageUrl(imageUrl);
                        resType.setBatteryPowered(batteryPowered);

                        resourceTypes.add(resType);
                    }
                } while (c.moveToNext());
            }
            c.close();
            return resourceTypes;
        } catch (Exception e) {
            // The catch logs and falls through to the null return after the try.
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
        return null;
    }

    /**
     * SQLiteOpenHelper calls this for every new connection, before onCreate, onUpgrade or onOpen
     * and outside their transaction. Foreign keys are therefore enforced while tables are created
     * and migrated, and for every later read and write.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * Runs once for a file with no stored version, inside the helper's transaction, and creates
     * all sixteen tables directly in their current shape. A throw rolls the whole creation back,
     * and the file keeps no version.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Foreign keys are already on from onConfigure when this runs.
        db.execSQL("PRAGMA foreign_keys=1");
        // User table. KEY_USER_ID is an INTEGER PRIMARY KEY and so an alias of the rowid.
        // UNIQUE(KEY_USER_EMAIL) is what lets other tables name the email as their parent key.
        db.execSQL("CREATE TABLE TABLE_OBLENEX_USER_DATA(KEY_USER_ID INTEGER PRIMARY KEY,KEY_USER_EMAIL TEXT,KEY_CURRENT_USER_EMAIL TEXT,KEY_LOGIN_STATE TEXT,KEY_CURRENT_LANGUAGE TEXT,KEY_NOTIFICATION_STATUS TEXT,KEY_LOGGER_VIEW_STATUS TEXT,KEY_ACCEPTED_TOS TEXT,KEY_USER_ROLE TEXT,KEY_AUTH_TOKEN_JSON TEXT,UNIQUE(KEY_USER_EMAIL))");

        // Resource table. UNIQUE(KEY_USER_RESOURCE_ID) makes the resource id the parent key of six
        // child tables, and the owner column references the user email.
        db.execSQL("CREATE TABLE TABLE_USER_RESOURCES(FOREIGN_KEY_USER_RESOURCE TEXT,KEY_USER_RESOURCES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_USER_RESOURCE_ID TEXT,KEY_USER_RESOURCE_SERIAL_NUMBER TEXT,KEY_USER_RESOURCE_ADDITIONAL_INFO TEXT,KEY_USER_RESOURCE_MAC_ADDRESS TEXT,KEY_USER_RESOURCE_DESCRIPTION TEXT,KEY_USER_RESOURCE_REAL_ADDRESS TEXT,KEY_USER_RESOURCE_LOCATION_NAME TEXT,KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT,KEY_USER_RESOURCE_DOOR_ID TEXT,KEY_USER_RESOURCE_KEY_PROVIDER TEXT,KEY_USER_RESOURCE_TOKEN TEXT,KEY_USER_RESOURCE_BLACK_LIST_PACKAGE TEXT,KEY_USER_RESOURCE_LATITUDE TEXT,KEY_USER_RESOURCE_LONGITUDE TEXT,KEY_USER_RESOURCE_SOFT_TOKEN TEXT,KEY_USER_RESOURCE_TYPE INTEGER,KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER,KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT,KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT,KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT,UNIQUE(KEY_USER_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_USER_RESOURCE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");

        // Token rows of a resource, with no uniqueness beyond the rowid. Only
        // saveUserResourceToken's match on resource and token text keeps duplicates out.
        db.execSQL("CREATE TABLE TABLE_USER_RESOURCES_TOKEN(FOREIGN_KEY_USER_RESOURCE_TOKEN TEXT,KEY_USER_RESOURCES_TOKEN_PRIMARY_ID INTEGER PRIMARY KEY,KEY_USER_RESOURCE_TOKEN TEXT,KEY_USER_RESOURCE_TOKEN_NOT_BEFORE TEXT,KEY_USER_RESOURCE_TOKEN_NOT_AFTER TEXT,KEY_USER_RESOURCE_TOKEN_MAC_ADDRESS TEXT, FOREIGN KEY (FOREIGN_KEY_USER_RESOURCE_TOKEN) REFERENCES TABLE_USER_RESOURCES(KEY_USER_RESOURCE_ID));");

        // The UNIQUE email address is the constraint that saveUserPersonalData relies on to detect
        // a known person and switch to its update.
        db.execSQL("CREATE TABLE TABLE_USER_PERSONAL_DATA(FOREIGN_KEY_USER_PERSONAL_DATA TEXT,KEY_USER_PERSONAL_DATA_PRIMARY_ID INTEGER PRIMARY KEY,KEY_USER_PERSONAL_DATA_FIRST_NAME TEXT,KEY_USER_PERSONAL_DATA_LAST_NAME TEXT,KEY_USER_PERSONAL_DATA_EMAIL_ADDRESS TEXT,KEY_USER_PERSONAL_DATA_STREET_ADDRESS TEXT,KEY_USER_PERSONAL_DATA_CITY_NAME TEXT,KEY_USER_PERSONAL_DATA_ZIP_CODE TEXT,KEY_USER_PERSONAL_DATA_COUNTRY_NAME TEXT,KEY_USER_PERSONAL_DATA_PHONE_NUMBER TEXT,KEY_USER_PERSONAL_DATA_ROLE TEXT,KEY_USER_PERSONAL_DATA_ROLE_NAME TEXT,KEY_USER_PERSONAL_DATA_ACCOUNT_ID TEXT,KEY_USER_PERSONAL_DATA_ACCOUNT_NAME TEXT,KEY_USER_PERSONAL_DATA_TOKEN TEXT,KEY_USER_PERSONAL_DATA_TOKEN_EXP_DATE TEXT,UNIQUE(KEY_USER_PERSONAL_DATA_EMAIL_ADDRESS), FOREIGN KEY (FOREIGN_KEY_USER_PERSONAL_DATA) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");

        // Maintenance rows per resource. The sending time is declared LONG, which SQLite stores
        // with NUMERIC affinity.
        db.execSQL("CREATE TABLE TABLE_RESOURCE_MAINTENANCE_DATA(FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA TEXT,KEY_RESOURCE_MAINTENANCE_DATA_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_EVENT_LOG TEXT,KEY_RESOURCE_SERIAL_NUMBER TEXT,KEY_RESOURCE_BATTERY_LEVEL TEXT,KEY_RESOURCE_ALARM TEXT,KEY_RESOURCE_BLACK_LIST_DELIVERY_STATUS TEXT,KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS TEXT,KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE TEXT,KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG, FOREIGN KEY (FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA) REFERENCES TABLE_USER_RESOURCES(KEY_USER_RESOURCE_ID));");

        // Access log. Both text and integer date and status columns exist; this class writes only
        // the _INT ones and the error reason.
        db.execSQL("CREATE TABLE TABLE_RESOURCE_ACCESS_LOG(FOREIGN_KEY_RESOURCE_ACCESS_LOG TEXT,KEY_RESOURCE_ACCESS_LOG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_ACCESS_DATE TEXT,KEY_RESOURCE_ACCESS_DATE_INT LONG,KEY_RESOURCE_ACCESS_TIME TEXT,KEY_RESOURCE_ACCESS_STATUS TEXT,KEY_RESOURCE_ACCESS_STATUS_INT INTEGER,KEY_RESOURCE_ACCESS_ERROR_REASON INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_ACCESS_LOG) REFERENCES TABLE_USER_RESOURCES(KEY_USER_RESOURCE_ID));");

        // Black-list rows carry two separate delivery status columns, one set by
        // saveResourceBlackListStatus and the other by saveResourceBlackList.
        db.execSQL("CREATE TABLE TABLE_RESOURCE_BLACK_LIST(FOREIGN_KEY_RESOURCE_BLACK_LIST TEXT,KEY_RESOURCE_BLACK_LIST_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_BLACK_LIST_CONTENT TEXT,KEY_RESOURCE_BLACK_LIST_VERSION TEXT,KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE TEXT,KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_BLACK_LIST) REFERENCES TABLE_USER_RESOURCES(KEY_USER_RESOURCE_ID));");

        // PIN code rows mirror the black-list layout, with the same pair of delivery status
        // columns.
        db.execSQL("CREATE TABLE TABLE_RESOURCE_PIN_CODE(FOREIGN_KEY_RESOURCE_PIN_CODE TEXT,KEY_RESOURCE_PIN_CODE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_PIN_CODE_CONTENT TEXT,KEY_RESOURCE_PIN_CODE_VERSION TEXT,KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE TEXT,KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_PIN_CODE) REFERENCES TABLE_USER_RESOURCES(KEY_USER_RESOURCE_ID));");

        // Device info per resource, including the protocol version column that older files gain
        // through onUpgrade.
        db.execSQL("CREATE TABLE TABLE_DEVICE_INFO(FOREIGN_KEY_DEVICE_INFO TEXT,KEY_DEVICE_INFO_PRIMARY_ID INTEGER PRIMARY KEY,KEY_DEVICE_INFO_SERIAL_NUMBER TEXT,KEY_DEVICE_INFO_FIRMWARE_INFO TEXT,KEY_DEVICE_INFO_BUILD_HASH TEXT,KEY_DEVICE_INFO_MAC_ADDRESS TEXT,KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT,KEY_DEVICE_INFO_DELIVERY_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_DEVICE_INFO) REFERENCES TABLE_USER_RESOURCES(KEY_USER_RESOURCE_ID));");

        // Installation requests reference the user email. UNIQUE on the resource id makes it the
        // parent key of the new-resource configuration.
        db.execSQL("CREATE TABLE TABLE_INSTALLATION_REQ_DETAILS(FOREIGN_KEY_INSTALLATION_REQ TEXT,KEY_INSTALLATION_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_INSTALLATION_REQ_RESOURCE_ID TEXT,KEY_INSTALLATION_REQUEST_ID TEXT,KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_INSTALLATION_REQ_MAC_ADDRESS TEXT,KEY_INSTALLATION_REQ_DOOR_ID TEXT,KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION TEXT,KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_INSTALLATION_REQ_MESSAGE TEXT,KEY_INSTALLATION_REQ_STATUS TEXT,KEY_INSTALLATION_REQ_MANUFACTURER TEXT,KEY_INSTALLATION_REQ_MODEL_INFO TEXT,KEY_INSTALLATION_REQ_ACCOUNT_NAME TEXT,UNIQUE(KEY_INSTALLATION_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_INSTALLATION_REQ) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");

        // One configuration row per installation request resource, holding encoded step data plus
        // one integer status per step.
        db.execSQL("CREATE TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA(FOREIGN_KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_NEW_RESOURCE_INSTALLATION_REQ_ID TEXT,KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT,KEY_NEW_RESOURCE_TEST_TOKEN TEXT,KEY_NEW_RESOURCE_KEY_UPDATE TEXT,KEY_NEW_RESOURCE_KEY_UPDATE_STATUS INTEGER,KEY_NEW_RESOURCE_SET_TIME TEXT,KEY_NEW_RESOURCE_SET_TIME_STATUS INTEGER,KEY_NEW_RESOURCE_DESFIRE_CONFIG TEXT,KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_BLE_CONFIG TEXT,KEY_NEW_RESOURCE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_NEW_RESOURCE_CONFIG) REFERENCES TABLE_INSTALLATION_REQ_DETAILS(KEY_INSTALLATION_REQ_RESOURCE_ID));");

        // Resource types have no unique key. Only saveResourceType's match on user email and model
        // name keeps one row per model.
        db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER,KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER,KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER,KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT,KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER,KEY_RESOURCE_TYPE_IMAGE_URL TEXT,KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");

        // Locations are unique by location id, which the update requests reference.
        db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");

        // Update requests are unique by resource id and reference a location by its id.
        db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");

        // Update config rows reference the update request's resource id and have no unique key of
        // their own. saveResourceUpdateConfig's update-first check is what keeps one row per
        // resource.
        db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");

        // Change rows reference the update request's resource id and have no unique key, so each
        // saveUpdateChange call adds a row.
        db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys = 1;");
    }

    /**
     * Upgrade database
     *
     * @param db         Database
     * @param oldVersion Old version
     * @param newVersion New version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper runs onUpgrade inside one transaction. If any statement throws, every
        // change rolls back and the stored version stays at oldVersion, so the next open retries
        // the same block. Only the block whose number equals oldVersion runs, whether it is
        // introduced by else-if or by a separate if.
        if (oldVersion == 2) {
            // SQLiteOpenHelper only calls onUpgrade when the new version is above the old one, so
            // this guard holds and its four statements run for every version-2 file.
            if (newVersion > oldVersion) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_BLACK_LIST ADD COLUMN KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS TEXT");
                db.execSQL("ALTER TABLE TABLE_RESOURCE_PIN_CODE ADD COLUMN KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS TEXT");
                // This block alone creates the device-info table, with the protocol version column
                // already in it. That is why it has no protocol-version guard like the later
                // blocks.
                db.execSQL("CREATE TABLE TABLE_DEVICE_INFO(FOREIGN_KEY_DEVICE_INFO TEXT,KEY_DEVICE_INFO_PRIMARY_ID INTEGER PRIMARY KEY,KEY_DEVICE_INFO_SERIAL_NUMBER TEXT,KEY_DEVICE_INFO_FIRMWARE_INFO TEXT,KEY_DEVICE_INFO_BUILD_HASH TEXT,KEY_DEVICE_INFO_MAC_ADDRESS TEXT,KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT,KEY_DEVICE_INFO_DELIVERY_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_DEVICE_INFO) REFERENCES TABLE_USER_RESOURCES(KEY_USER_RESOURCE_ID));");
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS TEXT");
            }
            // Plain ALTER TABLE statements assume the column is missing at this version. SQLite
            // rejects adding a column that already exists, and that error would roll back the
            // whole upgrade. The hasColumn-guarded statements further down work either way.
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_SERIAL_NUMBER TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_BATTERY_LEVEL TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_ALARM TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_BLACK_LIST ADD COLUMN KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_PIN_CODE ADD COLUMN KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_DATE TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_STATUS TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_STATUS_INT INTEGER");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_ERROR_REASON INTEGER");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_DATE_INT LONG");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE TEXT");
            db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_SOFT_TOKEN TEXT");
            // CREATE TABLE is used without IF NOT EXISTS, so each table created here must be
            // absent in a version-2 file, or the upgrade aborts.
            db.execSQL("CREATE TABLE TABLE_INSTALLATION_REQ_DETAILS(FOREIGN_KEY_INSTALLATION_REQ TEXT,KEY_INSTALLATION_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_INSTALLATION_REQ_RESOURCE_ID TEXT,KEY_INSTALLATION_REQUEST_ID TEXT,KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_INSTALLATION_REQ_MAC_ADDRESS TEXT,KEY_INSTALLATION_REQ_DOOR_ID TEXT,KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION TEXT,KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_INSTALLATION_REQ_MESSAGE TEXT,KEY_INSTALLATION_REQ_STATUS TEXT,KEY_INSTALLATION_REQ_MANUFACTURER TEXT,KEY_INSTALLATION_REQ_MODEL_INFO TEXT,KEY_INSTALLATION_REQ_ACCOUNT_NAME TEXT,UNIQUE(KEY_INSTALLATION_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_INSTALLATION_REQ) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            // Existing rows of TABLE_OBLENEX_USER_DATA read NULL for the role until it is
            // written, so code reading the role must accept NULL for users stored before the
            // upgrade.
            db.execSQL("ALTER TABLE TABLE_OBLENEX_USER_DATA ADD COLUMN KEY_USER_ROLE TEXT");
            db.execSQL("CREATE TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA(FOREIGN_KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_NEW_RESOURCE_INSTALLATION_REQ_ID TEXT,KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT,KEY_NEW_RESOURCE_TEST_TOKEN TEXT,KEY_NEW_RESOURCE_KEY_UPDATE TEXT,KEY_NEW_RESOURCE_KEY_UPDATE_STATUS INTEGER,KEY_NEW_RESOURCE_SET_TIME TEXT,KEY_NEW_RESOURCE_SET_TIME_STATUS INTEGER,KEY_NEW_RESOURCE_DESFIRE_CONFIG TEXT,KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_BLE_CONFIG TEXT,KEY_NEW_RESOURCE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_NEW_RESOURCE_CONFIG) REFERENCES TABLE_INSTALLATION_REQ_DETAILS(KEY_INSTALLATION_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            // Existing resource rows read NULL in each column added here. Until saveUserResource
            // rewrites a row, its NULL type keeps it out of the type-1 readers.
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            // The four update tables are created location first, then requests, then their config
            // and change children, following the references between them.
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            // Guarded with hasColumn, so this step works whether or not the maintenance table
            // already has the sending-time column.
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        } else if (oldVersion == 3) {
            // A version-3 file already has the device-info table and the black-list and PIN
            // delivery status columns. Of block 2's inner steps, only the event-log delivery
            // status is added. The rest follows block 2, plus a protocol-version check that block
            // 2 covers by creating the table.
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_SERIAL_NUMBER TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_BATTERY_LEVEL TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_ALARM TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_BLACK_LIST ADD COLUMN KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_PIN_CODE ADD COLUMN KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_DATE TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_STATUS TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_STATUS_INT INTEGER");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_ERROR_REASON INTEGER");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_DATE_INT LONG");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE TEXT");
            db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_SOFT_TOKEN TEXT");
            db.execSQL("CREATE TABLE TABLE_INSTALLATION_REQ_DETAILS(FOREIGN_KEY_INSTALLATION_REQ TEXT,KEY_INSTALLATION_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_INSTALLATION_REQ_RESOURCE_ID TEXT,KEY_INSTALLATION_REQUEST_ID TEXT,KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_INSTALLATION_REQ_MAC_ADDRESS TEXT,KEY_INSTALLATION_REQ_DOOR_ID TEXT,KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION TEXT,KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_INSTALLATION_REQ_MESSAGE TEXT,KEY_INSTALLATION_REQ_STATUS TEXT,KEY_INSTALLATION_REQ_MANUFACTURER TEXT,KEY_INSTALLATION_REQ_MODEL_INFO TEXT,KEY_INSTALLATION_REQ_ACCOUNT_NAME TEXT,UNIQUE(KEY_INSTALLATION_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_INSTALLATION_REQ) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("ALTER TABLE TABLE_OBLENEX_USER_DATA ADD COLUMN KEY_USER_ROLE TEXT");
            db.execSQL("CREATE TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA(FOREIGN_KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_NEW_RESOURCE_INSTALLATION_REQ_ID TEXT,KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT,KEY_NEW_RESOURCE_TEST_TOKEN TEXT,KEY_NEW_RESOURCE_KEY_UPDATE TEXT,KEY_NEW_RESOURCE_KEY_UPDATE_STATUS INTEGER,KEY_NEW_RESOURCE_SET_TIME TEXT,KEY_NEW_RESOURCE_SET_TIME_STATUS INTEGER,KEY_NEW_RESOURCE_DESFIRE_CONFIG TEXT,KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_BLE_CONFIG TEXT,KEY_NEW_RESOURCE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_NEW_RESOURCE_CONFIG) REFERENCES TABLE_INSTALLATION_REQ_DETAILS(KEY_INSTALLATION_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            // The device-info table exists at this version, so its protocol-version column is
            // added only if it is missing.
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        } else if (oldVersion == 4) {
            // Version 4 has the event-log delivery status but not the black-list delivery status.
            // This block adds the latter and otherwise repeats block 3's remaining steps.
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_SERIAL_NUMBER TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_BATTERY_LEVEL TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_ALARM TEXT");
            // Only this block and the inner part of block 2 add the black-list delivery status
            // column.
            db.execSQL("ALTER TABLE TABLE_RESOURCE_BLACK_LIST ADD COLUMN KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_BLACK_LIST ADD COLUMN KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_PIN_CODE ADD COLUMN KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_DATE TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_STATUS TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_STATUS_INT INTEGER");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_ERROR_REASON INTEGER");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_DATE_INT LONG");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE TEXT");
            db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_SOFT_TOKEN TEXT");
            db.execSQL("CREATE TABLE TABLE_INSTALLATION_REQ_DETAILS(FOREIGN_KEY_INSTALLATION_REQ TEXT,KEY_INSTALLATION_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_INSTALLATION_REQ_RESOURCE_ID TEXT,KEY_INSTALLATION_REQUEST_ID TEXT,KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_INSTALLATION_REQ_MAC_ADDRESS TEXT,KEY_INSTALLATION_REQ_DOOR_ID TEXT,KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION TEXT,KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_INSTALLATION_REQ_MESSAGE TEXT,KEY_INSTALLATION_REQ_STATUS TEXT,KEY_INSTALLATION_REQ_MANUFACTURER TEXT,KEY_INSTALLATION_REQ_MODEL_INFO TEXT,KEY_INSTALLATION_REQ_ACCOUNT_NAME TEXT,UNIQUE(KEY_INSTALLATION_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_INSTALLATION_REQ) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("ALTER TABLE TABLE_OBLENEX_USER_DATA ADD COLUMN KEY_USER_ROLE TEXT");
            db.execSQL("CREATE TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA(FOREIGN_KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_NEW_RESOURCE_INSTALLATION_REQ_ID TEXT,KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT,KEY_NEW_RESOURCE_TEST_TOKEN TEXT,KEY_NEW_RESOURCE_KEY_UPDATE TEXT,KEY_NEW_RESOURCE_KEY_UPDATE_STATUS INTEGER,KEY_NEW_RESOURCE_SET_TIME TEXT,KEY_NEW_RESOURCE_SET_TIME_STATUS INTEGER,KEY_NEW_RESOURCE_DESFIRE_CONFIG TEXT,KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_BLE_CONFIG TEXT,KEY_NEW_RESOURCE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_NEW_RESOURCE_CONFIG) REFERENCES TABLE_INSTALLATION_REQ_DETAILS(KEY_INSTALLATION_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        } else if (oldVersion == 5) {
            // A version-5 file already has the maintenance serial, battery and alarm columns and
            // both to-resource delivery columns, so this block starts with the access-log columns.
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_DATE TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_STATUS TEXT");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_STATUS_INT INTEGER");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_ERROR_REASON INTEGER");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_DATE_INT LONG");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE TEXT");
            db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_SOFT_TOKEN TEXT");
            db.execSQL("CREATE TABLE TABLE_INSTALLATION_REQ_DETAILS(FOREIGN_KEY_INSTALLATION_REQ TEXT,KEY_INSTALLATION_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_INSTALLATION_REQ_RESOURCE_ID TEXT,KEY_INSTALLATION_REQUEST_ID TEXT,KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_INSTALLATION_REQ_MAC_ADDRESS TEXT,KEY_INSTALLATION_REQ_DOOR_ID TEXT,KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION TEXT,KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_INSTALLATION_REQ_MESSAGE TEXT,KEY_INSTALLATION_REQ_STATUS TEXT,KEY_INSTALLATION_REQ_MANUFACTURER TEXT,KEY_INSTALLATION_REQ_MODEL_INFO TEXT,KEY_INSTALLATION_REQ_ACCOUNT_NAME TEXT,UNIQUE(KEY_INSTALLATION_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_INSTALLATION_REQ) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("ALTER TABLE TABLE_OBLENEX_USER_DATA ADD COLUMN KEY_USER_ROLE TEXT");
            db.execSQL("CREATE TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA(FOREIGN_KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_NEW_RESOURCE_INSTALLATION_REQ_ID TEXT,KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT,KEY_NEW_RESOURCE_TEST_TOKEN TEXT,KEY_NEW_RESOURCE_KEY_UPDATE TEXT,KEY_NEW_RESOURCE_KEY_UPDATE_STATUS INTEGER,KEY_NEW_RESOURCE_SET_TIME TEXT,KEY_NEW_RESOURCE_SET_TIME_STATUS INTEGER,KEY_NEW_RESOURCE_DESFIRE_CONFIG TEXT,KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_BLE_CONFIG TEXT,KEY_NEW_RESOURCE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_NEW_RESOURCE_CONFIG) REFERENCES TABLE_INSTALLATION_REQ_DETAILS(KEY_INSTALLATION_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        } else if (oldVersion == 6) {
            // Version 6 already has the text access date and status columns. Only their integer
            // counterparts and the error reason are added.
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_STATUS_INT INTEGER");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_ERROR_REASON INTEGER");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_ACCESS_LOG ADD COLUMN KEY_RESOURCE_ACCESS_DATE_INT LONG");
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE TEXT");
            db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_SOFT_TOKEN TEXT");
            db.execSQL("CREATE TABLE TABLE_INSTALLATION_REQ_DETAILS(FOREIGN_KEY_INSTALLATION_REQ TEXT,KEY_INSTALLATION_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_INSTALLATION_REQ_RESOURCE_ID TEXT,KEY_INSTALLATION_REQUEST_ID TEXT,KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_INSTALLATION_REQ_MAC_ADDRESS TEXT,KEY_INSTALLATION_REQ_DOOR_ID TEXT,KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION TEXT,KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_INSTALLATION_REQ_MESSAGE TEXT,KEY_INSTALLATION_REQ_STATUS TEXT,KEY_INSTALLATION_REQ_MANUFACTURER TEXT,KEY_INSTALLATION_REQ_MODEL_INFO TEXT,KEY_INSTALLATION_REQ_ACCOUNT_NAME TEXT,UNIQUE(KEY_INSTALLATION_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_INSTALLATION_REQ) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("ALTER TABLE TABLE_OBLENEX_USER_DATA ADD COLUMN KEY_USER_ROLE TEXT");
            db.execSQL("CREATE TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA(FOREIGN_KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_NEW_RESOURCE_INSTALLATION_REQ_ID TEXT,KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT,KEY_NEW_RESOURCE_TEST_TOKEN TEXT,KEY_NEW_RESOURCE_KEY_UPDATE TEXT,KEY_NEW_RESOURCE_KEY_UPDATE_STATUS INTEGER,KEY_NEW_RESOURCE_SET_TIME TEXT,KEY_NEW_RESOURCE_SET_TIME_STATUS INTEGER,KEY_NEW_RESOURCE_DESFIRE_CONFIG TEXT,KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_BLE_CONFIG TEXT,KEY_NEW_RESOURCE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_NEW_RESOURCE_CONFIG) REFERENCES TABLE_INSTALLATION_REQ_DETAILS(KEY_INSTALLATION_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // From here each version has its own if instead of an else-if. That changes nothing,
        // because oldVersion can equal only one number. Version 7 needs every step from the server
        // error response column onward.
        if (oldVersion == 7) {
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE TEXT");
            db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_SOFT_TOKEN TEXT");
            db.execSQL("CREATE TABLE TABLE_INSTALLATION_REQ_DETAILS(FOREIGN_KEY_INSTALLATION_REQ TEXT,KEY_INSTALLATION_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_INSTALLATION_REQ_RESOURCE_ID TEXT,KEY_INSTALLATION_REQUEST_ID TEXT,KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_INSTALLATION_REQ_MAC_ADDRESS TEXT,KEY_INSTALLATION_REQ_DOOR_ID TEXT,KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION TEXT,KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_INSTALLATION_REQ_MESSAGE TEXT,KEY_INSTALLATION_REQ_STATUS TEXT,KEY_INSTALLATION_REQ_MANUFACTURER TEXT,KEY_INSTALLATION_REQ_MODEL_INFO TEXT,KEY_INSTALLATION_REQ_ACCOUNT_NAME TEXT,UNIQUE(KEY_INSTALLATION_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_INSTALLATION_REQ) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("ALTER TABLE TABLE_OBLENEX_USER_DATA ADD COLUMN KEY_USER_ROLE TEXT");
            db.execSQL("CREATE TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA(FOREIGN_KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_NEW_RESOURCE_INSTALLATION_REQ_ID TEXT,KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT,KEY_NEW_RESOURCE_TEST_TOKEN TEXT,KEY_NEW_RESOURCE_KEY_UPDATE TEXT,KEY_NEW_RESOURCE_KEY_UPDATE_STATUS INTEGER,KEY_NEW_RESOURCE_SET_TIME TEXT,KEY_NEW_RESOURCE_SET_TIME_STATUS INTEGER,KEY_NEW_RESOURCE_DESFIRE_CONFIG TEXT,KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_BLE_CONFIG TEXT,KEY_NEW_RESOURCE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_NEW_RESOURCE_CONFIG) REFERENCES TABLE_INSTALLATION_REQ_DETAILS(KEY_INSTALLATION_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 8 runs exactly the same statements as version 7, so a change to one of the two
        // blocks belongs in the other as well.
        if (oldVersion == 8) {
            db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE TEXT");
            db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_SOFT_TOKEN TEXT");
            db.execSQL("CREATE TABLE TABLE_INSTALLATION_REQ_DETAILS(FOREIGN_KEY_INSTALLATION_REQ TEXT,KEY_INSTALLATION_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_INSTALLATION_REQ_RESOURCE_ID TEXT,KEY_INSTALLATION_REQUEST_ID TEXT,KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_INSTALLATION_REQ_MAC_ADDRESS TEXT,KEY_INSTALLATION_REQ_DOOR_ID TEXT,KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION TEXT,KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_INSTALLATION_REQ_MESSAGE TEXT,KEY_INSTALLATION_REQ_STATUS TEXT,KEY_INSTALLATION_REQ_MANUFACTURER TEXT,KEY_INSTALLATION_REQ_MODEL_INFO TEXT,KEY_INSTALLATION_REQ_ACCOUNT_NAME TEXT,UNIQUE(KEY_INSTALLATION_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_INSTALLATION_REQ) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("ALTER TABLE TABLE_OBLENEX_USER_DATA ADD COLUMN KEY_USER_ROLE TEXT");
            db.execSQL("CREATE TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA(FOREIGN_KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_NEW_RESOURCE_INSTALLATION_REQ_ID TEXT,KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT,KEY_NEW_RESOURCE_TEST_TOKEN TEXT,KEY_NEW_RESOURCE_KEY_UPDATE TEXT,KEY_NEW_RESOURCE_KEY_UPDATE_STATUS INTEGER,KEY_NEW_RESOURCE_SET_TIME TEXT,KEY_NEW_RESOURCE_SET_TIME_STATUS INTEGER,KEY_NEW_RESOURCE_DESFIRE_CONFIG TEXT,KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_BLE_CONFIG TEXT,KEY_NEW_RESOURCE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_NEW_RESOURCE_CONFIG) REFERENCES TABLE_INSTALLATION_REQ_DETAILS(KEY_INSTALLATION_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 9 already has the server error response column and starts at the soft-token
        // column.
        if (oldVersion == 9) {
            db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_SOFT_TOKEN TEXT");
            db.execSQL("CREATE TABLE TABLE_INSTALLATION_REQ_DETAILS(FOREIGN_KEY_INSTALLATION_REQ TEXT,KEY_INSTALLATION_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_INSTALLATION_REQ_RESOURCE_ID TEXT,KEY_INSTALLATION_REQUEST_ID TEXT,KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_INSTALLATION_REQ_MAC_ADDRESS TEXT,KEY_INSTALLATION_REQ_DOOR_ID TEXT,KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION TEXT,KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_INSTALLATION_REQ_MESSAGE TEXT,KEY_INSTALLATION_REQ_STATUS TEXT,KEY_INSTALLATION_REQ_MANUFACTURER TEXT,KEY_INSTALLATION_REQ_MODEL_INFO TEXT,KEY_INSTALLATION_REQ_ACCOUNT_NAME TEXT,UNIQUE(KEY_INSTALLATION_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_INSTALLATION_REQ) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("ALTER TABLE TABLE_OBLENEX_USER_DATA ADD COLUMN KEY_USER_ROLE TEXT");
            db.execSQL("CREATE TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA(FOREIGN_KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_NEW_RESOURCE_INSTALLATION_REQ_ID TEXT,KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT,KEY_NEW_RESOURCE_TEST_TOKEN TEXT,KEY_NEW_RESOURCE_KEY_UPDATE TEXT,KEY_NEW_RESOURCE_KEY_UPDATE_STATUS INTEGER,KEY_NEW_RESOURCE_SET_TIME TEXT,KEY_NEW_RESOURCE_SET_TIME_STATUS INTEGER,KEY_NEW_RESOURCE_DESFIRE_CONFIG TEXT,KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_BLE_CONFIG TEXT,KEY_NEW_RESOURCE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_NEW_RESOURCE_CONFIG) REFERENCES TABLE_INSTALLATION_REQ_DETAILS(KEY_INSTALLATION_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 10 already has the soft-token column and starts with the installation tables.
        if (oldVersion == 10) {
            db.execSQL("CREATE TABLE TABLE_INSTALLATION_REQ_DETAILS(FOREIGN_KEY_INSTALLATION_REQ TEXT,KEY_INSTALLATION_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_INSTALLATION_REQ_RESOURCE_ID TEXT,KEY_INSTALLATION_REQUEST_ID TEXT,KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_INSTALLATION_REQ_MAC_ADDRESS TEXT,KEY_INSTALLATION_REQ_DOOR_ID TEXT,KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION TEXT,KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_INSTALLATION_REQ_MESSAGE TEXT,KEY_INSTALLATION_REQ_STATUS TEXT,KEY_INSTALLATION_REQ_MANUFACTURER TEXT,KEY_INSTALLATION_REQ_MODEL_INFO TEXT,KEY_INSTALLATION_REQ_ACCOUNT_NAME TEXT,UNIQUE(KEY_INSTALLATION_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_INSTALLATION_REQ) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("ALTER TABLE TABLE_OBLENEX_USER_DATA ADD COLUMN KEY_USER_ROLE TEXT");
            db.execSQL("CREATE TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA(FOREIGN_KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_NEW_RESOURCE_INSTALLATION_REQ_ID TEXT,KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT,KEY_NEW_RESOURCE_TEST_TOKEN TEXT,KEY_NEW_RESOURCE_KEY_UPDATE TEXT,KEY_NEW_RESOURCE_KEY_UPDATE_STATUS INTEGER,KEY_NEW_RESOURCE_SET_TIME TEXT,KEY_NEW_RESOURCE_SET_TIME_STATUS INTEGER,KEY_NEW_RESOURCE_DESFIRE_CONFIG TEXT,KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_CONFIG TEXT,KEY_NEW_RESOURCE_CONFIG_STATUS INTEGER,KEY_NEW_RESOURCE_BLE_CONFIG TEXT,KEY_NEW_RESOURCE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_NEW_RESOURCE_CONFIG) REFERENCES TABLE_INSTALLATION_REQ_DETAILS(KEY_INSTALLATION_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 11 has the installation tables and the user role, so it starts by creating the
        // resource-type table that the guards after it inspect.
        if (oldVersion == 11) {
            db.execSQL("CREATE TABLE TABLE_RESOURCE_TYPE(FOREIGN_KEY_RESOURCE_TYPE TEXT,KEY_RESOURCE_TYPE_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_TYPE_MANUFACTURER_NAME TEXT,KEY_RESOURCE_TYPE_MODEL_NAME TEXT,KEY_RESOURCE_TYPE_DESCRIPTION TEXT,KEY_RESOURCE_TYPE_HAS_NFC INTEGER,KEY_RESOURCE_TYPE_HAS_BLE INTEGER,KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN INTEGER,KEY_RESOURCE_TYPE_HAS_SEQUENCE INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_TYPE) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 12 has the resource-type table. It adds the overall installation status column
        // if missing, then continues with the shared resource and type column checks and the
        // update tables.
        if (oldVersion == 12) {
            if (!hasColumn(db, "TABLE_NEW_RESOURCE_CONFIGURATION_DATA", "KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA ADD COLUMN KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 13 runs exactly the same statements as version 12.
        if (oldVersion == 13) {
            if (!hasColumn(db, "TABLE_NEW_RESOURCE_CONFIGURATION_DATA", "KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_NEW_RESOURCE_CONFIGURATION_DATA ADD COLUMN KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_LOCATION_NAME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_LOCATION_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_FLOOR_INFORMATION")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_FLOOR_INFORMATION TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 14 already has the location name and floor columns, so its guards start at the
        // door id.
        if (oldVersion == 14) {
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_DOOR_ID")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_DOOR_ID TEXT default null");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 15 starts at the resource type column. Worked through, a version-15 file gets up
        // to six resource and device-info columns, up to six resource-type columns, the four
        // update tables and the sending-time column.
        if (oldVersion == 15) {
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_TYPE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_TYPE INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_STATUS")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_STATUS INTEGER");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE TEXT");
            }
            if (!hasColumn(db, "TABLE_DEVICE_INFO", "KEY_DEVICE_INFO_PROTOCOL_VERSION")) {
                db.execSQL("ALTER TABLE TABLE_DEVICE_INFO ADD COLUMN KEY_DEVICE_INFO_PROTOCOL_VERSION TEXT");
            }
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Among the resource columns, version 16 lacks only the operation mode.
        if (oldVersion == 16) {
            if (!hasColumn(db, "TABLE_USER_RESOURCES", "KEY_RESOURCE_RESERVATION_OPERATION_MODE")) {
                db.execSQL("ALTER TABLE TABLE_USER_RESOURCES ADD COLUMN KEY_RESOURCE_RESERVATION_OPERATION_MODE TEXT");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 17 only needs the six later resource-type columns, the update tables and the
        // sending time.
        if (oldVersion == 17) {
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_PIN_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_PIN_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_FRIENDLY_NAME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_FRIENDLY_NAME TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_WIFI_ENABLED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_WIFI_ENABLED INTEGER default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IMAGE_URL")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IMAGE_URL TEXT default null");
            }
            if (!hasColumn(db, "TABLE_RESOURCE_TYPE", "KEY_RESOURCE_TYPE_IS_BATTERY_POWERED")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_TYPE ADD COLUMN KEY_RESOURCE_TYPE_IS_BATTERY_POWERED INTEGER default null");
            }
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 18 gets the four update tables and the sending-time column.
        if (oldVersion == 18) {
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_LOCATION(FOREIGN_KEY_UPDATE_REQ_LOCATION TEXT,KEY_UPDATE_REQ_LOCATION_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_LOCATION_ID TEXT,KEY_UPDATE_REQ_LOCATION_NAME TEXT,KEY_UPDATE_REQ_LOCATION_ADDRESS TEXT,KEY_UPDATE_REQ_LOCATION_CITY TEXT,KEY_UPDATE_REQ_LOCATION_COUNTRY TEXT,KEY_UPDATE_REQ_LOCATION_LATITUDE TEXT,KEY_UPDATE_REQ_LOCATION_LONGITUDE TEXT,KEY_UPDATE_REQ_LOCATION_ZIP_CODE TEXT,KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES TEXT,UNIQUE(KEY_UPDATE_REQ_LOCATION_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ_LOCATION) REFERENCES TABLE_OBLENEX_USER_DATA(KEY_USER_EMAIL));");
            db.execSQL("CREATE TABLE TABLE_UPDATE_REQ_DETAILS(FOREIGN_KEY_UPDATE_REQ TEXT,KEY_UPDATE_REQ_PRIMARY_ID INTEGER PRIMARY KEY,KEY_UPDATE_REQ_RESOURCE_ID TEXT,KEY_UPDATE_REQ_ID TEXT,KEY_UPDATE_LOCATION_ID TEXT,KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER TEXT,KEY_UPDATE_REQ_MAC_ADDRESS TEXT,KEY_UPDATE_REQ_DOOR_ID TEXT,KEY_UPDATE_REQ_DOOR_DESCRIPTION TEXT,KEY_UPDATE_REQ_RESOURCE_NAME TEXT,KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO TEXT,KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO TEXT,KEY_UPDATE_REQ_MESSAGE TEXT,KEY_UPDATE_REQ_STATUS TEXT,KEY_UPDATE_REQ_MANUFACTURER TEXT,KEY_UPDATE_REQ_MODEL_INFO TEXT,UNIQUE(KEY_UPDATE_REQ_RESOURCE_ID), FOREIGN KEY (FOREIGN_KEY_UPDATE_REQ) REFERENCES TABLE_UPDATE_REQ_LOCATION(KEY_UPDATE_REQ_LOCATION_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CONFIG_DATA(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_REQ_ID TEXT,KEY_RESOURCE_OVERALL_UPDATE_STATUS TEXT,KEY_RESOURCE_UPDATE_TEST_TOKEN TEXT,KEY_RESOURCE_UPDATE_SET_TIME TEXT,KEY_RESOURCE_UPDATE_SET_TIME_STATUS INTEGER,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG TEXT,KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_CONFIG TEXT,KEY_RESOURCE_UPDATE_CONFIG_STATUS INTEGER,KEY_RESOURCE_UPDATE_BLE_CONFIG TEXT,KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS INTEGER, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CONFIG) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            db.execSQL("CREATE TABLE TABLE_RESOURCE_UPDATE_CHANGES(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES TEXT,KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID INTEGER PRIMARY KEY,KEY_RESOURCE_UPDATE_CHANGES_REQ_ID TEXT,KEY_RESOURCE_UPDATE_CHANGE_TYPE TEXT,KEY_RESOURCE_UPDATE_CHANGE_FROM TEXT,KEY_RESOURCE_UPDATE_CHANGE_TO TEXT,KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS TEXT, FOREIGN KEY (FOREIGN_KEY_RESOURCE_UPDATE_CHANGES) REFERENCES TABLE_UPDATE_REQ_DETAILS(KEY_UPDATE_REQ_RESOURCE_ID));");
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
        // Version 19 only gains the maintenance sending-time column, and the guard lets it pass if
        // the column is already there.
        if (oldVersion == 19) {
            if (!hasColumn(db, "TABLE_RESOURCE_MAINTENANCE_DATA", "KEY_RESOURCE_EVENT_LOG_SENDING_TIME")) {
                db.execSQL("ALTER TABLE TABLE_RESOURCE_MAINTENANCE_DATA ADD COLUMN KEY_RESOURCE_EVENT_LOG_SENDING_TIME LONG");
            }
        }
    }

	/**
	 * Reads every stored location. saveUpdateRequestLocation writes the id, coordinates and
	 * pending count as String.valueOf text, and this method parses them back: an id of 7 is stored
	 * as "7" and read as 7, and a latitude of 1.5 as "1.5" and read as 1.5.
	 */
	public List<ResourceLocation> getUpdateRequestLocations() {
		try {
			List<ResourceLocation> locations = new ArrayList<ResourceLocation>();

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("TABLE_UPDATE_REQ_LOCATION", new String[]{"KEY_UPDATE_REQ_LOCATION_PRIMARY_ID",
							"KEY_UPDATE_REQ_LOCATION_ID", "KEY_UPDATE_REQ_LOCATION_NAME", "KEY_UPDATE_REQ_LOCATION_ADDRESS",
							"KEY_UPDATE_REQ_LOCATION_CITY", "KEY_UPDATE_REQ_LOCATION_COUNTRY", "KEY_UPDATE_REQ_LOCATION_LATITUDE",
							"KEY_UPDATE_REQ_LOCATION_LONGITUDE", "KEY_UPDATE_REQ_LOCATION_ZIP_CODE",
							"KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES"}, null, null, null, null, null,
					null);

			if (cursor.moveToFirst()) {
				do {
					String locationId = cursor.getString(1);
					String locationName = cursor.getString(2);
					String locationAddress = cursor.getString(3);
					String locationCity = cursor.getString(4);
					String locationCountry = cursor.getString(5);
					String locationLatitude = cursor.getString(6);
					String locationLongitude = cursor.getString(7);
					String locationZipCode = cursor.getString(8);
					String pendingUpdates = cursor.getString(9);

					// Rows without a location id are skipped. Any other NULL among the parsed
					// columns, such as a missing latitude or pending count, throws inside
					// Integer.parseInt or Double.parseDouble, and the whole call returns null.
					if (locationId != null) {
						ResourceLocation resourceLocation = new ResourceLocation();
						resourceLocation.setLocationId(Integer.parseInt(locationId));
						resourceLocation.setLocationName(locationName);
						resourceLocation.setStreetAddress(locationAddress);
						resourceLocation.setCity(locationCity);
						resourceLocation.setCountry(locationCountry);
						resourceLocation.setLatitude(Double.parseDouble(locationLatitude));
						resourceLocation.setLongitude(Double.parseDouble(locationLongitude));
						resourceLocation.setZipCode(locationZipCode);
						resourceLocation.setPendingUpdates(Integer.parseInt(pendingUpdates));
						locations.add(resourceLocation);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			return locations;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Returns a fresh object even when nothing matches. setEnabled(true) runs only for a row with a
	 * non-null key update, so callers should check getEnabled(). If several rows match, each
	 * one overwrites the fields and the last matching row wins. A SQL NULL in the token, time or
	 * config text columns throws inside the try, so the whole call returns null.
	 */
	public ResourceConfigStatus getNewResourceConfiguration(String resourceId) {
		try {
			ResourceConfigStatus resourceConfig = new ResourceConfigStatus();

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("TABLE_NEW_RESOURCE_CONFIGURATION_DATA", new String[]{
							"KEY_NEW_RESOURCE_CONFIG_PRIMARY_ID", "KEY_NEW_RESOURCE_INSTALLATION_REQ_ID",
							"KEY_NEW_RESOURCE_TEST_TOKEN", "KEY_NEW_RESOURCE_KEY_UPDATE",
							"KEY_NEW_RESOURCE_KEY_UPDATE_STATUS", "KEY_NEW_RESOURCE_SET_TIME", "KEY_NEW_RESOURCE_SET_TIME_STATUS",
							"KEY_NEW_RESOURCE_DESFIRE_CONFIG", "KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS",
							"KEY_NEW_RESOURCE_CONFIG", "KEY_NEW_RESOURCE_CONFIG_STATUS", "KEY_NEW_RESOURCE_BLE_CONFIG",
							"KEY_NEW_RESOURCE_BLE_CONFIG_STATUS", "KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS"
					}, "FOREIGN_KEY_NEW_RESOURCE_CONFIG=?", new String[]{resourceId}, null, null, null,
					null);

			try {
			if (cursor.moveToFirst()) {
				do {
					// saveNewResourceConfig stores the request id from getRequestId(). A row
					// created only by updateNewResourceConfigStatus has none, so
					// Integer.parseInt(null) throws here and the call returns null.
					int resourceInstallationReqId = Integer.parseInt(cursor.getString(1));
					String testToken = cursor.getString(2);
					String keyUpdate = cursor.getString(3);
					int keyUpdateStatus = cursor.getInt(4);
					String setTime = cursor.getString(5);
					int setTimeStatus = cursor.getInt(6);
					String desfireConfig = cursor.getString(7);
					int desfireConfigStatus = cursor.getInt(8);
					String resourceConfiguration = cursor.getString(9);
					int resourceConfigurationStatus = cursor.getInt(10);
					String bleConfig = cursor.getString(11);
					int bleConfigStatus = cursor.getInt(12);
					String overalInstallationStatus = cursor.getString(13);

					if (keyUpdate != null) {
						// The argument is the stored Base64 key, and it is decoded back to the raw
						// id for the returned object.
						resourceConfig.setResourceId(Util.fromBase64(resourceId));
						resourceConfig.setInstallationRequestId(resourceInstallationReqId);
						// Both an empty string and the literal text "null" count as no value. A
						// non-empty value is passed on as the stored encoded text, not decoded.
						if (testToken.isEmpty() || testToken.equals("null")) {
							resourceConfig.setTestToken(null);
						} else {
							resourceConfig.setTestToken(testToken);
						}
						if (keyUpdate.isEmpty() || keyUpdate.equals("null")) {
							resourceConfig.setKeyUpdate(null);
						} else {
							resourceConfig.setKeyUpdate(keyUpdate);
						}
						// The status columns are copied as they are. Only
						// updateNewResourceConfigStatus writes them; saveNewResourceConfig leaves
						// them alone.
						resourceConfig.setKeyUpdateStatus(keyUpdateStatus);
						if (setTime.isEmpty() || setTime.equals("null")) {
							resourceConfig.setSetTime(null);
						} else {
							resourceConfig.setSetTime(setTime);
						}
						resourceConfig.setSetTimeStatus(setTimeStatus);
						if (desfireConfig.isEmpty() || desfireConfig.equals("null")) {
							resourceConfig.setDesfireConfig(null);
						} else {
							resourceConfig.setDesfireConfig(desfireConfig);
						}
						resourceConfig.setDesfireConfigStatus(desfireConfigStatus);
						if (resourceConfiguration.isEmpty() || resourceConfiguration.equals("null")) {
							resourceConfig.setResourceConfig(null);
						} else {
							resourceConfig.setResourceConfig(resourceConfiguration);
						}
						resourceConfig.setResourceConfigStatus(resourceConfigurationStatus);
						if (bleConfig.isEmpty() || bleConfig.equals("null")) {
							resourceConfig.setBleConfig((String) null);
						} else {
							resourceConfig.setBleConfig(bleConfig);
						}
						resourceConfig.setBleConfigStatus(bleConfigStatus);
						resourceConfig.setOverallInstallationStatus(overalInstallationStatus);
						// setLoaded(true) records that at least one row passed the key-update
						// check, which is how a caller can tell this apart from the fresh,
						// unfilled object.
						resourceConfig.setLoaded(true);
					}
				} while (cursor.moveToNext());
			}
			} finally {
				cursor.close();
			}
			return resourceConfig;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return null;
		}
	}

	public boolean hasUserToken() {
		// Unlike getAuthToken, no marker text is involved. The answer is true as soon as any user
		// row has a non-null token, and false when none does or the query fails.
		try {
			boolean tokenFound = false;

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("TABLE_OBLENEX_USER_DATA", new String[]{"KEY_AUTH_TOKEN_JSON"}, null,
					null, null, null, null, null);

			if (cursor.moveToFirst()) {
				do {
					String fusionToken = cursor.getString(0);
					if (fusionToken != null) {
						tokenFound = true;
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			return tokenFound;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return false;
		}
	}

	public Resource getUserResource(String resourceId) {
		// Looks up one resource by its unique id and fills a fresh Resource. When nothing matches,
		// the object comes back with no fields set. The column order differs from the list
		// readers, so the indexes below apply only to this query.
		try {
			Resource resource = new Resource();

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("TABLE_USER_RESOURCES", new String[]{"KEY_USER_RESOURCE_ID",
							"KEY_USER_RESOURCE_DESCRIPTION", "KEY_USER_RESOURCE_REAL_ADDRESS", "KEY_USER_RESOURCE_SERIAL_NUMBER",
							"KEY_USER_RESOURCE_LATITUDE", "KEY_USER_RESOURCE_LONGITUDE", "KEY_USER_RESOURCE_MAC_ADDRESS",
							"KEY_USER_RESOURCE_ADDITIONAL_INFO", "KEY_USER_RESOURCE_SOFT_TOKEN", "KEY_USER_RESOURCE_LOCATION_NAME",
							"KEY_USER_RESOURCE_FLOOR_INFORMATION", "KEY_USER_RESOURCE_DOOR_ID", "KEY_USER_RESOURCE_TYPE",
							"KEY_USER_RESOURCE_RESERVATION_STATUS", "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME",
							"KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE", "KEY_RESOURCE_RESERVATION_OPERATION_MODE"
					}, "KEY_USER_RESOURCE_ID=?", new String[]{resourceId}, null, null, null,
					null);

			if (cursor.moveToFirst()) {
				do {
					String resourceID = cursor.getString(0);
					if (resourceID != null) {
						// Both id assignments use the argument, not the column value. Since the
						// filter matched by equality, the two are the same.
						resource.setRawId(resourceId);
						resource.setDescription(cursor.getString(1));
						resource.setAddress(cursor.getString(2));
						resource.setSerialNumber(cursor.getString(3));
						resource.setLatitude(cursor.getString(4));
						resource.setLongitude(cursor.getString(5));
						resource.setMacAddress(cursor.getString(6));
						resource.setRawId(resourceId);
						resource.setAdditionalInfo(cursor.getString(7));
						// Validities come from a second query through loadResourceTokens on the
						// same connection.
						resource.setValidities(loadResourceTokens(resourceId));
						resource.setSoftToken((cursor.getInt(8) == 0) ? false : true);
						resource.setLocationName(cursor.getString(9));
						resource.setFloorInformation(cursor.getString(10));
						resource.setDoorId(cursor.getString(11));
						resource.setResourceType(cursor.getInt(12));
						resource.setReservationStatus(cursor.getInt(13));
						resource.setReservationReleasingTime(cursor.getString(14));
						resource.setOperationMode(cursor.getString(16));
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
			return resource;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return null;
		}
	}

	public String getResourceIdByMacAddress(String macAddress) {
		// The MAC column is not unique, so if several resources share one address, the last row
		// returned wins. A null result means no match or a failed query.
		try {
			String resourceId = null;

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("TABLE_USER_RESOURCES", new String[]{"KEY_USER_RESOURCE_ID"},
					"KEY_USER_RESOURCE_MAC_ADDRESS=?", new String[]{macAddress}, null, null, null,
					null);

			if (cursor.moveToFirst()) {
				do {
					String resourceID = cursor.getString(0);
					if (resourceID != null) {
						resourceId = resourceID;
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			return resourceId;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return null;
		}
	}

	public int getUserResourceType(String resourceId) {
		// Returns the stored type, or 0 when no row matches or the query fails.
		// deleteUserResources compares its argument against this, so a call with type 0 for an
		// unknown id still runs its deletes, which then remove nothing.
		int resourceType = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("TABLE_USER_RESOURCES", new String[]{"KEY_USER_RESOURCE_ID",
							"KEY_USER_RESOURCE_TYPE"}, "KEY_USER_RESOURCE_ID=?", new String[]{resourceId}, null,
					null, null, null);

			if (cursor.moveToFirst()) {
				do {
					String resource = cursor.getString(0);
					if (resource != null) {
						resourceType = cursor.getInt(1);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			return resourceType;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return resourceType;
		}
	}

	/**
	 * Same shape as getNewResourceConfiguration, but the gate is the config column rather than the
	 * key update. The last matching row wins, and the enabled flag stays false when no row passes.
	 */
	public ResourceConfigBundle getResourceUpdateConfig(String resourceId) {
		try {
			ResourceConfigBundle resourceConfig = new ResourceConfigBundle();

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("TABLE_RESOURCE_UPDATE_CONFIG_DATA", new String[]{
							"KEY_RESOURCE_UPDATE_CONFIG_PRIMARY_ID", "KEY_RESOURCE_UPDATE_REQ_ID",
							"KEY_RESOURCE_UPDATE_TEST_TOKEN", "KEY_RESOURCE_UPDATE_SET_TIME",
							"KEY_RESOURCE_UPDATE_SET_TIME_STATUS", "KEY_RESOURCE_UPDATE_DESFIRE_CONFIG",
							"KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS", "KEY_RESOURCE_UPDATE_CONFIG",
							"KEY_RESOURCE_UPDATE_CONFIG_STATUS", "KEY_RESOURCE_UPDATE_BLE_CONFIG",
							"KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS", "KEY_RESOURCE_OVERALL_UPDATE_STATUS"
					}, "FOREIGN_KEY_RESOURCE_UPDATE_CONFIG=?",
					new String[]{resourceId}, null, null, null, null);

			try {
			if (cursor.moveToFirst()) {
				do {
					// A row inserted only by updateConfigStatus has no request id.
					// Integer.parseInt(null) then throws, and the whole call returns null.
					int resourceUpdateReqId = Integer.parseInt(cursor.getString(1));
					String testToken = cursor.getString(2);
					String setTime = cursor.getString(3);
					int setTimeStatus = cursor.getInt(4);
					String desfireConfig = cursor.getString(5);
					int desfireConfigStatus = cursor.getInt(6);
					String resourceConfiguration = cursor.getString(7);
					int resourceConfigurationStatus = cursor.getInt(8);
					String bleConfig = cursor.getString(9);
					int bleConfigStatus = cursor.getInt(10);
					String overalUpdateStatus = cursor.getString(11);

					// Only the config column is tested for NULL. The other text columns are then
					// checked with isEmpty(), so a NULL in any of them throws and the call returns
					// null.
					if (resourceConfiguration != null) {
						resourceConfig.setResourceId(Util.fromBase64(resourceId));
						resourceConfig.setRequestId(resourceUpdateReqId);
						if (testToken.isEmpty() || testToken.equals("null")) {
							resourceConfig.setTestToken(null);
						} else {
							resourceConfig.setTestToken(testToken);
						}
						if (setTime.isEmpty() || setTime.equals("null")) {
							resourceConfig.setSetTime(null);
						} else {
							resourceConfig.setSetTime(setTime);
						}
						resourceConfig.setSetTimeStatus(setTimeStatus);
						if (desfireConfig.isEmpty() || desfireConfig.equals("null")) {
							resourceConfig.setDesfireConfig(null);
						} else {
							resourceConfig.setDesfireConfig(desfireConfig);
						}
						resourceConfig.setDesfireStatus(desfireConfigStatus);
						if (resourceConfiguration.isEmpty() || resourceConfiguration.equals("null")) {
							resourceConfig.setConfigData(null);
						} else {
							resourceConfig.setConfigData(resourceConfiguration);
						}
						resourceConfig.setConfigStatus(resourceConfigurationStatus);
						if (bleConfig.isEmpty() || bleConfig.equals("null")) {
							resourceConfig.setBleData((String) null);
						} else {
							resourceConfig.setBleData(bleConfig);
						}
						resourceConfig.setBleStatus(bleConfigStatus);
						resourceConfig.setOverallUpdateStatus(overalUpdateStatus);
						resourceConfig.setLoaded(true);
					}
				} while (cursor.moveToNext());
			}
			} finally {
				cursor.close();
			}
			return resourceConfig;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return null;
		}
	}

	/**
	 * The same update id is used as the filter and, converted with Util.fromBase64, as each
	 * entry's resource id. Rows with a NULL change type are skipped. A NULL request id throws and
	 * the call returns null.
	 */
	public List<ResourceEnvelope.ResourceEntry> getResourceUpdateChanges(String resourceUpdateId) {
		try {
			List<ResourceEnvelope.ResourceEntry> changes = new ArrayList<>();

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("TABLE_RESOURCE_UPDATE_CHANGES", new String[]{
							"KEY_RESOURCE_UPDATE_CHANGES_PRIMARY_ID", "KEY_RESOURCE_UPDATE_CHANGES_REQ_ID",
							"KEY_RESOURCE_UPDATE_CHANGE_TYPE", "KEY_RESOURCE_UPDATE_CHANGE_FROM",
							"KEY_RESOURCE_UPDATE_CHANGE_TO", "KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS"
					}, "FOREIGN_KEY_RESOURCE_UPDATE_CHANGES=?",
					new String[]{resourceUpdateId}, null, null, null, null);

			try {
			if (cursor.moveToFirst()) {
				do {
					int resourceUpdateReqId = Integer.parseInt(cursor.getString(1));
					String changeType = cursor.getString(2);
					String changeFrom = cursor.getString(3);
					String changeTo = cursor.getString(4);
					String overalUpdateStatus = cursor.getString(5);

					if (changeType != null) {
						ResourceEnvelope.ResourceEntry resourceChanges = new ResourceEnvelope.ResourceEntry();
						// Every entry gets the same id, decoded from the filter argument rather
						// than read from the row.
						resourceChanges.setResourceId(Util.fromBase64(resourceUpdateId));
						resourceChanges.setUpdateRequestId(resourceUpdateReqId);
						resourceChanges.setChangeType(changeType);
						resourceChanges.setChangeFrom(changeFrom);
						resourceChanges.setChangeTo(changeTo);
						resourceChanges.setOverallStatus(overalUpdateStatus);
						changes.add(resourceChanges);
					}

				} while (cursor.moveToNext());
			}
			} finally {
				cursor.close();
			}
			return changes;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return null;
		}
	}

	public List<TokenInfo> getUserResourceTokens(String resourceId) {
		// Reads the same token table as loadResourceTokens, but keeps the validity bounds as raw
		// text and adds the MAC address. Rows are selected by a non-null token instead of a
		// non-null start time.
		try {
			List<TokenInfo> resource = new ArrayList<>();

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("TABLE_USER_RESOURCES_TOKEN", new String[]{"KEY_USER_RESOURCE_TOKEN",
							"KEY_USER_RESOURCE_TOKEN_NOT_BEFORE", "KEY_USER_RESOURCE_TOKEN_NOT_AFTER", "KEY_USER_RESOURCE_TOKEN_MAC_ADDRESS"},
					"FOREIGN_KEY_USER_RESOURCE_TOKEN=?", new String[]{resourceId}, null, null, null,
					null);

			if (cursor.moveToFirst()) {
				do {
					String token = cursor.getString(0);
					if (token != null) {
						TokenInfo userResource = new TokenInfo();
						userResource.setResourceId(resourceId);
						// An empty token or the text "null" becomes null token data. Anything else
						// is decoded with Util.fromBase64, mirroring the Util.toBase64 used by
						// saveUserResourceToken.
						if (token.isEmpty() || token.equals("null")) {
							userResource.setTokenData((byte[]) null);
						} else {
							userResource.setTokenData(Util.fromBase64(token));
						}
						userResource.setNotBefore(cursor.getString(1));
						userResource.setNotAfter(cursor.getString(2));
						userResource.setMacAddress(cursor.getString(3));
						resource.add(userResource);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			return resource;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return null;
		}
	}

	public boolean hasTable(String tableName) {
		// Not wrapped in try, so a failure here reaches the caller; the writers that use it call
		// it inside their own catch. The name is compared with = in sqlite_master, which is
		// case-sensitive, so "table_device_info" would count as absent.
		SQLiteDatabase db = this.getReadableDatabase();

		if (tableName != null && db != null && db.isOpen()) {
			Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
					new String[]{"table", tableName});
			if (!cursor.moveToFirst()) {
				cursor.close();
				return false;
			}
			int count = cursor.getInt(0);
			cursor.close();
			// COUNT(*) yields exactly one row, so a positive count means the table exists.
			return count > 0;
		}
		return false;
	}

	/**
	 * Removes every PIN code row of one resource at one version, whatever the code content and
	 * delivery statuses.
	 */
	public void deleteResourcePinCode(String resourceId, String pinVersion) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_RESOURCE_PIN_CODE", "FOREIGN_KEY_RESOURCE_PIN_CODE=? AND KEY_RESOURCE_PIN_CODE_VERSION=?",
					new String[]{resourceId, pinVersion});

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
		}
	}

	/**
	 * The configuration rows go first, because they reference the installation request. They are
	 * removed in every case, while the request itself goes only if its status is "TESTING". The
	 * result is true only when that second delete removed a row.
	 */
	public boolean deleteNewResourceConfiguration(String resourceId) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_NEW_RESOURCE_CONFIGURATION_DATA", "FOREIGN_KEY_NEW_RESOURCE_CONFIG =?",
					new String[]{resourceId});
			if (db.delete("TABLE_INSTALLATION_REQ_DETAILS", "KEY_INSTALLATION_REQ_RESOURCE_ID =? AND KEY_INSTALLATION_REQ_STATUS =?",
					new String[]{resourceId, "TESTING"}) > 0) {
				return true;
			} else return false;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Keeps at most ten access-log rows per resource. The query has no ORDER BY, so the kept rows
	 * are the last ten in the order SQLite returns them.
	 */
	public void trimResourceAccessLog(String resourceId) {
		try {
			// getReadableDatabase returns the same connection as getWritableDatabase unless the
			// file can only be opened read-only, which is what lets the deletes below run.
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.query("TABLE_RESOURCE_ACCESS_LOG", new String[]{"KEY_RESOURCE_ACCESS_LOG_PRIMARY_ID"},
					"FOREIGN_KEY_RESOURCE_ACCESS_LOG=?", new String[]{resourceId}, null, null, null,
					null);

			List<String> accessLogs = new ArrayList<>();

			if (cursor.moveToFirst()) {
				do {
					String accessLog = cursor.getString(0);
					if (accessLog != null) {
						accessLogs.add(cursor.getString(0));
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			// Keep the last ten entries and delete the rest
			if (accessLogs.size() > 10) {
				// Worked example: with 13 ids, the sublist covers positions 3 to 12, removeAll
				// leaves the first three, and three single-row deletes follow. Primary keys are
				// unique, so removing by value drops only the kept ids.
				List<String> last10Logs = new ArrayList<>(accessLogs.subList(accessLogs.size() - 10,
						accessLogs.size()));
				accessLogs.removeAll(last10Logs);

				// Each stale id gets its own delete, also matched on the resource id. With 25 rows
				// that makes 15 separate statements.
				for (String id : accessLogs) {
					db.delete("TABLE_RESOURCE_ACCESS_LOG",
							"FOREIGN_KEY_RESOURCE_ACCESS_LOG=? AND KEY_RESOURCE_ACCESS_LOG_PRIMARY_ID=?", new String[]{resourceId,
							id});
				}
			}
		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
		}
	}

	/**
	 * Removes the maintenance rows of one resource whose event-log delivery status is "DELIVERED".
	 * Rows with any other status, or NULL, stay.
	 */
	public void deleteDeliveredMaintenanceData(String resourceId) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_RESOURCE_MAINTENANCE_DATA",
					"FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA=? AND KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS=?",
					new String[]{resourceId, "DELIVERED"});

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
		}
	}

	/**
	 * The update has no where clause, so it rewrites the login state on every row. A row is
	 * inserted only when the update changed nothing. The state is stored as the text "true" or
	 * "false".
	 */
	public void setLoginState(boolean loginState) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("KEY_LOGIN_STATE", String.valueOf(loginState));
			if (db.update("TABLE_OBLENEX_USER_DATA", values, null, null) == 0) {
				// The inserted row holds only the login state and a NULL email, the same situation
				// setUserRole can create.
				db.insertWithOnConflict("TABLE_OBLENEX_USER_DATA", null, values,
						SQLiteDatabase.CONFLICT_IGNORE);
			}

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
		}
	}

	/**
	 * Sets the to-resource status on every PIN code row of one resource and version. The key
	 * values are written back unchanged, and nothing is inserted if no row matches.
	 */
	public void setPinCodeDeliveryStatus(ResourceGroup resourcePinCode, String status) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("FOREIGN_KEY_RESOURCE_PIN_CODE", resourcePinCode.getResourceId());
			values.put("KEY_RESOURCE_PIN_CODE_VERSION", resourcePinCode.getVersion());
			values.put("KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE", status);
			db.update("TABLE_RESOURCE_PIN_CODE", values, "FOREIGN_KEY_RESOURCE_PIN_CODE=? AND KEY_RESOURCE_PIN_CODE_VERSION=?",
					new String[]{resourcePinCode.getResourceId(), resourcePinCode.getVersion()});

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
		}
	}

	/**
	 * The id is matched as decimal text, the same String.valueOf form that saveUpdateRequest
	 * stores, so 7 matches the stored "7". No row is inserted when nothing matches.
	 */
	public void setUpdateRequestStatus(int updateReqId, String status) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("KEY_UPDATE_REQ_STATUS", status);
			db.update("TABLE_UPDATE_REQ_DETAILS", values, "KEY_UPDATE_REQ_ID=?",
					new String[]{String.valueOf(updateReqId)});

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
		}
	}

    /**
     * Deletes update rows whose status is not "TESTING", children before the request rows they
     * reference. A NULL status makes the != test unknown in SQL, so with statuses "X", "TESTING"
     * and NULL, only the "X" row is deleted.
     */
    public void clearUpdateStatus() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_RESOURCE_UPDATE_CONFIG_DATA, KEY_RESOURCE_OVERALL_UPDATE_STATUS + " != ?", new String[]{"TESTING"});
            db.delete(TABLE_RESOURCE_UPDATE_CHANGES, KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS + " != ?", new String[]{"TESTING"});
            db.delete(TABLE_UPDATE_REQ_DETAILS, KEY_UPDATE_REQ_STATUS + " != ?", new String[]{"TESTING"});
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    /**
     * Gathers every PIN code of the resource whose server-side status is NOT_DELIVERED into one
     * group. The version comes from the last such row. With no row, the group has the id, an empty
     * member list and a null version.
     */
    public ResourceGroup getPendingPinCode(String resourceId) {
        try {
            ResourceGroup rg = new ResourceGroup();
            String[] columns = {KEY_RESOURCE_PIN_CODE_CONTENT, KEY_RESOURCE_PIN_CODE_VERSION};
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_RESOURCE_PIN_CODE,
                    columns,
                    FOREIGN_KEY_RESOURCE_PIN_CODE + "=? AND " + KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS + "=?",
                    new String[]{resourceId, "NOT_DELIVERED"}, null, null, null, null);
            String version = null;
            List<String> pinCodeList = new ArrayList<String>();
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        pinCodeList.add(cursor.getString(0));
                        version = cursor.getString(1);
                    }

                } while (cursor.moveToNext());
            }
            // The group is filled after the loop, so the id and list are set even when no row
            // matched.
            rg.setResourceId(resourceId);
            rg.setMembers(pinCodeList);
            rg.setVersion(version);
            cursor.close();
            return rg;

        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Updates only an existing resource row; an unknown id changes nothing.
     */
    public void updateReservationReleasingTime(String resourceId, String releasingTime) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME, releasingTime);
            db.update(TABLE_USER_RESOURCES,
                    values,
                    KEY_USER_RESOURCE_ID + "=?",
                    new String[]{resourceId});
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    /**
     * Removes every black-list content row of one resource at the given version.
     */
    public void removeBlackListEntry(String resourceId, String blackListVersion) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_RESOURCE_BLACK_LIST
                    , FOREIGN_KEY_RESOURCE_BLACK_LIST + "=?" + " AND " + KEY_RESOURCE_BLACK_LIST_VERSION + "=?"
                    , new String[]{resourceId, blackListVersion});
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    /**
     * Writing null clears the value and hides the resource from getUserResources. Any non-null
     * text brings it back, as long as the row's type is 1.
     */
    public void updatePendingServerUpdate(String resourceId, String serverUpdateStatus) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE, serverUpdateStatus);
            db.update(TABLE_USER_RESOURCES,
                    values,
                    KEY_USER_RESOURCE_ID + "=?",
                    new String[]{resourceId});
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    /**
     * Unlike most writers here, this inserts first. The UNIQUE email makes the insert return -1
     * when the user exists, and the update then replaces the token on that row. A null email never
     * conflicts, so each such call adds a row.
     */
    public void saveUserData(String email, String json) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_USER_EMAIL, email);
            values.put(KEY_AUTH_TOKEN_JSON, json);
            int status = (int) db.insertWithOnConflict(TABLE_OBLENEX_USER_DATA,
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_IGNORE);
            if (status == -1) {
                db.update(TABLE_OBLENEX_USER_DATA, values
                        , KEY_USER_EMAIL + "=?",
                        new String[]{email});
            }
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns one ResourceFilter per content row whose to-resource status is NOT_DELIVERED, each
     * with a one-entry list, so a version with five entries appears five times. The order is by
     * version text.
     */
    public List<ResourceFilter> getUndeliveredBlackLists(String resourceId) {
        try {
            List<ResourceFilter> filterList = new ArrayList<ResourceFilter>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_RESOURCE_BLACK_LIST,
                    new String[]{
                            KEY_RESOURCE_BLACK_LIST_PRIMARY_ID,
                            KEY_RESOURCE_BLACK_LIST_VERSION,
                            KEY_RESOURCE_BLACK_LIST_CONTENT
                    },
                    FOREIGN_KEY_RESOURCE_BLACK_LIST + "=? AND " + KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE + "=?",
                    new String[]{resourceId, NOT_DELIVERED},
                    null, null,
                    KEY_RESOURCE_BLACK_LIST_VERSION + " ASC",
                    null);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        ResourceFilter filter = new ResourceFilter();
                        List<String> filterValues = new ArrayList<String>();
                        filter.setResourceId(resourceId);
                        filterValues.add(cursor.getString(2));
                        filter.setBlackList(filterValues);
                        filter.setVersion(cursor.getString(1));
                        filterList.add(filter);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return filterList;
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Steps 3 to 6 choose the set-time, DESFIRE, BLE or config status column; any other number
     * writes only the key back. The argument is compared directly with the stored Base64 key. On a
     * miss, a row holding just the key and one status is inserted, and the foreign key requires an
     * update request with that resource id.
     */
    public void updateConfigStatus(String resourceId, int statusType, int statusValue) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String primaryId = resourceId;
            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG, primaryId);
            switch (statusType) {
                case 3:
                    values.put(KEY_RESOURCE_UPDATE_SET_TIME_STATUS, statusValue);
                    break;
                case 4:
                    values.put(KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS, statusValue);
                    break;
                case 5:
                    values.put(KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS, statusValue);
                    break;
                case 6:
                    values.put(KEY_RESOURCE_UPDATE_CONFIG_STATUS, statusValue);
                    break;
                default: {
                    break;
                }
            }
            // The update counts matched rows even when no value changes, so an existing row never
            // falls through to the insert.
            int statusVal = db.update(TABLE_RESOURCE_UPDATE_CONFIG_DATA, values, FOREIGN_KEY_RESOURCE_UPDATE_CONFIG + "=?", new String[]{primaryId});
            if (statusVal == 0) {
                db.insertWithOnConflict(TABLE_RESOURCE_UPDATE_CONFIG_DATA,
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    /**
     * Deletes every token row of the resource. deleteUserResources does the same before it removes
     * the resource itself.
     */
    public void deleteUserResourceToken(String resourceId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_USER_RESOURCES_TOKEN, FOREIGN_KEY_USER_RESOURCE_TOKEN + "=?", new String[]{resourceId});
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    /**
     * Selects rows still NOT_DELIVERED in the server-side status column but DELIVERED in the
     * to-resource column, one filter per row. If the table is missing, an empty list comes back
     * rather than null.
     */
    public List<ResourceFilter> getDeliveredBlackLists(String resourceId) {
        try {
            List<ResourceFilter> filterList = new ArrayList<ResourceFilter>();
            SQLiteDatabase db = this.getReadableDatabase();
            if (hasTable(TABLE_RESOURCE_BLACK_LIST)) {
                Cursor cursor = db.query(TABLE_RESOURCE_BLACK_LIST,
                        new String[]{
                                KEY_RESOURCE_BLACK_LIST_PRIMARY_ID,
                                KEY_RESOURCE_BLACK_LIST_VERSION,
                                KEY_RESOURCE_BLACK_LIST_CONTENT
                        },
                        FOREIGN_KEY_RESOURCE_BLACK_LIST + "=? AND " + KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS + "=? AND " + KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE + " =?",
                        new String[]{resourceId, NOT_DELIVERED, DELIVERED},
                        null, null,
                        KEY_RESOURCE_BLACK_LIST_VERSION + " ASC",
                        null);
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getString(0) != null) {
                            ResourceFilter filter = new ResourceFilter();
                            List<String> filterValues = new ArrayList<String>();
                            filter.setResourceId(resourceId);
                            filterValues.add(cursor.getString(2));
                            filter.setBlackList(filterValues);
                            filter.setVersion(cursor.getString(1));
                            filterList.add(filter);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return filterList;
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Deletes every stored resource type. No other table references this one, so no ordering is
     * needed.
     */
    public void clearResourceTypes() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_RESOURCE_TYPE, null, null);
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    public boolean deleteResourceUpdate(String resourceId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The config and change rows are removed whatever the outcome below; they are the
            // request's children, so they go first. The return value reflects only the
            // update-request delete.
            db.delete(TABLE_RESOURCE_UPDATE_CONFIG_DATA, FOREIGN_KEY_RESOURCE_UPDATE_CONFIG + " =?", new String[]{resourceId});
            db.delete(TABLE_RESOURCE_UPDATE_CHANGES, FOREIGN_KEY_RESOURCE_UPDATE_CHANGES + " =?", new String[]{resourceId});
            int status = db.delete(TABLE_UPDATE_REQ_DETAILS, KEY_UPDATE_REQ_RESOURCE_ID + " =? AND " + KEY_UPDATE_REQ_STATUS + " =?", new String[]{resourceId, "TESTING"});
            if (status > 0) {
                return true;
            }
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Turns each access-log row of the resource into a SyncState holding the stored time, status
     * and error reason. No ordering is requested.
     */
    public List<SyncState> getAccessLogs(String resourceId) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            List<SyncState> stateList = new ArrayList<SyncState>();
            Cursor cursor = db.query(TABLE_RESOURCE_ACCESS_LOG,
                    new String[]{
                            KEY_RESOURCE_ACCESS_LOG_PRIMARY_ID,
                            KEY_RESOURCE_ACCESS_DATE_INT,
                            KEY_RESOURCE_ACCESS_STATUS_INT,
                            KEY_RESOURCE_ACCESS_ERROR_REASON,
                            FOREIGN_KEY_RESOURCE_ACCESS_LOG
                    },
                    FOREIGN_KEY_RESOURCE_ACCESS_LOG + "=?",
                    new String[]{resourceId}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        SyncState state = new SyncState();
                        state.ignoreValue(resourceId);
                        // The time comes from the LONG date column that saveResourceAccessLog
                        // fills with accessStartTime.
                        state.setAccessTime(cursor.getLong(1));
                        state.setAccessStatus(cursor.getInt(2));
                        // The error-reason column is read with getInt. Whatever text it holds goes
                        // through SQLite's integer conversion, so text that doesn't start with a
                        // number comes back as 0.
                        state.setErrorReason(cursor.getInt(3));
                        stateList.add(state);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return stateList;
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * One group per PIN code row whose server-side status is NOT_DELIVERED and whose to-resource
     * status is DELIVERED. Each group holds a single code, so codes of the same version are not
     * merged.
     */
    public List<ResourceGroup> getDeliveredPinCodes(String resourceId) {
        try {
            List<ResourceGroup> resourceGroupList = new ArrayList<ResourceGroup>();
            String[] columns = {KEY_RESOURCE_PIN_CODE_PRIMARY_ID, KEY_RESOURCE_PIN_CODE_VERSION, KEY_RESOURCE_PIN_CODE_CONTENT};
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_RESOURCE_PIN_CODE,
                    columns,
                    FOREIGN_KEY_RESOURCE_PIN_CODE + "=? AND " + KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS + "=? AND " + KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE + "=?",
                    new String[]{resourceId, NOT_DELIVERED, DELIVERED}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        ResourceGroup rg1 = new ResourceGroup();
                        List<String> pinCodeList = new ArrayList<String>();
                        pinCodeList.add(cursor.getString(2));
                        rg1.setMembers(pinCodeList);
                        rg1.setVersion(cursor.getString(1));
                        rg1.setResourceId(resourceId);
                        resourceGroupList.add(rg1);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
            return resourceGroupList;

        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * The owner id goes into a column that references the user email, so it must match a saved
     * user or be null. Otherwise the foreign key rejects the write. CONFLICT_IGNORE does not cover
     * foreign-key failures, so that exception lands in the catch.
     */
    public void saveUserResource(String userId, Resource resource) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_USER_RESOURCE, userId);
            values.put(KEY_USER_RESOURCE_ID, resource.getResourceId());
            values.put(KEY_USER_RESOURCE_SERIAL_NUMBER, resource.getSerialNumber());
            values.put(KEY_USER_RESOURCE_MAC_ADDRESS, resource.getMacAddress());
            values.put(KEY_USER_RESOURCE_DESCRIPTION, resource.getDescription());
            values.put(KEY_USER_RESOURCE_ADDITIONAL_INFO, resource.getAdditionalInfo());
            values.put(KEY_USER_RESOURCE_REAL_ADDRESS, resource.getAddress());
            values.put(KEY_USER_RESOURCE_LOCATION_NAME, resource.getLocationName());
            values.put(KEY_USER_RESOURCE_FLOOR_INFORMATION, resource.getFloorInformation());
            values.put(KEY_USER_RESOURCE_DOOR_ID, resource.getDoorId());
            values.put(KEY_USER_RESOURCE_KEY_PROVIDER, resource.getKeyProvider());
            values.put(KEY_USER_RESOURCE_LATITUDE, resource.getLatitude());
            values.put(KEY_USER_RESOURCE_LONGITUDE, resource.getLongitude());
            // The Boolean is stored as 1 or 0, which the readers decode with getInt.
            values.put(KEY_USER_RESOURCE_SOFT_TOKEN, resource.isSoftToken());
            values.put(KEY_USER_RESOURCE_TYPE, resource.getResourceType());
            values.put(KEY_USER_RESOURCE_RESERVATION_STATUS, resource.getReservationStatus());
            values.put(KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME, resource.getReservationReleasingTime());
            values.put(KEY_RESOURCE_RESERVATION_OPERATION_MODE, resource.getOperationMode());
            // Rows are keyed on the resource id, which is unique, so saving a resource stored
            // under another user moves that row to this user. An insert happens only when the
            // update changed nothing.
            int status = db.update(TABLE_USER_RESOURCES, values,
                    KEY_USER_RESOURCE_ID + "=?",
                    new String[]{resource.getResourceId()});
            if (status == 0) {
                db.insertWithOnConflict(TABLE_USER_RESOURCES,
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    /**
     * Collects every content value with server-side status NOT_DELIVERED into one filter, the
     * black-list mirror of getPendingPinCode. The version comes from the last row, so rows of
     * different versions end up merged under one version.
     */
    public ResourceFilter getBlackList(String resourceId) {
        try {
            ResourceFilter filterValuesObject = new ResourceFilter();
            List<String> filterValues = new ArrayList<String>();
            String version = null;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_RESOURCE_BLACK_LIST,
                    new String[]{KEY_RESOURCE_BLACK_LIST_CONTENT, KEY_RESOURCE_BLACK_LIST_VERSION},
                    FOREIGN_KEY_RESOURCE_BLACK_LIST + "=?" + " AND " + KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS + "=?",
                    new String[]{resourceId, NOT_DELIVERED},
                    null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        filterValues.add(cursor.getString(0));
                        version = cursor.getString(1);
                    }
                } while (cursor.moveToNext());
            }
            filterValuesObject.setResourceId(resourceId);
            filterValuesObject.setBlackList(filterValues);
            filterValuesObject.setVersion(version);
            cursor.close();
            return filterValuesObject;

        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Groups PIN codes whose to-resource status is NOT_DELIVERED, one group per row, without
     * looking at the server-side status.
     */
    public List<ResourceGroup> getUndeliveredPinCodesToResource(String resourceId) {
        try {
            List<ResourceGroup> resourceGroupList = new ArrayList<ResourceGroup>();
            String[] columns = {KEY_RESOURCE_PIN_CODE_PRIMARY_ID, KEY_RESOURCE_PIN_CODE_VERSION, KEY_RESOURCE_PIN_CODE_CONTENT};
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_RESOURCE_PIN_CODE,
                    columns,
                    FOREIGN_KEY_RESOURCE_PIN_CODE + "=? AND " + KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE + "=?",
                    new String[]{resourceId, NOT_DELIVERED}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        ResourceGroup rg1 = new ResourceGroup();
                        List<String> pinCodeList = new ArrayList<String>();
                        pinCodeList.add(cursor.getString(2));
                        rg1.setMembers(pinCodeList);
                        rg1.setVersion(cursor.getString(1));
                        rg1.setResourceId(resourceId);
                        resourceGroupList.add(rg1);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
            return resourceGroupList;

        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns the resource's maintenance rows in primary-key order, skipping rows with no event
     * log text.
     */
    public List<EventLog> getMaintenanceEvents(String resourceId) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            List<EventLog> events = new ArrayList<EventLog>();
            Cursor cursor = db.query(TABLE_RESOURCE_MAINTENANCE_DATA,
                    new String[]{
                            KEY_RESOURCE_EVENT_LOG,
                            KEY_RESOURCE_SERIAL_NUMBER,
                            KEY_RESOURCE_BATTERY_LEVEL,
                            KEY_RESOURCE_ALARM,
                            KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS,
                            KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE,
                            KEY_RESOURCE_EVENT_LOG_SENDING_TIME
                    }, FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA + "=?",
                    new String[]{resourceId},
                    null, null,
                    KEY_RESOURCE_MAINTENANCE_DATA_PRIMARY_ID + " ASC",
                    null);

            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        EventLog eventLog = new EventLog();
                        eventLog.setResourceId(resourceId);
                        eventLog.setLogIds(cursor.getString(0));
                        eventLog.setSerialNr(cursor.getString(1));
                        eventLog.setBatteryLevel(cursor.getString(2));
                        eventLog.setAlarm(cursor.getString(3));
                        eventLog.setDeliveryStatus(cursor.getString(4));
                        eventLog.setServerErrorCode(cursor.getString(5));
                        eventLog.setTimestamp(cursor.getLong(6));
                        events.add(eventLog);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return events;
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Same shape as getDeliveredPinCodes, but selects a to-resource status of FAILED instead of
     * DELIVERED.
     */
    public List<ResourceGroup> getFailedPinCodes(String resourceId) {
        try {
            String[] columns = {KEY_RESOURCE_PIN_CODE_PRIMARY_ID, KEY_RESOURCE_PIN_CODE_VERSION, KEY_RESOURCE_PIN_CODE_CONTENT};
            SQLiteDatabase db = this.getReadableDatabase();
            List<ResourceGroup> resourceGroupList = new ArrayList<ResourceGroup>();
            Cursor cursor = db.query(TABLE_RESOURCE_PIN_CODE,
                    columns,
                    FOREIGN_KEY_RESOURCE_PIN_CODE + "=? AND " + KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS + "=? AND " + KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE + "=?"
                    , new String[]{resourceId, NOT_DELIVERED, FAILED}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        ResourceGroup rg1 = new ResourceGroup();
                        List<String> pinCodeList = new ArrayList<String>();
                        pinCodeList.add(cursor.getString(2));
                        rg1.setMembers(pinCodeList);
                        rg1.setVersion(cursor.getString(1));
                        rg1.setResourceId(resourceId);
                        resourceGroupList.add(rg1);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
            return resourceGroupList;

        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * The argument is matched against the device-info foreign key, which references resource ids,
     * and copied into each result as its resource id. Only rows whose delivery status is
     * NOT_DELIVERED come back.
     */
    public List<ResourceMetadata> loadDeviceInfos(String userName){
        try {
            String table_name = "TABLE_DEVICE_INFO";
            List<ResourceMetadata> deviceInfoList = new ArrayList<>();
            StringBuilder selectQuery = new StringBuilder();
            selectQuery.append("FOREIGN_KEY_DEVICE_INFO").append("=? AND ").append("KEY_DEVICE_INFO_DELIVERY_STATUS").append("=?");
            String[] selectionArgs = {userName, "NOT_DELIVERED"};
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor allCursors = db.query(table_name,
                    new String[]{"KEY_DEVICE_INFO_PRIMARY_ID", "KEY_DEVICE_INFO_SERIAL_NUMBER", "KEY_DEVICE_INFO_MAC_ADDRESS", "KEY_DEVICE_INFO_BUILD_HASH", "KEY_DEVICE_INFO_FIRMWARE_INFO",
                           "KEY_DEVICE_INFO_PROTOCOL_VERSION"}, selectQuery.toString(), selectionArgs, null, null, null, null);
            if (allCursors.moveToFirst()) {
                do {
                    if (allCursors.getString(0) != null) {
                        ResourceMetadata deviceInfo = new ResourceMetadata();
                        deviceInfo.setResourceId(userName);
                        deviceInfo.setSerialNumber(allCursors.getString(1));
                        deviceInfo.setMacAddress(allCursors.getString(2));
                        deviceInfo.setBuildHash(allCursors.getString(3));
                        deviceInfo.setFirmwareInfo(allCursors.getString(4));
                        deviceInfo.setProtocolVersion(allCursors.getString(5));
                        deviceInfoList.add(deviceInfo);
                    }
                } while (allCursors.moveToNext());
            }
            allCursors.close();
            return deviceInfoList;
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Updates seven name and address fields on every personal-data row, because there is no where
     * clause. Email, role and account columns keep their values, and nothing is inserted when the
     * table is empty.
     */
    public void saveEditedPersonalData(UserInfo userPersonalData) {
        try {
            String TABLE_USER_PERSONAL_DATA = "TABLE_USER_PERSONAL_DATA";
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues userPersonalDataValues = new ContentValues();
            userPersonalDataValues.put("KEY_USER_PERSONAL_DATA_FIRST_NAME", userPersonalData.getFirstName());
            userPersonalDataValues.put("KEY_USER_PERSONAL_DATA_LAST_NAME", userPersonalData.getLastName());
            userPersonalDataValues.put("KEY_USER_PERSONAL_DATA_STREET_ADDRESS", userPersonalData.getStreetAddress());
            userPersonalDataValues.put("KEY_USER_PERSONAL_DATA_ZIP_CODE", userPersonalData.getZipcode());
            userPersonalDataValues.put("KEY_USER_PERSONAL_DATA_CITY_NAME", userPersonalData.getCity());
            userPersonalDataValues.put("KEY_USER_PERSONAL_DATA_COUNTRY_NAME", userPersonalData.getCountry());
            userPersonalDataValues.put("KEY_USER_PERSONAL_DATA_PHONE_NUMBER", userPersonalData.getPhoneNumber());
            db.update(TABLE_USER_PERSONAL_DATA, userPersonalDataValues, null, null);
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Reads every update request. For each one, it calls getResourceUpdateChanges with the stored
     * Base64 resource id, which is the same text saveUpdateChange writes as the change rows' key.
     */
    public List<ResourceEnvelope> loadUpdateRequests(){
        try {
            String table_name = "TABLE_UPDATE_REQ_DETAILS";
            List<ResourceEnvelope> updateRequestList = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.query(table_name, new String[]{"KEY_UPDATE_REQ_PRIMARY_ID", "KEY_UPDATE_REQ_RESOURCE_ID", "KEY_UPDATE_REQ_ID", "KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER", "KEY_UPDATE_REQ_MAC_ADDRESS",
                    "KEY_UPDATE_REQ_DOOR_ID", "KEY_UPDATE_REQ_DOOR_DESCRIPTION", "KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO", "KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO",
                    "KEY_UPDATE_REQ_MESSAGE", "KEY_UPDATE_REQ_STATUS", "KEY_UPDATE_REQ_MANUFACTURER", "KEY_UPDATE_REQ_MODEL_INFO", "KEY_UPDATE_REQ_RESOURCE_NAME", "KEY_UPDATE_LOCATION_ID"}, null, null, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    String resourceId = c.getString(1);
                    String requestId = c.getString(2);
                    String serialNumber = c.getString(3);
                    String macAddress = c.getString(4);
                    String doorId = c.getString(5);
                    String doorDescription = c.getString(6);
                    String additionalInfo = c.getString(7);
                    String firmwareInfo = c.getString(8);
                    String message = c.getString(9);
                    String status = c.getString(10);
                    String manufacturer = c.getString(11);
                    String modelInfo = c.getString(12);
                    String resourceName = c.getString(13);
                    String locationId = c.getString(14);
                    if (resourceId != null) {
                        ResourceEnvelope updateRequest = new ResourceEnvelope();
                        updateRequest.setResourceId(Util.fromBase64(resourceId));
                        updateRequest.setRequestId(Integer.parseInt(requestId));
                        // The location id is stored from an int, so it parses back. A NULL here
                        // throws and the whole list becomes null.
                        updateRequest.setLocationId(Integer.parseInt(locationId));
                        updateRequest.setSerialNumber(serialNumber);
                        updateRequest.setMacAddress(macAddress);
                        updateRequest.setDoorId(doorId);
                        updateRequest.setResourceName(resourceName);
                        updateRequest.setDoorDescription(doorDescription);
                        updateRequest.setAdditionalInfo(additionalInfo);
                        updateRequest.setFirmwareInfo(firmwareInfo);
                        updateRequest.setMessage(message);
                        updateRequest.setStatus(status);
                        updateRequest.setManufacturer(manufacturer);
                        updateRequest.setModelInfo(modelInfo);
                        updateRequest.setResourceUpdateChanges(getResourceUpdateChanges(resourceId));
                        updateRequestList.add(updateRequest);
                    }
                } while (c.moveToNext());
            }
            c.close();
            return updateRequestList;
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
            return null;
        }
    }

    public void saveUserResourceToken(TokenInfo userResourcesToken) {
        // The resource id goes into a column that references the resource table, so
        // saveUserResource must have stored that resource first, or the write ends in the catch.
        try {
            String table_name = "TABLE_USER_RESOURCES_TOKEN";
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues userResourceTokenValues = new ContentValues();
            userResourceTokenValues.put("FOREIGN_KEY_USER_RESOURCE_TOKEN", userResourcesToken.getResourceId());
            userResourceTokenValues.put("KEY_USER_RESOURCE_TOKEN_MAC_ADDRESS", userResourcesToken.getMacAddress());
            userResourceTokenValues.put("KEY_USER_RESOURCE_TOKEN", Util.toBase64(userResourcesToken.getTokenData()));
            userResourceTokenValues.put("KEY_USER_RESOURCE_TOKEN_NOT_BEFORE", userResourcesToken.getNotBefore());
            userResourceTokenValues.put("KEY_USER_RESOURCE_TOKEN_NOT_AFTER", userResourcesToken.getNotAfter());
            StringBuilder selectQuery = new StringBuilder();
            selectQuery.append("FOREIGN_KEY_USER_RESOURCE_TOKEN").append("=? AND KEY_USER_RESOURCE_TOKEN=?");
            String[] selectionArgs = {userResourcesToken.getResourceId(), Util.toBase64(userResourcesToken.getTokenData())};
            // The update-then-insert sequence keeps one row per token name and serialized token
            // data. Both the stored value and the match go through Util.toBase64, so they
            // compare equal. Changing the token bytes creates a new row rather than replacing the
            // old one.
            if (db.update(table_name, userResourceTokenValues, selectQuery.toString(), selectionArgs) == 0) {
                db.insertWithOnConflict(table_name, null, userResourceTokenValues, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    public void updateDeviceInfoDeliveryStatus(ResourceMetadata receivedDeviceInfo, String updatedStatus) {
        // Matches five fields including the build hash, one more than saveDeviceInfo uses, so a
        // row saved with a different hash is left untouched.
        try {
            String table_name = "TABLE_DEVICE_INFO";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues deviceInfoDeliveryValues = new ContentValues();
            deviceInfoDeliveryValues.put("FOREIGN_KEY_DEVICE_INFO", receivedDeviceInfo.getResourceId());
            deviceInfoDeliveryValues.put("KEY_DEVICE_INFO_DELIVERY_STATUS", updatedStatus);
            String selectQuery = "FOREIGN_KEY_DEVICE_INFO" + "=? AND " + "KEY_DEVICE_INFO_SERIAL_NUMBER" + "=? AND " + "KEY_DEVICE_INFO_MAC_ADDRESS" + "=? AND " + "KEY_DEVICE_INFO_FIRMWARE_INFO" + "=? AND " + "KEY_DEVICE_INFO_BUILD_HASH" + "=?";
            // The argument order must follow the placeholders. Android refuses null bind
            // arguments, so a null field throws and only a log line results.
            String[] selectionArgs = {receivedDeviceInfo.getResourceId(), receivedDeviceInfo.getSerialNumber(), receivedDeviceInfo.getMacAddress(), receivedDeviceInfo.getFirmwareInfo(), receivedDeviceInfo.getBuildHash()};
            mydb.update(table_name, deviceInfoDeliveryValues, selectQuery, selectionArgs);
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Keys the row on the current user email and the Base64 resource id. The email comes from
     * getUserEmail, so saveUserData must have stored the user first, or the foreign key rejects
     * the write. The MAC address is not written here; updateInstallationRequestMacAndSerial fills
     * it later.
     */
    public void saveInstallationRequest(ResourceRecord installationReq) {
        try {
            String table_name = "TABLE_INSTALLATION_REQ_DETAILS";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues installationRequest = new ContentValues();
            installationRequest.put("FOREIGN_KEY_INSTALLATION_REQ", getUserEmail());
            installationRequest.put("KEY_INSTALLATION_REQ_RESOURCE_ID", Util.toBase64(installationReq.getResourceId()));
            installationRequest.put("KEY_INSTALLATION_REQUEST_ID", String.valueOf(installationReq.getRequestId()));
            installationRequest.put("KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER", installationReq.getSerialNumber());
            installationRequest.put("KEY_INSTALLATION_REQ_DOOR_ID", installationReq.getDoorId());
            installationRequest.put("KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION", installationReq.getDoorDescription());
            installationRequest.put("KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO", installationReq.getAdditionalInfo());
            installationRequest.put("KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO", installationReq.getFirmwareInfo());
            installationRequest.put("KEY_INSTALLATION_REQ_MESSAGE", installationReq.getMessage());
            installationRequest.put("KEY_INSTALLATION_REQ_STATUS", installationReq.getStatus());
            installationRequest.put("KEY_INSTALLATION_REQ_MANUFACTURER", installationReq.getManufacturer());
            installationRequest.put("KEY_INSTALLATION_REQ_MODEL_INFO", installationReq.getModelInfo());
            installationRequest.put("KEY_INSTALLATION_REQ_ACCOUNT_NAME", installationReq.getAccountName());
            StringBuilder selectQuery = new StringBuilder();
            selectQuery.append("FOREIGN_KEY_INSTALLATION_REQ").append("=? AND KEY_INSTALLATION_REQ_RESOURCE_ID=?");
            String[] selectionArgs = {getUserEmail(), Util.toBase64(installationReq.getResourceId())};
            // If the update misses because the same resource is stored under another email, the
            // insert hits UNIQUE on the resource id and is ignored, so that existing row stays as
            // it was.
            if (mydb.update(table_name, installationRequest, selectQuery.toString(), selectionArgs) == 0) {
                mydb.insertWithOnConflict(table_name, null, installationRequest, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Writes the server-side delivery status for each content entry, updating the row with the
     * same resource, content and version, or inserting one. Rows inserted here get a NULL
     * to-resource status, which the to-resource readers then do not match.
     */
    public void saveResourceBlackListStatus(ResourceFilter blacklist, String deliveryStatus) {
        try {
            String table_name1 = "TABLE_RESOURCE_BLACK_LIST";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues RESOURCE_BLACK_LIST = new ContentValues();
            if (hasTable(table_name1)) {
                // One ContentValues is reused. Each pass overwrites all four keys, so nothing
                // carries over between entries.
                for (String mac : blacklist.getBlackList()) {
                    RESOURCE_BLACK_LIST.put("FOREIGN_KEY_RESOURCE_BLACK_LIST", blacklist.getResourceId());
                    RESOURCE_BLACK_LIST.put("KEY_RESOURCE_BLACK_LIST_CONTENT", mac);
                    RESOURCE_BLACK_LIST.put("KEY_RESOURCE_BLACK_LIST_VERSION", blacklist.getVersion());
                    RESOURCE_BLACK_LIST.put("KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS", deliveryStatus);
                    String selectQuery = "FOREIGN_KEY_RESOURCE_BLACK_LIST" + "=? AND " +
                            "KEY_RESOURCE_BLACK_LIST_CONTENT" + "=? AND " + "KEY_RESOURCE_BLACK_LIST_VERSION" + "=?";
                    String[] selectionArgs = {blacklist.getResourceId(), mac, blacklist.getVersion()};
                    long insertNewRow = mydb.update(table_name1, RESOURCE_BLACK_LIST, selectQuery, selectionArgs);
                    if (insertNewRow == 0) {
                        mydb.insertWithOnConflict(table_name1, null, RESOURCE_BLACK_LIST, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * The PIN code counterpart of saveResourceBlackListStatus. It sets the server-side status per
     * code and leaves the to-resource status NULL on newly inserted rows.
     */
    public void saveResourcePinCodesStatus(ResourceGroup userResourcePinCodes, String deliveryStatus) {
        try {
            String table_name1 = "TABLE_RESOURCE_PIN_CODE";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues RESOURCE_PIN_CODE = new ContentValues();
            if (hasTable(table_name1)) {
                for (String pinCode : userResourcePinCodes.getMembers()) {
                    RESOURCE_PIN_CODE.put("FOREIGN_KEY_RESOURCE_PIN_CODE", userResourcePinCodes.getResourceId());
                    RESOURCE_PIN_CODE.put("KEY_RESOURCE_PIN_CODE_CONTENT", pinCode);
                    RESOURCE_PIN_CODE.put("KEY_RESOURCE_PIN_CODE_VERSION", userResourcePinCodes.getVersion());
                    RESOURCE_PIN_CODE.put("KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS", deliveryStatus);
                    // The row matching resource, version and code is updated; a new row is
                    // inserted only when none matches.
                    String selectQuery = "FOREIGN_KEY_RESOURCE_PIN_CODE" + "=? AND " + "KEY_RESOURCE_PIN_CODE_VERSION" + "=?" + " AND " +
                            "KEY_RESOURCE_PIN_CODE_CONTENT" + "=?";
                    String[] selectionArgs1 = {userResourcePinCodes.getResourceId(), userResourcePinCodes.getVersion(), pinCode};
                    if (mydb.update(table_name1, RESOURCE_PIN_CODE, selectQuery, selectionArgs1) == 0) {
                        mydb.insertWithOnConflict(table_name1, null, RESOURCE_PIN_CODE, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Matches the request by current email and by the request number as text; a request saved
     * under another email is not touched.
     */
    public void updateInstallationRequestStatus(int requestID, String status) {
        try {
            String table_name = "TABLE_INSTALLATION_REQ_DETAILS";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues installationReqValues = new ContentValues();
            installationReqValues.put("KEY_INSTALLATION_REQ_STATUS", status);
            StringBuilder selectQuery = new StringBuilder();
            selectQuery.append("FOREIGN_KEY_INSTALLATION_REQ").append("=? AND KEY_INSTALLATION_REQUEST_ID=?");
            String[] selectionArgs = {getUserEmail(), String.valueOf(requestID)};
            mydb.update(table_name, installationReqValues, selectQuery.toString(), selectionArgs);
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Fills in MAC and serial on the request, using the same email and request-number key as
     * updateInstallationRequestStatus.
     */
    public void updateInstallationRequestMacAndSerial(int requestID, String macAddress, String serialNumber){
        try {
            String table_name = "TABLE_INSTALLATION_REQ_DETAILS";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues installationReqValues = new ContentValues();
            installationReqValues.put("KEY_INSTALLATION_REQ_MAC_ADDRESS",macAddress);
            installationReqValues.put("KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER",serialNumber);
            StringBuilder selectQuery = new StringBuilder();
            selectQuery.append("FOREIGN_KEY_INSTALLATION_REQ").append("=? AND KEY_INSTALLATION_REQUEST_ID=?");
            String[] selectionArgs = {getUserEmail(), String.valueOf(requestID)};
            mydb.update(table_name, installationReqValues, selectQuery.toString(), selectionArgs);
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Deletes configuration rows before the installation requests they reference. Rows whose
     * status is NULL survive, because a != test with NULL never holds.
     */
    public void deleteNonTestingData(){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("TABLE_NEW_RESOURCE_CONFIGURATION_DATA", "KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS != ?", new String[]{"TESTING"});
            db.delete("TABLE_INSTALLATION_REQ_DETAILS","KEY_INSTALLATION_REQ_STATUS != ?",new String[]{"TESTING"});
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Deletes the resource's maintenance rows whose stored server response equals the given text
     * exactly.
     */
    public void deleteMaintenanceData(String resourceID, String serverResponseCode){
        try{
            String table_name = "TABLE_RESOURCE_MAINTENANCE_DATA";
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder selectQuery = new StringBuilder();
            selectQuery.append("FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA").append("=? AND ").append("KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE").append("=?");
            String[] selectionArgs = {resourceID,serverResponseCode};
            db.delete(table_name,selectQuery.toString(),selectionArgs);
        } catch (Exception e){
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Keys each type on the current user email and the model name. The table has no unique
     * constraint, so this lookup is the only thing preventing duplicates. A null model name cannot
     * be bound and ends in the catch.
     */
    public void saveResourceType(ResourceOptions resourceType) {
        try {
            String table_name1 = "TABLE_RESOURCE_TYPE";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues RESOURCE_TYPE = new ContentValues();
            RESOURCE_TYPE.put("FOREIGN_KEY_RESOURCE_TYPE", getUserEmail());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_MANUFACTURER_NAME", resourceType.getManufacturerName());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_MODEL_NAME", resourceType.getModelName());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_DESCRIPTION", resourceType.getDescription());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_NFC", resourceType.getHasNfc());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_BLE", resourceType.getHasBle());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN", resourceType.getHasSoftToken());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_SEQUENCE", resourceType.getHasSequence());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_PIN_ENABLED", resourceType.getHasPinEnabled());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE",resourceType.getHasAnyUserMode());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_FRIENDLY_NAME", resourceType.getFriendlyName());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_IS_WIFI_ENABLED", resourceType.getWifiEnabled());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_IMAGE_URL", resourceType.getImageUrl());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_IS_BATTERY_POWERED", resourceType.getBatteryPowered());
            String select = "FOREIGN_KEY_RESOURCE_TYPE" + "=? AND " +
                    "KEY_RESOURCE_TYPE_MODEL_NAME" + "=?";
            String[] selectionArgs1 = {getUserEmail(), resourceType.getModelName()};
            long res = mydb.update(table_name1, RESOURCE_TYPE, select, selectionArgs1);
            if (res == 0) {
                mydb.insertWithOnConflict(table_name1, null, RESOURCE_TYPE, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Stores the encoded step data for one resource under the Base64 resource id. The status
     * columns are not in the values, so an update keeps the statuses set by
     * updateNewResourceConfigStatus, and an insert leaves them NULL. The matching installation
     * request must already exist because of the foreign key.
     */
    public void saveNewResourceConfig(ResourceConfigStatus resourceConfigStatus) {
        try {
            String table_name = "TABLE_NEW_RESOURCE_CONFIGURATION_DATA";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues NEW_RESOURCE_CONFIGURATION_DATA = new ContentValues();
            NEW_RESOURCE_CONFIGURATION_DATA.put("FOREIGN_KEY_NEW_RESOURCE_CONFIG", Util.toBase64(resourceConfigStatus.getResourceId()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_INSTALLATION_REQ_ID", resourceConfigStatus.getRequestId());
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS", resourceConfigStatus.getOverallInstallationStatus());
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_KEY_UPDATE", Util.toBase64(resourceConfigStatus.getKeyUpdate()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_SET_TIME", Util.toBase64(resourceConfigStatus.getSetTime()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_TEST_TOKEN", Util.toBase64(resourceConfigStatus.getTestToken()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_DESFIRE_CONFIG", Util.toBase64(resourceConfigStatus.getDesfireConfig()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_CONFIG", Util.toBase64(resourceConfigStatus.getResourceConfig()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_BLE_CONFIG", Util.toBase64(resourceConfigStatus.getBleConfig()));
            String selectQuery = "FOREIGN_KEY_NEW_RESOURCE_CONFIG" + "=?";
            String[] selectionArgs = {Util.toBase64(resourceConfigStatus.getResourceId())};
            long updateRow = mydb.update(table_name, NEW_RESOURCE_CONFIGURATION_DATA, selectQuery, selectionArgs);
            if (updateRow == 0) {
                mydb.insertWithOnConflict(table_name, null, NEW_RESOURCE_CONFIGURATION_DATA, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Step numbers 2 to 6 select the key-update, set-time, DESFIRE, BLE or config status; other
     * numbers write only the key. The argument must already be the stored Base64 key. For example,
     * (key, 3, 1) sets the set-time status to 1, and inserts a row with only that status if none
     * exists.
     */
    public void updateNewResourceConfigStatus(String resourceId, int configuration, int status){
        try{
            String table_name = "TABLE_NEW_RESOURCE_CONFIGURATION_DATA";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues NEW_RESOURCE_CONFIGURATION_DATA = new ContentValues();
            NEW_RESOURCE_CONFIGURATION_DATA.put("FOREIGN_KEY_NEW_RESOURCE_CONFIG",resourceId);
            // The configuration step decides which status column is written
            switch (configuration) {
                case 2:
                    NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_KEY_UPDATE_STATUS",status);
                    break;
                case 3:
                    NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_SET_TIME_STATUS",status);
                    break;
                case 4:
                    NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_DESFIRE_CONFIG_STATUS",status);
                    break;
                case 5:
                    NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_BLE_CONFIG_STATUS",status);
                    break;
                case 6:
                    NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_CONFIG_STATUS", status);
                    break;
            }
            String selectQuery = "FOREIGN_KEY_NEW_RESOURCE_CONFIG" + "=?";
            String[] selectionArgs = {resourceId};
            long updateRow = mydb.update(table_name, NEW_RESOURCE_CONFIGURATION_DATA, selectQuery, selectionArgs);
            if (updateRow == 0) {
                mydb.insertWithOnConflict(table_name, null, NEW_RESOURCE_CONFIGURATION_DATA, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e){
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Keys the location on the current user email and its id as text. Numeric fields are stored
     * with String.valueOf so that getUpdateRequestLocations can parse them back. Because the
     * location id is UNIQUE, the same id saved under another email is ignored on insert.
     */
    public void saveUpdateRequestLocation(ResourceLocation updateRequestLocation){
        try{
            String table_name = "TABLE_UPDATE_REQ_LOCATION";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues UPDATE_REQ_LOCATION = new ContentValues();
            UPDATE_REQ_LOCATION.put("FOREIGN_KEY_UPDATE_REQ_LOCATION", getUserEmail());
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_ID", String.valueOf(updateRequestLocation.getLocationId()));
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_NAME", updateRequestLocation.getLocationName());
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_ADDRESS", updateRequestLocation.getStreetAddress());
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_CITY", updateRequestLocation.getCity());
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_COUNTRY", updateRequestLocation.getCountry());
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_LATITUDE", String.valueOf(updateRequestLocation.getLatitude()));
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_LONGITUDE", String.valueOf(updateRequestLocation.getLongitude()));
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_ZIP_CODE", updateRequestLocation.getZipCode());
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES", String.valueOf(updateRequestLocation.getPendingUpdates()));
            String brokerQuery = "FOREIGN_KEY_UPDATE_REQ_LOCATION" + "=? AND " +
                    "KEY_UPDATE_REQ_LOCATION_ID" + "=?";
            String[] selectionArgs = {getUserEmail(), String.valueOf(updateRequestLocation.getLocationId())};
            long res = mydb.update(table_name, UPDATE_REQ_LOCATION, brokerQuery, selectionArgs);
            if (res == 0) {
                mydb.insertWithOnConflict(table_name, null, UPDATE_REQ_LOCATION, SQLiteDatabase.CONFLICT_IGNORE);
            }

        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * The foreign key holds the location id, so saveUpdateRequestLocation must have stored that
     * location first. The key is the location id plus the Base64 resource id. Since the resource
     * id is UNIQUE, the same resource under a different location makes the insert drop the new
     * values.
     */
    public void saveUpdateRequest(ResourceEnvelope reqDetails) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            // getLocationId() is put as a number into a TEXT column, and column affinity stores it
            // as text. That is the same form saveUpdateRequestLocation writes with String.valueOf,
            // so the foreign key finds its parent.
            values.put(FOREIGN_KEY_UPDATE_REQ, reqDetails.getLocationId());
            values.put(KEY_UPDATE_REQ_RESOURCE_ID, Util.toBase64(reqDetails.getResourceId()));
            values.put(KEY_UPDATE_REQ_ID, String.valueOf(reqDetails.getRequestId()));
            values.put(KEY_UPDATE_LOCATION_ID, reqDetails.getLocationId());
            values.put(KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER, reqDetails.getSerialNumber());
            values.put(KEY_UPDATE_REQ_MAC_ADDRESS, reqDetails.getMacAddress());
            values.put(KEY_UPDATE_REQ_DOOR_ID, reqDetails.getDoorId());
            values.put(KEY_UPDATE_REQ_DOOR_DESCRIPTION, reqDetails.getDoorDescription());

            values.put(KEY_UPDATE_REQ_RESOURCE_NAME, reqDetails.getResourceName());
            values.put(KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO, reqDetails.getAdditionalInfo());
            values.put(KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO, reqDetails.getFirmwareInfo());
            values.put(KEY_UPDATE_REQ_MESSAGE, reqDetails.getMessage());
            values.put(KEY_UPDATE_REQ_STATUS, reqDetails.getStatus());
            values.put(KEY_UPDATE_REQ_MANUFACTURER, reqDetails.getManufacturer());
            values.put(KEY_UPDATE_REQ_MODEL_INFO, reqDetails.getModelInfo());

            // The update binds String.valueOf of the same location id, which matches the text
            // stored above.
            int row = db.update(TABLE_UPDATE_REQ_DETAILS, values, FOREIGN_KEY_UPDATE_REQ + "=? AND " + KEY_UPDATE_REQ_RESOURCE_ID + "=?", new String[]{String.valueOf(reqDetails.getLocationId()), Util.toBase64(reqDetails.getResourceId())});

            if (row == 0) {
                db.insertWithOnConflict(TABLE_UPDATE_REQ_DETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception E) {
            Util.log(TAG, E.getMessage(), E);

        }
    }

    /**
     * Statuses are not written here, so an update keeps whatever updateConfigStatus set, and a
     * fresh insert leaves them NULL.
     */
    public void saveResourceUpdateConfig(ResourceConfigBundle resourceConfig) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG, Util.toBase64(resourceConfig.getResourceId()));
            values.put(KEY_RESOURCE_UPDATE_REQ_ID, resourceConfig.getRequestId());
            values.put(KEY_RESOURCE_OVERALL_UPDATE_STATUS, resourceConfig.getOverallUpdateStatus());
            // This method uses Util.encodeBase64, while saveNewResourceConfig uses Util.toBase64
            // for the same kind of step data. getResourceUpdateConfig hands the stored text on
            // without decoding it.
            values.put(KEY_RESOURCE_UPDATE_SET_TIME, Util.encodeBase64(resourceConfig.getSetTimeData()));
            values.put(KEY_RESOURCE_UPDATE_TEST_TOKEN, Util.encodeBase64(resourceConfig.getTestTokenData()));
            values.put(KEY_RESOURCE_UPDATE_DESFIRE_CONFIG, Util.encodeBase64(resourceConfig.getDesfireData()));
            values.put(KEY_RESOURCE_UPDATE_CONFIG, Util.encodeBase64(resourceConfig.getConfigData()));
            values.put(KEY_RESOURCE_UPDATE_BLE_CONFIG, Util.encodeBase64(resourceConfig.getBleData()));

            // The config row is keyed only by the Base64 of getResourceId(). A second save for
            // the same id replaces all the stored config blobs.
            int row = db.update(TABLE_RESOURCE_UPDATE_CONFIG_DATA, values, FOREIGN_KEY_RESOURCE_UPDATE_CONFIG + "=?", new String[]{Util.toBase64(resourceConfig.getResourceId())});

            if (row == 0) {
                db.insertWithOnConflict(TABLE_RESOURCE_UPDATE_CONFIG_DATA, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception E) {
            Util.log(TAG, E.getMessage(), E);

        }
    }

    /**
     * Inserts on each call. The change table has no unique key for CONFLICT_IGNORE to hit, so
     * saving the same change twice stores it twice. The resource id must match a stored update
     * request.
     */
    public void saveUpdateChange(ResourceEnvelope.ResourceEntry changes) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES, Util.toBase64(changes.getResourceId()));
            values.put(KEY_RESOURCE_UPDATE_CHANGES_REQ_ID, changes.getUpdateRequestId());
            values.put(KEY_RESOURCE_UPDATE_CHANGE_TYPE, changes.getChangeType());
            values.put(KEY_RESOURCE_UPDATE_CHANGE_FROM, changes.getChangeFrom());
            values.put(KEY_RESOURCE_UPDATE_CHANGE_TO, changes.getChangeTo());
            values.put(KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS, changes.getOverallStatus());

            db.insertWithOnConflict(TABLE_RESOURCE_UPDATE_CHANGES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception E) {
            Util.log(TAG, E.getMessage(), E);

        }
    }

    /**
     * Inserts first. The UNIQUE email address makes the insert return -1 for a known person, and
     * the update then matches rows by the getCounty() value kept in the foreign key column. That
     * value must be a stored user email or null, and a null cannot be bound for the update.
     */
    public void saveUserPersonalData(UserInfo personalData) {
        try {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_USER_PERSONAL_DATA, personalData.getCounty());
            values.put(KEY_USER_PERSONAL_DATA_FIRST_NAME, personalData.getFirstName());
            values.put(KEY_USER_PERSONAL_DATA_LAST_NAME, personalData.getLastName());
            values.put(KEY_USER_PERSONAL_DATA_EMAIL_ADDRESS, personalData.getEmail());
            values.put(KEY_USER_PERSONAL_DATA_STREET_ADDRESS, personalData.getStreetAddress());
            values.put(KEY_USER_PERSONAL_DATA_CITY_NAME, personalData.getCity());
            values.put(KEY_USER_PERSONAL_DATA_ZIP_CODE, personalData.getZipcode());
            values.put(KEY_USER_PERSONAL_DATA_COUNTRY_NAME, personalData.getCountry());
            values.put(KEY_USER_PERSONAL_DATA_PHONE_NUMBER, personalData.getPhoneNumber());
            // Role, role name, account id and account name come from getMiddleName, getTitle,
            // getCompany and getState. getUserPersonalData reads the first two back the same way.
            values.put(KEY_USER_PERSONAL_DATA_ROLE, personalData.getMiddleName());
            values.put(KEY_USER_PERSONAL_DATA_ROLE_NAME, personalData.getTitle());
            values.put(KEY_USER_PERSONAL_DATA_ACCOUNT_ID, personalData.getCompany());
            values.put(KEY_USER_PERSONAL_DATA_ACCOUNT_NAME, personalData.getState());
            int row = (int) db.insertWithOnConflict(TABLE_USER_PERSONAL_DATA, null, values, SQLiteDatabase.CONFLICT_IGNORE);

            if (row == -1) {
                db.update(TABLE_USER_PERSONAL_DATA, values, FOREIGN_KEY_USER_PERSONAL_DATA + "=?", new String[]{personalData.getCounty()});
            }
        } catch (Exception E) {
            Util.log(TAG, E.getMessage(), E);

        }
    }


    /**
     * Normally adds one access-log row per call, holding the time, grant flag and reject reason.
     * trimResourceAccessLog is what keeps the number of rows per resource down.
     */
    public void saveResourceAccessLog(String resourceSerialNumber, long accessStartTime, int accessGranted, int accessRejectReason) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_RESOURCE_ACCESS_LOG, resourceSerialNumber);
            values.put(KEY_RESOURCE_ACCESS_DATE_INT, accessStartTime);
            values.put(KEY_RESOURCE_ACCESS_STATUS_INT, accessGranted);
            values.put(KEY_RESOURCE_ACCESS_ERROR_REASON, accessRejectReason);


            int row = (int) db.insertWithOnConflict(TABLE_RESOURCE_ACCESS_LOG, null, values, SQLiteDatabase.CONFLICT_IGNORE);

            if (row == -1) {
                db.update(TABLE_RESOURCE_ACCESS_LOG, values, FOREIGN_KEY_RESOURCE_ACCESS_LOG + "=?", new String[]{resourceSerialNumber});
            }


        } catch (Exception E) {
            Util.log(TAG, E.getMessage(), E);

        }
    }

    /**
     * Does nothing if the table is missing. Otherwise the row is keyed on resource, serial, MAC
     * and firmware, so a new build hash or protocol version overwrites the stored one instead of
     * adding a row.
     */
    public void saveDeviceInfo(ResourceMetadata deviceInfo, String deliveryStatus) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            boolean deviceInfoTable = this.hasTable(TABLE_DEVICE_INFO);

            if (deviceInfoTable) {
                values.put(FOREIGN_KEY_DEVICE_INFO, deviceInfo.getResourceId());
                values.put(KEY_DEVICE_INFO_SERIAL_NUMBER, deviceInfo.getSerialNumber());
                values.put(KEY_DEVICE_INFO_MAC_ADDRESS, deviceInfo.getMacAddress());
                values.put(KEY_DEVICE_INFO_FIRMWARE_INFO, deviceInfo.getFirmwareInfo());
                values.put(KEY_DEVICE_INFO_BUILD_HASH, deviceInfo.getBuildHash());
                values.put(KEY_DEVICE_INFO_PROTOCOL_VERSION, deviceInfo.getProtocolVersion());
                values.put(KEY_DEVICE_INFO_DELIVERY_STATUS, deliveryStatus);

                int row = db.update(TABLE_DEVICE_INFO, values, FOREIGN_KEY_DEVICE_INFO + "=? AND " + KEY_DEVICE_INFO_SERIAL_NUMBER + "=? AND " + KEY_DEVICE_INFO_MAC_ADDRESS + "=? AND " + KEY_DEVICE_INFO_FIRMWARE_INFO + "=?", new String[]{deviceInfo.getResourceId(), deviceInfo.getSerialNumber(), deviceInfo.getMacAddress(), deviceInfo.getFirmwareInfo()});

                if (row == 0) {
                    db.insertWithOnConflict(TABLE_DEVICE_INFO, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
        } catch (Exception E) {

            // This fixed message is logged for every failure, before the exception's own message.
            Util.log(TAG, "ResourceId or Serial number mismatch.");
            Util.log(TAG, E.getMessage(), E);


        }
    }

    /**
     * Looks for the row with exactly these five fields. Firmware and build hash are already part
     * of the match, so only a different protocol version or a status other than "DELIVERED" can
     * make the result true. No matching row, or any failure, gives false.
     */
    public boolean hasPendingDeviceInfo(ResourceMetadata deviceInfo) {
        boolean isPendingDeviceInfo = false;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_DEVICE_INFO,
                    new String[]{KEY_DEVICE_INFO_DELIVERY_STATUS, KEY_DEVICE_INFO_PROTOCOL_VERSION, KEY_DEVICE_INFO_FIRMWARE_INFO, KEY_DEVICE_INFO_BUILD_HASH},
                    FOREIGN_KEY_DEVICE_INFO + "=? AND " + KEY_DEVICE_INFO_SERIAL_NUMBER + "=? AND " + KEY_DEVICE_INFO_MAC_ADDRESS + "=? AND " + KEY_DEVICE_INFO_FIRMWARE_INFO + "=? AND " + KEY_DEVICE_INFO_BUILD_HASH + "=?",
                    new String[]{deviceInfo.getResourceId(), deviceInfo.getSerialNumber(), deviceInfo.getMacAddress(), deviceInfo.getFirmwareInfo(), deviceInfo.getBuildHash()},
                    null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null) {
                        String deliveryStatus = cursor.getString(0);

                        String protocolVersion = cursor.getString(1);

                        String firmwareInfo = cursor.getString(2);

                        String buildHash = cursor.getString(3);

                        // Worked example: a stored protocol "2" with a given "3" returns true, and
                        // an equal protocol with status "DELIVERED" returns false. A NULL stored
                        // protocol throws on equals, and the catch returns false.
                        if ((!protocolVersion.equals(deviceInfo.getProtocolVersion()) ||
                                !firmwareInfo.equals(deviceInfo.getFirmwareInfo()) ||
                                !buildHash.equals(deviceInfo.getBuildHash())) ||
                                !deliveryStatus.equals("DELIVERED")) {

                            isPendingDeviceInfo = true;
                        }
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception E) {

            Util.log(TAG, E.getMessage(), E);
            return false;

        }

        return isPendingDeviceInfo;
    }

    /**
     * Keys maintenance rows on resource id and event log text. Saving the same log again rewrites
     * its status, error response and sending time. Nothing is written when the table is missing.
     */
    public void saveResourceMaintenanceData(EventLog resourceInfo, String deliveryStatus, String errorResponse, long sendingTime) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();


            boolean resourceInfoTable = this.hasTable(TABLE_RESOURCE_MAINTENANCE_DATA);

            if (resourceInfoTable) {
                values.put(FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA, resourceInfo.getResourceId());
                values.put(KEY_RESOURCE_SERIAL_NUMBER, resourceInfo.getSerialNr());
                values.put(KEY_RESOURCE_BATTERY_LEVEL, resourceInfo.getBatteryLevel());
                values.put(KEY_RESOURCE_ALARM, resourceInfo.getAlarm());
                values.put(KEY_RESOURCE_EVENT_LOG, resourceInfo.getLogIds());
                values.put(KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS, deliveryStatus);
                values.put(KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE, errorResponse);
                values.put(KEY_RESOURCE_EVENT_LOG_SENDING_TIME, sendingTime);

                int row = db.update(TABLE_RESOURCE_MAINTENANCE_DATA, values, FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA + "=? AND " + KEY_RESOURCE_EVENT_LOG + "=?", new String[]{resourceInfo.getResourceId(), resourceInfo.getLogIds()});
                if (row == 0) {
                    db.insertWithOnConflict(TABLE_RESOURCE_MAINTENANCE_DATA, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }

        } catch (Exception E) {

            Util.log(TAG, E.getMessage(), E);


        }
    }

    /**
     * Writes the to-resource status for each entry. Newly inserted rows have a NULL server-side
     * status, so getBlackList and getDeliveredBlackLists, which require NOT_DELIVERED there, do
     * not see them until saveResourceBlackListStatus runs.
     */
    public void saveResourceBlackList(ResourceFilter resourceBlackList, String deliveryStatus) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            boolean resourceBlackListTable = this.hasTable(TABLE_RESOURCE_BLACK_LIST);

            if (resourceBlackListTable) {
                for (String information : resourceBlackList.getBlackList()) {

                    values.put(FOREIGN_KEY_RESOURCE_BLACK_LIST, resourceBlackList.getResourceId());
                    values.put(KEY_RESOURCE_BLACK_LIST_CONTENT, information);
                    values.put(KEY_RESOURCE_BLACK_LIST_VERSION, resourceBlackList.getVersion());
                    values.put(KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE, deliveryStatus);

                    long row = db.update(TABLE_RESOURCE_BLACK_LIST, values, FOREIGN_KEY_RESOURCE_BLACK_LIST + "=? AND " + KEY_RESOURCE_BLACK_LIST_CONTENT + "=? AND " + KEY_RESOURCE_BLACK_LIST_VERSION + "=?", new String[]{resourceBlackList.getResourceId(), information, resourceBlackList.getVersion()});

                    if (row == 0) {
                        db.insertWithOnConflict(TABLE_RESOURCE_BLACK_LIST, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }
            }
        } catch (Exception E) {

            Util.log(TAG, E.getMessage(), E);


        }
    }

    /**
     * The PIN code counterpart of saveResourceBlackList. Inserted rows leave the server-side
     * status NULL, so the readers that require NOT_DELIVERED there skip them.
     */
    public void saveResourcePinCodes(ResourceGroup resourcePinCodes, String deliveryStatus) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            boolean resourcePinCodeTable = this.hasTable(TABLE_RESOURCE_PIN_CODE);

            if (resourcePinCodeTable) {
                for (String pinCode : resourcePinCodes.getMembers()) {

                    values.put(FOREIGN_KEY_RESOURCE_PIN_CODE, resourcePinCodes.getResourceId());
                    values.put(KEY_RESOURCE_PIN_CODE_CONTENT, pinCode);
                    values.put(KEY_RESOURCE_PIN_CODE_VERSION, resourcePinCodes.getVersion());
                    values.put(KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE, deliveryStatus);

                    // Update first. If no row matches name, version and code, a new row is
                    // inserted. In effect the update only refreshes the delivery status, because
                    // the other columns equal the match values.
                    int row = db.update(TABLE_RESOURCE_PIN_CODE, values, FOREIGN_KEY_RESOURCE_PIN_CODE + "=? AND " + KEY_RESOURCE_PIN_CODE_VERSION + "=? " + "AND " + KEY_RESOURCE_PIN_CODE_CONTENT + "=?", new String[]{resourcePinCodes.getResourceId(), resourcePinCodes.getVersion(), pinCode});

                    if (row == 0) {
                        db.insertWithOnConflict(TABLE_RESOURCE_PIN_CODE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }
            }
        } catch (Exception E) {

            Util.log(TAG, E.getMessage(), E);


        }
    }

    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        cursor.moveToFirst();

        boolean hasColumn = false;
        do {
            // equals is case-sensitive, so the name must be spelled in the same case as in the
            // schema.
            if (cursor.getString(1).equals(columnName)) {
                hasColumn = true;

            }
        } while (cursor.moveToNext());

        cursor.close();
        return hasColumn;
    }

    /**
     * Clears every table, children before parents, so that each delete passes the foreign keys.
     */
    public void clearAllData() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Tokens, maintenance rows, PIN codes, access logs, device info and black lists all
            // reference resource ids, so they are cleared before the resource table.
            db.delete(TABLE_USER_RESOURCES_TOKEN, null, null);
            db.delete(TABLE_RESOURCE_MAINTENANCE_DATA, null, null);
            db.delete(TABLE_RESOURCE_PIN_CODE, null, null);
            db.delete(TABLE_RESOURCE_ACCESS_LOG, null, null);
            db.delete(TABLE_DEVICE_INFO, null, null);
            db.delete(TABLE_RESOURCE_BLACK_LIST, null, null);
            // The resource and personal-data tables reference user emails and are cleared before
            // the user table at the end.
            db.delete(TABLE_USER_RESOURCES, null, null);
            db.delete(TABLE_USER_PERSONAL_DATA, null, null);
            // New configurations reference installation requests, so they are deleted first.
            db.delete(TABLE_NEW_RESOURCE_CONFIGURATION_DATA, null, null);
            db.delete(TABLE_INSTALLATION_REQ_DETAILS, null, null);
            db.delete(TABLE_RESOURCE_TYPE, null, null);
            // Changes and config reference update requests, which reference locations; these
            // deletes follow that chain from the bottom up.
            db.delete(TABLE_RESOURCE_UPDATE_CHANGES, null, null);
            db.delete(TABLE_RESOURCE_UPDATE_CONFIG_DATA, null, null);
            db.delete(TABLE_UPDATE_REQ_DETAILS, null, null);
            db.delete(TABLE_UPDATE_REQ_LOCATION, null, null);
            db.delete(TABLE_OBLENEX_USER_DATA, null, null);

        } catch (Exception E) {

            Util.log(TAG, E.getMessage(), E);


        }

    }

    /**
     * Deletes a resource and its child rows only when the stored type equals the argument. The
     * type lookup runs outside the try and turns its own failure into 0.
     */
    public void deleteUserResources(String resourceId, int resourceType) {
        if (getUserResourceType(resourceId) == resourceType) {

            try {
                SQLiteDatabase db = this.getWritableDatabase();
                // Child rows go first because they reference the resource id. Deleting the
                // resource row before them would fail on the foreign keys and leave the children
                // in place.
                db.delete(TABLE_USER_RESOURCES_TOKEN, FOREIGN_KEY_USER_RESOURCE_TOKEN + "=?", new String[]{resourceId});
                db.delete(TABLE_RESOURCE_MAINTENANCE_DATA, FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA + "=?", new String[]{resourceId});
                db.delete(TABLE_RESOURCE_PIN_CODE, FOREIGN_KEY_RESOURCE_PIN_CODE + "=?", new String[]{resourceId});
                db.delete(TABLE_RESOURCE_ACCESS_LOG, FOREIGN_KEY_RESOURCE_ACCESS_LOG + "=?", new String[]{resourceId});
                db.delete(TABLE_DEVICE_INFO, FOREIGN_KEY_DEVICE_INFO + "=?", new String[]{resourceId});
                db.delete(TABLE_RESOURCE_BLACK_LIST, FOREIGN_KEY_RESOURCE_BLACK_LIST + "=?", new String[]{resourceId});

                db.delete(TABLE_USER_RESOURCES, KEY_USER_RESOURCE_ID + "=?", new String[]{resourceId});

            } catch (Exception E) {

                Util.log(TAG, E.getMessage(), E);


            }


        }
    }

}
