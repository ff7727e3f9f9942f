package fi.oblenex.service.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fi.oblenex.service.common.Util;

/**
 * Base for the app's local SQLite store. Every save and delete catches any exception and only logs
 * it, so callers never learn that a write failed. Each method opens its own database handle and
 * uses no transaction, so a failure partway leaves the earlier writes in place.
 */
abstract class LocalDatabaseHandler extends SQLiteOpenHelper {

    private static final String TAG = "LocalDatabaseHandler";

    /**
     * Table and column names equal their constant names. Changing a string value changes the
     * schema name and would no longer match existing databases.
     */
    private static final String TABLE_USER_RESOURCES = "TABLE_USER_RESOURCES";
    private static final String TABLE_USER_RESOURCES_TOKEN = "TABLE_USER_RESOURCES_TOKEN";

    private static final String TABLE_RESOURCE_MAINTENANCE_DATA = "TABLE_RESOURCE_MAINTENANCE_DATA";
    private static final String TABLE_DEVICE_INFO = "TABLE_DEVICE_INFO";
    private static final String TABLE_RESOURCE_ACCESS_LOG = "TABLE_RESOURCE_ACCESS_LOG";

    private static final String TABLE_RESOURCE_BLACK_LIST = "TABLE_RESOURCE_BLACK_LIST";
    private static final String TABLE_RESOURCE_PIN_CODE = "TABLE_RESOURCE_PIN_CODE";
    private static final String TABLE_USER_PERSONAL_DATA = "TABLE_USER_PERSONAL_DATA";

    private static final String TABLE_UPDATE_REQ_DETAILS = "TABLE_UPDATE_REQ_DETAILS";
    private static final String TABLE_RESOURCE_UPDATE_CONFIG_DATA = "TABLE_RESOURCE_UPDATE_CONFIG_DATA";
    private static final String TABLE_RESOURCE_UPDATE_CHANGES = "TABLE_RESOURCE_UPDATE_CHANGES";

    // table columns
    private static final String KEY_RESOURCE_SERIAL_NUMBER = "KEY_RESOURCE_SERIAL_NUMBER";
    private static final String KEY_DEVICE_INFO_SERIAL_NUMBER = "KEY_DEVICE_INFO_SERIAL_NUMBER";
    private static final String KEY_RESOURCE_BATTERY_LEVEL = "KEY_RESOURCE_BATTERY_LEVEL";
    private static final String KEY_RESOURCE_ALARM = "KEY_RESOURCE_ALARM";

    private static final String KEY_RESOURCE_BLACK_LIST_CONTENT = "KEY_RESOURCE_BLACK_LIST_CONTENT";
    private static final String KEY_RESOURCE_BLACK_LIST_VERSION = "KEY_RESOURCE_BLACK_LIST_VERSION";

    private static final String KEY_RESOURCE_PIN_CODE_CONTENT = "KEY_RESOURCE_PIN_CODE_CONTENT";
    private static final String KEY_RESOURCE_PIN_CODE_VERSION = "KEY_RESOURCE_PIN_CODE_VERSION";

    private static final String KEY_DEVICE_INFO_MAC_ADDRESS = "KEY_DEVICE_INFO_MAC_ADDRESS";
    private static final String KEY_USER_RESOURCE_ID = "KEY_USER_RESOURCE_ID";

    private static final String KEY_USER_PERSONAL_DATA_FIRST_NAME = "KEY_USER_PERSONAL_DATA_FIRST_NAME";
    private static final String KEY_USER_PERSONAL_DATA_LAST_NAME = "KEY_USER_PERSONAL_DATA_LAST_NAME";
    private static final String KEY_USER_PERSONAL_DATA_EMAIL_ADDRESS = "KEY_USER_PERSONAL_DATA_EMAIL_ADDRESS";
    private static final String KEY_USER_PERSONAL_DATA_STREET_ADDRESS = "KEY_USER_PERSONAL_DATA_STREET_ADDRESS";
    private static final String KEY_USER_PERSONAL_DATA_CITY_NAME = "KEY_USER_PERSONAL_DATA_CITY_NAME";
    private static final String KEY_USER_PERSONAL_DATA_ZIP_CODE = "KEY_USER_PERSONAL_DATA_ZIP_CODE";
    private static final String KEY_USER_PERSONAL_DATA_COUNTRY_NAME = "KEY_USER_PERSONAL_DATA_COUNTRY_NAME";
    private static final String KEY_USER_PERSONAL_DATA_ROLE_NAME = "KEY_USER_PERSONAL_DATA_ROLE_NAME";
    private static final String KEY_USER_PERSONAL_DATA_ACCOUNT_NAME = "KEY_USER_PERSONAL_DATA_ACCOUNT_NAME";
    private static final String KEY_USER_PERSONAL_DATA_ACCOUNT_ID = "KEY_USER_PERSONAL_DATA_ACCOUNT_ID";

    private static final String KEY_USER_PERSONAL_DATA_PHONE_NUMBER = "KEY_USER_PERSONAL_DATA_PHONE_NUMBER";
    private static final String KEY_USER_PERSONAL_DATA_ROLE = "KEY_USER_PERSONAL_DATA_ROLE";


    public static final String KEY_DEVICE_INFO_FIRMWARE_INFO = "KEY_DEVICE_INFO_FIRMWARE_INFO";
    private static final String KEY_DEVICE_INFO_PROTOCOL_VERSION = "KEY_DEVICE_INFO_PROTOCOL_VERSION";
    private static final String KEY_DEVICE_INFO_BUILD_HASH = "KEY_DEVICE_INFO_BUILD_HASH";
    private static final String KEY_DEVICE_INFO_DELIVERY_STATUS = "KEY_DEVICE_INFO_DELIVERY_STATUS";

    private static final String KEY_RESOURCE_EVENT_LOG = "KEY_RESOURCE_EVENT_LOG";
    private static final String KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS = "KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS";
    private static final String KEY_RESOURCE_EVENT_LOG_SENDING_TIME = "KEY_RESOURCE_EVENT_LOG_SENDING_TIME";
    private static final String KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE = "KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE";

    private static final String KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE = "KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE";
    private static final String KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE = "KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE";


    private static final String KEY_RESOURCE_ACCESS_DATE_INT = "KEY_RESOURCE_ACCESS_DATE_INT";
    private static final String KEY_RESOURCE_ACCESS_STATUS_INT = "KEY_RESOURCE_ACCESS_STATUS_INT";
    private static final String KEY_RESOURCE_ACCESS_ERROR_REASON = "KEY_RESOURCE_ACCESS_ERROR_REASON";

    private static final String KEY_UPDATE_REQ_RESOURCE_ID = "KEY_UPDATE_REQ_RESOURCE_ID";
    private static final String KEY_UPDATE_REQ_ID = "KEY_UPDATE_REQ_ID";
    private static final String KEY_UPDATE_LOCATION_ID = "KEY_UPDATE_LOCATION_ID";
    private static final String KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER = "KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER";
    private static final String KEY_UPDATE_REQ_MAC_ADDRESS = "KEY_UPDATE_REQ_MAC_ADDRESS";
    private static final String KEY_UPDATE_REQ_DOOR_ID = "KEY_UPDATE_REQ_DOOR_ID";
    private static final String KEY_UPDATE_REQ_DOOR_DESCRIPTION = "KEY_UPDATE_REQ_DOOR_DESCRIPTION";
    private static final String KEY_UPDATE_REQ_RESOURCE_NAME = "KEY_UPDATE_REQ_RESOURCE_NAME";
    private static final String KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO = "KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO";
    private static final String KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO = "KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO";
    private static final String KEY_UPDATE_REQ_MESSAGE = "KEY_UPDATE_REQ_MESSAGE";
    private static final String KEY_UPDATE_REQ_STATUS = "KEY_UPDATE_REQ_STATUS";
    private static final String KEY_UPDATE_REQ_MANUFACTURER = "KEY_UPDATE_REQ_MANUFACTURER";
    private static final String KEY_UPDATE_REQ_MODEL_INFO = "KEY_UPDATE_REQ_MODEL_INFO";

    private static final String KEY_RESOURCE_UPDATE_REQ_ID = "KEY_RESOURCE_UPDATE_REQ_ID";
    private static final String KEY_RESOURCE_OVERALL_UPDATE_STATUS = "KEY_RESOURCE_OVERALL_UPDATE_STATUS";

    private static final String KEY_RESOURCE_UPDATE_SET_TIME = "KEY_RESOURCE_UPDATE_SET_TIME";
    private static final String KEY_RESOURCE_UPDATE_TEST_TOKEN = "KEY_RESOURCE_UPDATE_TEST_TOKEN";

    private static final String KEY_RESOURCE_UPDATE_DESFIRE_CONFIG = "KEY_RESOURCE_UPDATE_DESFIRE_CONFIG";
    private static final String KEY_RESOURCE_UPDATE_CONFIG = "KEY_RESOURCE_UPDATE_CONFIG";

    private static final String KEY_RESOURCE_UPDATE_BLE_CONFIG = "KEY_RESOURCE_UPDATE_BLE_CONFIG";

    private static final String KEY_RESOURCE_UPDATE_CHANGES_REQ_ID = "KEY_RESOURCE_UPDATE_CHANGES_REQ_ID";
    private static final String KEY_RESOURCE_UPDATE_CHANGE_TYPE = "KEY_RESOURCE_UPDATE_CHANGE_TYPE";
    private static final String KEY_RESOURCE_UPDATE_CHANGE_FROM = "KEY_RESOURCE_UPDATE_CHANGE_FROM";
    private static final String KEY_RESOURCE_UPDATE_CHANGE_TO = "KEY_RESOURCE_UPDATE_CHANGE_TO";
    private static final String KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS = "KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS";



    // table columns
    private static final String FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA = "FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA";
    /**
     * These columns hold the key that upserts and deletes match on. For most tables that is the
     * resource id.
     */
    private static final String FOREIGN_KEY_DEVICE_INFO = "FOREIGN_KEY_DEVICE_INFO";
    private static final String FOREIGN_KEY_RESOURCE_ACCESS_LOG = "FOREIGN_KEY_RESOURCE_ACCESS_LOG";

    private static final String FOREIGN_KEY_RESOURCE_BLACK_LIST = "FOREIGN_KEY_RESOURCE_BLACK_LIST";
    private static final String FOREIGN_KEY_RESOURCE_PIN_CODE = "FOREIGN_KEY_RESOURCE_PIN_CODE";
    private static final String FOREIGN_KEY_USER_PERSONAL_DATA = "FOREIGN_KEY_USER_PERSONAL_DATA";
    private static final String FOREIGN_KEY_USER_RESOURCE_TOKEN = "FOREIGN_KEY_USER_RESOURCE_TOKEN";

    private static final String FOREIGN_KEY_UPDATE_REQ = "FOREIGN_KEY_UPDATE_REQ";
    private static final String FOREIGN_KEY_RESOURCE_UPDATE_CONFIG = "FOREIGN_KEY_RESOURCE_UPDATE_CONFIG";
    private static final String FOREIGN_KEY_RESOURCE_UPDATE_CHANGES = "FOREIGN_KEY_RESOURCE_UPDATE_CHANGES";


    public void saveUpdateRequest(ResourceEnvelope reqDetails) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            // getCount() is written both as the row key and as KEY_UPDATE_LOCATION_ID, so the two
            // columns always hold the same value.
            values.put(FOREIGN_KEY_UPDATE_REQ, reqDetails.getCount());
            values.put(KEY_UPDATE_REQ_RESOURCE_ID, Util.toBase64(reqDetails.getData()));
            values.put(KEY_UPDATE_REQ_ID, String.valueOf(reqDetails.getRevision()));
            values.put(KEY_UPDATE_LOCATION_ID, reqDetails.getCount());
            values.put(KEY_UPDATE_REQ_RESOURCE_SERIAL_NUMBER, reqDetails.getMessage());
            values.put(KEY_UPDATE_REQ_MAC_ADDRESS, reqDetails.getUrl());
            values.put(KEY_UPDATE_REQ_DOOR_ID, reqDetails.getNonce());
            values.put(KEY_UPDATE_REQ_DOOR_DESCRIPTION, reqDetails.getIssuer());

            values.put(KEY_UPDATE_REQ_RESOURCE_NAME, reqDetails.getTitle());
            values.put(KEY_UPDATE_REQ_RESOURCE_ADDITIONAL_INFO, reqDetails.getHash());
            values.put(KEY_UPDATE_REQ_RESOURCE_FIRMWARE_INFO, reqDetails.getSignature());
            values.put(KEY_UPDATE_REQ_MESSAGE, reqDetails.getSubject());
            values.put(KEY_UPDATE_REQ_STATUS, reqDetails.getRegion());
            values.put(KEY_UPDATE_REQ_MANUFACTURER, reqDetails.getLocale());
            values.put(KEY_UPDATE_REQ_MODEL_INFO, reqDetails.getTimezone());

            // Update first, then insert. The row key is the count plus the Base64 of the data, and
            // both appear in the WHERE clause and in the values. A second save with the same pair
            // therefore overwrites the row instead of adding one.
            int row = db.update(TABLE_UPDATE_REQ_DETAILS, values, FOREIGN_KEY_UPDATE_REQ + "=? AND " + KEY_UPDATE_REQ_RESOURCE_ID + "=?", new String[]{String.valueOf(reqDetails.getCount()), Util.toBase64(reqDetails.getData())});

            if (row == 0) {
                db.insertWithOnConflict(TABLE_UPDATE_REQ_DETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception E) {
            Util.log(TAG, E.getMessage(), E);

        }
    }

    public void saveResourceUpdateConfig(ResourceConfigBundle resourceConfig) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG, Util.toBase64(resourceConfig.getResourceId2()));
            values.put(KEY_RESOURCE_UPDATE_REQ_ID, resourceConfig.getRequestId());
            values.put(KEY_RESOURCE_OVERALL_UPDATE_STATUS, resourceConfig.getTag());
            values.put(KEY_RESOURCE_UPDATE_SET_TIME, Util.encodeBase64(resourceConfig.getKeyUpdateData()));
            values.put(KEY_RESOURCE_UPDATE_TEST_TOKEN, Util.encodeBase64(resourceConfig.getDesfireData()));
            values.put(KEY_RESOURCE_UPDATE_DESFIRE_CONFIG, Util.encodeBase64(resourceConfig.getSetTimeData2()));
            values.put(KEY_RESOURCE_UPDATE_CONFIG, Util.encodeBase64(resourceConfig.getConfigData()));
            values.put(KEY_RESOURCE_UPDATE_BLE_CONFIG, Util.encodeBase64(resourceConfig.getResourceId()));

            // The config row is keyed only by the Base64 of getResourceId2(). A second save for
            // the same id replaces all the stored config blobs.
            int row = db.update(TABLE_RESOURCE_UPDATE_CONFIG_DATA, values, FOREIGN_KEY_RESOURCE_UPDATE_CONFIG + "=?", new String[]{Util.toBase64(resourceConfig.getResourceId2())});

            if (row == 0) {
                db.insertWithOnConflict(TABLE_RESOURCE_UPDATE_CONFIG_DATA, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception E) {
            Util.log(TAG, E.getMessage(), E);

        }
    }

    public void saveUpdateChange(ResourceEnvelope.ResourceConfiguration changes) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_RESOURCE_UPDATE_CHANGES, Util.toBase64(changes.getPayload()));
            values.put(KEY_RESOURCE_UPDATE_CHANGES_REQ_ID, changes.getIndex());
            values.put(KEY_RESOURCE_UPDATE_CHANGE_TYPE, changes.getName());
            values.put(KEY_RESOURCE_UPDATE_CHANGE_FROM, changes.getKind());
            values.put(KEY_RESOURCE_UPDATE_CHANGE_TO, changes.getLabel());
            values.put(KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS, changes.getNote());

            // Insert only. If the schema rejects a duplicate, the stored change is kept unchanged
            // and the new values are dropped.
            db.insertWithOnConflict(TABLE_RESOURCE_UPDATE_CHANGES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception E) {
            Util.log(TAG, E.getMessage(), E);

        }
    }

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
            values.put(KEY_USER_PERSONAL_DATA_ROLE, personalData.getMiddleName());
            values.put(KEY_USER_PERSONAL_DATA_ROLE_NAME, personalData.getTitle());
            values.put(KEY_USER_PERSONAL_DATA_ACCOUNT_ID, personalData.getCompany());
            values.put(KEY_USER_PERSONAL_DATA_ACCOUNT_NAME, personalData.getState());
            // Insert first, then update. insertWithOnConflict returns -1 when CONFLICT_IGNORE
            // drops the row or the insert fails. That happens only if the schema rejects a
            // duplicate. The update then overwrites every row keyed by getCounty().
            int row = (int) db.insertWithOnConflict(TABLE_USER_PERSONAL_DATA, null, values, SQLiteDatabase.CONFLICT_IGNORE);

            if (row == -1) {
                // The row count is not checked. If no row has this key, the data is simply not
                // stored.
                db.update(TABLE_USER_PERSONAL_DATA, values, FOREIGN_KEY_USER_PERSONAL_DATA + "=?", new String[]{personalData.getCounty()});
            }
        } catch (Exception E) {
            Util.log(TAG, E.getMessage(), E);

        }
    }


    public void saveResourceAccessLog(String resourceSerialNumber, long accessStartTime, int accessGranted, int accessRejectReason) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_RESOURCE_ACCESS_LOG, resourceSerialNumber);
            values.put(KEY_RESOURCE_ACCESS_DATE_INT, accessStartTime);
            values.put(KEY_RESOURCE_ACCESS_STATUS_INT, accessGranted);
            values.put(KEY_RESOURCE_ACCESS_ERROR_REASON, accessRejectReason);


            // If the insert is ignored, every access-log row with this serial number is
            // overwritten with the new time, status and reason. No second row is added.
            int row = (int) db.insertWithOnConflict(TABLE_RESOURCE_ACCESS_LOG, null, values, SQLiteDatabase.CONFLICT_IGNORE);

            if (row == -1) {
                db.update(TABLE_RESOURCE_ACCESS_LOG, values, FOREIGN_KEY_RESOURCE_ACCESS_LOG + "=?", new String[]{resourceSerialNumber});
            }


        } catch (Exception E) {
            Util.log(TAG, E.getMessage(), E);

        }
    }

    public void saveDeviceInfo(ResourceMetadata deviceInfo, String deliveryStatus) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            // If the table does not exist, nothing is written and no error is logged.
            boolean deviceInfoTable = this.hasTable(TABLE_DEVICE_INFO);

            if (deviceInfoTable) {
                values.put(FOREIGN_KEY_DEVICE_INFO, deviceInfo.getCode());
                values.put(KEY_DEVICE_INFO_SERIAL_NUMBER, deviceInfo.getLabel());
                values.put(KEY_DEVICE_INFO_MAC_ADDRESS, deviceInfo.getStatus());
                values.put(KEY_DEVICE_INFO_FIRMWARE_INFO, deviceInfo.getOwner());
                values.put(KEY_DEVICE_INFO_BUILD_HASH, deviceInfo.getKind());
                values.put(KEY_DEVICE_INFO_PROTOCOL_VERSION, deviceInfo.getExtra());
                values.put(KEY_DEVICE_INFO_DELIVERY_STATUS, deliveryStatus);

                // A row matches only when id, serial number, MAC and firmware info are all equal.
                // A change in any one of them inserts a new row, and the old row stays. Build
                // hash, protocol version and delivery status are updated in place.
                int row = db.update(TABLE_DEVICE_INFO, values, FOREIGN_KEY_DEVICE_INFO + "=? AND " + KEY_DEVICE_INFO_SERIAL_NUMBER + "=? AND " + KEY_DEVICE_INFO_MAC_ADDRESS + "=? AND " + KEY_DEVICE_INFO_FIRMWARE_INFO + "=?", new String[]{deviceInfo.getCode(), deviceInfo.getLabel(), deviceInfo.getStatus(), deviceInfo.getOwner()});

                if (row == 0) {
                    db.insertWithOnConflict(TABLE_DEVICE_INFO, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
        } catch (Exception E) {

            // This first message is logged for every exception caught here.
            Util.log(TAG, "ResourceId or Serial number mismatch.");
            Util.log(TAG, E.getMessage(), E);


        }
    }

    /**
     * Returns true if any stored row for this device, with a non-null delivery status, differs in
     * protocol version or is not yet "DELIVERED". Returns false when nothing matches, and also
     * when any exception occurs.
     */
    public boolean hasPendingDeviceInfo(ResourceMetadata deviceInfo) {
        boolean isPendingDeviceInfo = false;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_DEVICE_INFO,
                    new String[]{KEY_DEVICE_INFO_DELIVERY_STATUS, KEY_DEVICE_INFO_PROTOCOL_VERSION, KEY_DEVICE_INFO_FIRMWARE_INFO, KEY_DEVICE_INFO_BUILD_HASH},
                    FOREIGN_KEY_DEVICE_INFO + "=? AND " + KEY_DEVICE_INFO_SERIAL_NUMBER + "=? AND " + KEY_DEVICE_INFO_MAC_ADDRESS + "=? AND " + KEY_DEVICE_INFO_FIRMWARE_INFO + "=? AND " + KEY_DEVICE_INFO_BUILD_HASH + "=?",
                    new String[]{deviceInfo.getCode(), deviceInfo.getLabel(), deviceInfo.getStatus(), deviceInfo.getOwner(), deviceInfo.getKind()},
                    null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    // Rows with a null delivery status are skipped and never count as pending. A
                    // null protocol version in a row throws instead, and the method then returns
                    // false.
                    if (cursor.getString(0) != null) {
                        String deliveryStatus = cursor.getString(0);

                        String protocolVersion = cursor.getString(1);

                        String firmwareInfo = cursor.getString(2);

                        String buildHash = cursor.getString(3);

                        // The WHERE clause already requires equal firmware info and build hash, so
                        // in practice only the protocol version and the delivery status decide the
                        // result here.
                        if ((!protocolVersion.equals(deviceInfo.getExtra()) ||
                                !firmwareInfo.equals(deviceInfo.getOwner()) ||
                                !buildHash.equals(deviceInfo.getKind())) ||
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
                values.put(KEY_RESOURCE_EVENT_LOG, resourceInfo.getData());
                values.put(KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS, deliveryStatus);
                values.put(KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE, errorResponse);
                values.put(KEY_RESOURCE_EVENT_LOG_SENDING_TIME, sendingTime);

                // Rows are keyed by resource id plus the event-log payload. Saving the same
                // payload again only refreshes the status, error response and sending time.
                int row = db.update(TABLE_RESOURCE_MAINTENANCE_DATA, values, FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA + "=? AND " + KEY_RESOURCE_EVENT_LOG + "=?", new String[]{resourceInfo.getResourceId(), resourceInfo.getData()});
                if (row == 0) {
                    db.insertWithOnConflict(TABLE_RESOURCE_MAINTENANCE_DATA, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }

        } catch (Exception E) {

            Util.log(TAG, E.getMessage(), E);


        }
    }

    public void saveResourceBlackList(ResourceFilter resourceBlackList, String deliveryStatus) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // values is reused across iterations. Every column is set again on each pass, so
            // nothing from the previous key carries over.
            ContentValues values = new ContentValues();

            boolean resourceBlackListTable = this.hasTable(TABLE_RESOURCE_BLACK_LIST);

            if (resourceBlackListTable) {
                // Each key becomes its own row. An empty key list writes nothing and leaves
                // existing rows alone.
                for (String information : resourceBlackList.getKeys()) {

                    values.put(FOREIGN_KEY_RESOURCE_BLACK_LIST, resourceBlackList.getResourceId());
                    values.put(KEY_RESOURCE_BLACK_LIST_CONTENT, information);
                    values.put(KEY_RESOURCE_BLACK_LIST_VERSION, resourceBlackList.getDescription());
                    values.put(KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE, deliveryStatus);

                    // The version is part of the match, so a list with a new version inserts fresh
                    // rows. Rows from older versions remain.
                    long row = db.update(TABLE_RESOURCE_BLACK_LIST, values, FOREIGN_KEY_RESOURCE_BLACK_LIST + "=? AND " + KEY_RESOURCE_BLACK_LIST_CONTENT + "=? AND " + KEY_RESOURCE_BLACK_LIST_VERSION + "=?", new String[]{resourceBlackList.getResourceId(), information, resourceBlackList.getDescription()});

                    if (row == 0) {
                        db.insertWithOnConflict(TABLE_RESOURCE_BLACK_LIST, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }
            }
        } catch (Exception E) {

            Util.log(TAG, E.getMessage(), E);


        }
    }

    public void saveResourcePinCodes(ResourceGroup resourcePinCodes, String deliveryStatus) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            boolean resourcePinCodeTable = this.hasTable(TABLE_RESOURCE_PIN_CODE);

            if (resourcePinCodeTable) {
                for (String pinCode : resourcePinCodes.getMembers()) {

                    values.put(FOREIGN_KEY_RESOURCE_PIN_CODE, resourcePinCodes.getName());
                    values.put(KEY_RESOURCE_PIN_CODE_CONTENT, pinCode);
                    values.put(KEY_RESOURCE_PIN_CODE_VERSION, resourcePinCodes.getNote());
                    values.put(KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE, deliveryStatus);

                    // Insert first. If it is ignored, the matching name, version and code row is
                    // updated. In effect this only refreshes the delivery status, because the
                    // other columns equal the match values.
                    int row = (int) db.insertWithOnConflict(TABLE_RESOURCE_PIN_CODE, null, values, SQLiteDatabase.CONFLICT_IGNORE);

                    if (row == -1) {
                        db.update(TABLE_RESOURCE_PIN_CODE, values, FOREIGN_KEY_RESOURCE_PIN_CODE + "=? AND " + KEY_RESOURCE_PIN_CODE_VERSION + "=? " + "AND " + KEY_RESOURCE_PIN_CODE_CONTENT + "=?", new String[]{resourcePinCodes.getName(), resourcePinCodes.getNote(), pinCode});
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
            if (cursor.getString(1).equals(columnName)) {
                hasColumn = true;

            }
        } while (cursor.moveToNext());

        cursor.close();
        return hasColumn;
    }

    /**
     * Clears seven tables. The personal-data table and the three update tables are not touched.
     */
    public void clearAllData() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // An exception stops the remaining deletes. With no transaction, the tables already
            // emptied stay empty.
            db.delete(TABLE_USER_RESOURCES_TOKEN, null, null);
            db.delete(TABLE_RESOURCE_MAINTENANCE_DATA, null, null);
            db.delete(TABLE_RESOURCE_PIN_CODE, null, null);
            db.delete(TABLE_RESOURCE_ACCESS_LOG, null, null);
            db.delete(TABLE_DEVICE_INFO, null, null);
            db.delete(TABLE_RESOURCE_BLACK_LIST, null, null);
            db.delete(TABLE_USER_RESOURCES, null, null);

        } catch (Exception E) {

            Util.log(TAG, E.getMessage(), E);


        }

    }

    /**
     * Deletes only when the stored resource type equals resourceType. That check runs outside the
     * try, so an exception from it reaches the caller.
     */
    public void deleteUserResources(String resourceId, int resourceType) {
        if (getUserResourceType(resourceId) == resourceType) {

            try {
                SQLiteDatabase db = this.getWritableDatabase();
                db.delete(TABLE_USER_RESOURCES_TOKEN, FOREIGN_KEY_USER_RESOURCE_TOKEN + "=?", new String[]{resourceId});
                db.delete(TABLE_RESOURCE_MAINTENANCE_DATA, FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA + "=?", new String[]{resourceId});
                db.delete(TABLE_RESOURCE_PIN_CODE, FOREIGN_KEY_RESOURCE_PIN_CODE + "=?", new String[]{resourceId});
                db.delete(TABLE_RESOURCE_ACCESS_LOG, FOREIGN_KEY_RESOURCE_ACCESS_LOG + "=?", new String[]{resourceId});
                db.delete(TABLE_DEVICE_INFO, FOREIGN_KEY_DEVICE_INFO + "=?", new String[]{resourceId});
                db.delete(TABLE_RESOURCE_BLACK_LIST, FOREIGN_KEY_RESOURCE_BLACK_LIST + "=?", new String[]{resourceId});

                // The resource row goes last, after all rows that share its id, so a failure
                // earlier in the sequence still leaves the resource itself in place.
                db.delete(TABLE_USER_RESOURCES, KEY_USER_RESOURCE_ID + "=?", new String[]{resourceId});

            } catch (Exception E) {

                Util.log(TAG, E.getMessage(), E);


            }


        }
    }

}
