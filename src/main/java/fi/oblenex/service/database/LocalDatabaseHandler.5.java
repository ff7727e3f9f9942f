package fi.oblenex.service.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fi.oblenex.service.common.Util;

import java.util.ArrayList;
import java.util.List;

// Query and update methods of the local database handler.
abstract class LocalDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Each table and column name equals the identifier of its constant. Changing a value changes
     * the schema name used by every query below.
     */
    private static final String TAG = "LocalDatabaseHandler";
    private static final String TABLE_RESOURCE_UPDATE_CONFIG_DATA = "TABLE_RESOURCE_UPDATE_CONFIG_DATA";
    private static final String TABLE_OBLENEX_USER_DATA = "TABLE_OBLENEX_USER_DATA";
    private static final String TABLE_USER_RESOURCES = "TABLE_USER_RESOURCES";
    private static final String KEY_RESOURCE_OVERALL_UPDATE_STATUS = "KEY_RESOURCE_OVERALL_UPDATE_STATUS";
    private static final String TABLE_RESOURCE_UPDATE_CHANGES = "TABLE_RESOURCE_UPDATE_CHANGES";
    private static final String KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS = "KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS";
    private static final String TABLE_UPDATE_REQ_DETAILS = "TABLE_UPDATE_REQ_DETAILS";
    private static final String KEY_UPDATE_REQ_STATUS = "KEY_UPDATE_REQ_STATUS";
    private static final String KEY_UPDATE_REQ_RESOURCE_ID = "KEY_UPDATE_REQ_RESOURCE_ID";
    private static final String TABLE_UPDATE_REQ_LOCATION = "TABLE_UPDATE_REQ_LOCATION";
    private static final String TABLE_USER_PERSONAL_DATA = "TABLE_USER_PERSONAL_DATA";
    private static final String TABLE_NEW_RESOURCE_CONFIGURATION_DATA = "TABLE_NEW_RESOURCE_CONFIGURATION_DATA";
    private static final String TABLE_INSTALLATION_REQ_DETAILS = "TABLE_INSTALLATION_REQ_DETAILS";
    private static final String TABLE_USER_RESOURCES_TOKEN = "TABLE_USER_RESOURCES_TOKEN";
    private static final String FOREIGN_KEY_USER_RESOURCE_TOKEN = "FOREIGN_KEY_USER_RESOURCE_TOKEN";
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    private static final String KEY_AUTH_TOKEN_JSON = "KEY_AUTH_TOKEN_JSON";

    private static final String TABLE_RESOURCE_ACCESS_LOG = "TABLE_RESOURCE_ACCESS_LOG";
    private static final String KEY_RESOURCE_ACCESS_LOG_PRIMARY_ID = "KEY_RESOURCE_ACCESS_LOG_PRIMARY_ID";
    private static final String KEY_RESOURCE_ACCESS_DATE_INT = "KEY_RESOURCE_ACCESS_DATE_INT";
    private static final String KEY_RESOURCE_ACCESS_STATUS_INT = "KEY_RESOURCE_ACCESS_STATUS_INT";
    private static final String KEY_RESOURCE_ACCESS_ERROR_REASON = "KEY_RESOURCE_ACCESS_ERROR_REASON";
    private static final String FOREIGN_KEY_RESOURCE_ACCESS_LOG = "FOREIGN_KEY_RESOURCE_ACCESS_LOG";

    private static final String TABLE_RESOURCE_PIN_CODE = "TABLE_RESOURCE_PIN_CODE";
    private static final String KEY_RESOURCE_PIN_CODE_PRIMARY_ID = "KEY_RESOURCE_PIN_CODE_PRIMARY_ID";
    private static final String FOREIGN_KEY_RESOURCE_PIN_CODE = "FOREIGN_KEY_RESOURCE_PIN_CODE";
    private static final String KEY_RESOURCE_PIN_CODE_VERSION = "KEY_RESOURCE_PIN_CODE_VERSION";
    private static final String KEY_RESOURCE_PIN_CODE_CONTENT = "KEY_RESOURCE_PIN_CODE_CONTENT";
    private static final String KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS = "KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS";
    private static final String KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE = "KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS_TO_RESOURCE";
    /**
     * Delivery states are stored as these literal strings, and queries compare against them
     * exactly.
     */
    private static final String DELIVERED = "DELIVERED";
    private static final String NOT_DELIVERED = "NOT_DELIVERED";
    private static final String FAILED = "FAILED";

    private static final String TABLE_RESOURCE_BLACK_LIST = "TABLE_RESOURCE_BLACK_LIST";
    private static final String KEY_RESOURCE_BLACK_LIST_PRIMARY_ID = "KEY_RESOURCE_BLACK_LIST_PRIMARY_ID";
    private static final String FOREIGN_KEY_RESOURCE_BLACK_LIST = "FOREIGN_KEY_RESOURCE_BLACK_LIST";
    private static final String KEY_RESOURCE_BLACK_LIST_VERSION = "KEY_RESOURCE_BLACK_LIST_VERSION";
    private static final String KEY_RESOURCE_BLACK_LIST_CONTENT = "KEY_RESOURCE_BLACK_LIST_CONTENT";
    private static final String KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS = "KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS";
    private static final String KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE = "KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE";

    private static final String TABLE_RESOURCE_MAINTENANCE_DATA = "TABLE_RESOURCE_MAINTENANCE_DATA";
    private static final String KEY_RESOURCE_MAINTENANCE_DATA_PRIMARY_ID = "KEY_RESOURCE_MAINTENANCE_DATA_PRIMARY_ID";
    private static final String FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA = "FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA";
    private static final String KEY_RESOURCE_EVENT_LOG = "KEY_RESOURCE_EVENT_LOG";
    private static final String KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS = "KEY_RESOURCE_EVENT_LOG_DELIVERY_STATUS";
    private static final String KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE = "KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE";
    private static final String KEY_RESOURCE_BATTERY_LEVEL = "KEY_RESOURCE_BATTERY_LEVEL";
    private static final String KEY_RESOURCE_ALARM = "KEY_RESOURCE_ALARM";
    private static final String KEY_RESOURCE_EVENT_LOG_SENDING_TIME = "KEY_RESOURCE_EVENT_LOG_SENDING_TIME";
    private static final String KEY_RESOURCE_SERIAL_NUMBER = "KEY_RESOURCE_SERIAL_NUMBER";

    private static final String FOREIGN_KEY_RESOURCE_UPDATE_CONFIG = "FOREIGN_KEY_RESOURCE_UPDATE_CONFIG";
    private static final String KEY_RESOURCE_UPDATE_SET_TIME_STATUS = "KEY_RESOURCE_UPDATE_SET_TIME_STATUS";
    private static final String KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS = "KEY_RESOURCE_UPDATE_DESFIRE_CONFIG_STATUS";
    private static final String KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS = "KEY_RESOURCE_UPDATE_BLE_CONFIG_STATUS";
    private static final String KEY_RESOURCE_UPDATE_CONFIG_STATUS = "KEY_RESOURCE_UPDATE_CONFIG_STATUS";

    private static final String FOREIGN_KEY_USER_RESOURCE = "FOREIGN_KEY_USER_RESOURCE";
    private static final String KEY_USER_RESOURCE_ID = "KEY_USER_RESOURCE_ID";
    private static final String KEY_USER_RESOURCE_DESCRIPTION = "KEY_USER_RESOURCE_DESCRIPTION";
    private static final String KEY_USER_RESOURCE_ADDITIONAL_INFO = "KEY_USER_RESOURCE_ADDITIONAL_INFO";
    private static final String KEY_USER_RESOURCE_LOCATION_NAME = "KEY_USER_RESOURCE_LOCATION_NAME";
    private static final String KEY_USER_RESOURCE_RESERVATION_STATUS = "KEY_USER_RESOURCE_RESERVATION_STATUS";
    private static final String KEY_USER_RESOURCE_REAL_ADDRESS = "KEY_USER_RESOURCE_REAL_ADDRESS";
    private static final String KEY_USER_RESOURCE_LATITUDE = "KEY_USER_RESOURCE_LATITUDE";
    private static final String KEY_USER_RESOURCE_LONGITUDE = "KEY_USER_RESOURCE_LONGITUDE";
    private static final String KEY_USER_RESOURCE_FLOOR_INFORMATION = "KEY_USER_RESOURCE_FLOOR_INFORMATION";
    private static final String KEY_USER_RESOURCE_DOOR_ID = "KEY_USER_RESOURCE_DOOR_ID";
    private static final String KEY_USER_RESOURCE_KEY_PROVIDER = "KEY_USER_RESOURCE_KEY_PROVIDER";
    private static final String KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME = "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME";
    private static final String KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE = "KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE";
    private static final String KEY_USER_RESOURCE_MAC_ADDRESS = "KEY_USER_RESOURCE_MAC_ADDRESS";
    private static final String KEY_USER_RESOURCE_TYPE = "KEY_USER_RESOURCE_TYPE";
    private static final String KEY_USER_RESOURCE_SERIAL_NUMBER = "KEY_USER_RESOURCE_SERIAL_NUMBER";
    private static final String KEY_USER_RESOURCE_SOFT_TOKEN = "KEY_USER_RESOURCE_SOFT_TOKEN";
    private static final String KEY_RESOURCE_RESERVATION_OPERATION_MODE = "KEY_RESOURCE_RESERVATION_OPERATION_MODE";

    private static final String TABLE_RESOURCE_TYPE = "TABLE_RESOURCE_TYPE";

    public void clearUpdateStatus() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Only rows whose status is exactly "TESTING" survive. A row with a NULL status is
            // also kept, because in SQL NULL != 'TESTING' is not true.
            db.delete(TABLE_RESOURCE_UPDATE_CONFIG_DATA, KEY_RESOURCE_OVERALL_UPDATE_STATUS + " != ?", new String[]{"TESTING"});
            db.delete(TABLE_RESOURCE_UPDATE_CHANGES, KEY_RESOURCE_UPDATE_CHANGES_OVERALL_STATUS + " != ?", new String[]{"TESTING"});
            db.delete(TABLE_UPDATE_REQ_DETAILS, KEY_UPDATE_REQ_STATUS + " != ?", new String[]{"TESTING"});
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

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
                        // The version comes from the last non-null row read. There is no ORDER BY,
                        // so this need not be the highest version.
                        version = cursor.getString(1);
                    }

                } while (cursor.moveToNext());
            }
            // With no matching rows this still returns a group with an empty member list and a
            // null note. Null is returned only after an exception.
            rg.setName(resourceId);
            rg.setMembers(pinCodeList);
            rg.setNote(version);
            cursor.close();
            return rg;

        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

    public void updateReservationReleasingTime(String resourceId, String releasingTime) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME, releasingTime);
            // There is no user filter, so every user's row for this resource id is changed. No row
            // is created when the id is absent.
            db.update(TABLE_USER_RESOURCES,
                    values,
                    KEY_USER_RESOURCE_ID + "=?",
                    new String[]{resourceId});
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    public void removeBlackListEntry(String resourceId, String blackListVersion) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Only the given version is removed. Other versions for the same resource stay.
            db.delete(TABLE_RESOURCE_BLACK_LIST
                    , FOREIGN_KEY_RESOURCE_BLACK_LIST + "=?" + " AND " + KEY_RESOURCE_BLACK_LIST_VERSION + "=?"
                    , new String[]{resourceId, blackListVersion});
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    public void updatePendingServerUpdate(String resourceId, String serverUpdateStatus) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE, serverUpdateStatus);
            // As with the releasing time, this touches every user's row for the resource and never
            // inserts.
            db.update(TABLE_USER_RESOURCES,
                    values,
                    KEY_USER_RESOURCE_ID + "=?",
                    new String[]{resourceId});
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    public void saveUserData(String email, String json) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_USER_EMAIL, email);
            values.put(KEY_AUTH_TOKEN_JSON, json);
            // A result of -1 is taken to mean the insert was dropped on conflict, so the existing
            // row for this email is updated instead. This upsert only works if the table rejects a
            // second row with the same email. Without such a constraint every call inserts a new
            // row.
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
     * Like the other readers, this returns an empty list when nothing matches and null only after
     * an exception. Callers must handle both.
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
                        filter.setKeys(filterValues);
                        filter.setDescription(cursor.getString(1));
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

    public void updateConfigStatus(String resourceId, int statusType, int statusValue) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String primaryId = resourceId;
            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_RESOURCE_UPDATE_CONFIG, primaryId);
            // Only statusType 3 to 6 picks a column. Example: (r1, 4, 2) sets the DESFIRE status
            // of r1 to 2. Any other type writes nothing but the foreign key, which can still
            // create an empty row for a new resource.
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
            // Update first and insert only when no row matched, so each resource keeps one config
            // row. The inserted row carries only the foreign key and the one status column set
            // here. Other status columns start with their table defaults.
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

    public void deleteUserResourceToken(String resourceId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every token row for this resource, whichever user it belongs to.
            db.delete(TABLE_USER_RESOURCES_TOKEN, FOREIGN_KEY_USER_RESOURCE_TOKEN + "=?", new String[]{resourceId});
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    public List<ResourceFilter> getDeliveredBlackLists(String resourceId) {
        try {
            List<ResourceFilter> filterList = new ArrayList<ResourceFilter>();
            SQLiteDatabase db = this.getReadableDatabase();
            // If the table does not exist, an empty list is returned instead of letting the query
            // throw.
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
                            filter.setKeys(filterValues);
                            filter.setDescription(cursor.getString(1));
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

    public void clearResourceTypes() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes all resource types. The same table is also emptied by clearAllData.
            db.delete(TABLE_RESOURCE_TYPE, null, null);
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

    public boolean deleteResourceUpdate(String resourceId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The config rows are removed whatever the outcome below. The return value reflects
            // only the update-request delete.
            db.delete(TABLE_RESOURCE_UPDATE_CONFIG_DATA, FOREIGN_KEY_RESOURCE_UPDATE_CONFIG + " =?", new String[]{resourceId});
            int status = db.delete(TABLE_UPDATE_REQ_DETAILS, KEY_UPDATE_REQ_RESOURCE_ID + " =? AND " + KEY_UPDATE_REQ_STATUS + " =?", new String[]{resourceId, "TESTING"});
            // True only when at least one "TESTING" update request for this resource was deleted.
            // Zero matches and a thrown exception both give false.
            if (status > 0) {
                return true;
            }
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return false;
    }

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
                    // Rows with a null primary id are skipped. The resource id is passed in rather
                    // than read from the selected foreign-key column.
                    if (cursor.getString(0) != null) {
                        SyncState state = new SyncState();
                        state.ignoreValue(resourceId);
                        // The access date goes into lastSeen and the status integer into
                        // retryCount. Writers of this table and readers of SyncState must keep
                        // this column-to-field mapping in step.
                        state.setLastSeen(cursor.getLong(1));
                        state.setRetryCount(cursor.getInt(2));
                        // The error-reason column is read with getInt into maxRetries. Whatever
                        // text it holds goes through SQLite's integer conversion, so text that
                        // doesn't start with a number comes back as 0.
                        state.setMaxRetries(cursor.getInt(3));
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

    public void clearAllData() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Each delete stands alone, with no transaction. If one throws, the tables after it
            // keep their rows.
            db.delete(TABLE_USER_RESOURCES_TOKEN, null, null);
            db.delete(TABLE_USER_RESOURCES, null, null);
            db.delete(TABLE_USER_PERSONAL_DATA, null, null);
            db.delete(TABLE_NEW_RESOURCE_CONFIGURATION_DATA, null, null);
            db.delete(TABLE_INSTALLATION_REQ_DETAILS, null, null);
            db.delete(TABLE_RESOURCE_TYPE, null, null);
            db.delete(TABLE_RESOURCE_UPDATE_CHANGES, null, null);
            db.delete(TABLE_RESOURCE_UPDATE_CONFIG_DATA, null, null);
            db.delete(TABLE_UPDATE_REQ_DETAILS, null, null);
            db.delete(TABLE_UPDATE_REQ_LOCATION, null, null);
            // The access log, pin code, black list and maintenance tables are not cleared here.
            db.delete(TABLE_OBLENEX_USER_DATA, null, null);
        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
    }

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
                        rg1.setNote(cursor.getString(1));
                        rg1.setName(resourceId);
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
            // Several columns take values from getters with other names: location name from
            // getExtraId, floor from getReference, door id from getLabel, and releasing time from
            // getOwner. Readers of this table must use the same mapping.
            values.put(KEY_USER_RESOURCE_LOCATION_NAME, resource.getExtraId());
            values.put(KEY_USER_RESOURCE_FLOOR_INFORMATION, resource.getReference());
            values.put(KEY_USER_RESOURCE_DOOR_ID, resource.getLabel());
            values.put(KEY_USER_RESOURCE_KEY_PROVIDER, resource.getKeyProvider());
            values.put(KEY_USER_RESOURCE_LATITUDE, resource.getLatitude());
            values.put(KEY_USER_RESOURCE_LONGITUDE, resource.getLongitude());
            // A Boolean in ContentValues is stored by SQLite as 1 or 0.
            values.put(KEY_USER_RESOURCE_SOFT_TOKEN, resource.isSoftToken());
            values.put(KEY_USER_RESOURCE_TYPE, resource.getResourceType());
            values.put(KEY_USER_RESOURCE_RESERVATION_STATUS, resource.getReservationStatus());
            values.put(KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME, resource.getOwner());
            values.put(KEY_RESOURCE_RESERVATION_OPERATION_MODE, resource.getOperationMode());
            // Rows are keyed on both user and resource id, so the same resource saved for two
            // users gives two rows. An insert happens only when the update changed nothing.
            int status = db.update(TABLE_USER_RESOURCES, values,
                    FOREIGN_KEY_USER_RESOURCE + "=?" + " AND " + KEY_USER_RESOURCE_ID + "=?",
                    new String[]{userId, resource.getResourceId()});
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
            // With no matching rows the filter has empty keys and a null description rather than
            // being null.
            filterValuesObject.setResourceId(resourceId);
            filterValuesObject.setKeys(filterValues);
            filterValuesObject.setDescription(version);
            cursor.close();
            return filterValuesObject;

        } catch (Exception e) {
            Util.log(TAG, e.getMessage(), e);
        }
        return null;
    }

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
                        rg1.setNote(cursor.getString(1));
                        rg1.setName(resourceId);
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
                    // Here the null check is on the event log content, not on a primary id. Rows
                    // without log data are skipped.
                    if (cursor.getString(0) != null) {
                        EventLog eventLog = new EventLog();
                        eventLog.setResourceId(resourceId);
                        eventLog.setData(cursor.getString(0));
                        eventLog.setSerialNr(cursor.getString(1));
                        eventLog.setBatteryLevel(cursor.getString(2));
                        eventLog.setAlarm(cursor.getString(3));
                        eventLog.setDeliveryStatus(cursor.getString(4));
                        eventLog.setServerErrorCode(cursor.getString(5));
                        // The sending time is read as a long timestamp, while battery level and
                        // alarm are read as strings.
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
                        rg1.setNote(cursor.getString(1));
                        rg1.setName(resourceId);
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
}
