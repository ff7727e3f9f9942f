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
 * Shared SQLite access for the local user, resource, installation and update tables. It is
 * abstract, so a subclass has to supply onCreate and onUpgrade from SQLiteOpenHelper.
 */
abstract class LocalDatabaseHandler extends SQLiteOpenHelper {

    private static final String TAG = "LocalDatabaseHandler";
    /* ********************************** Database version number ******************************* */
    private static final int DATABASE_VERSION = 20;

    /* ********************************** Database Name *************************************** */
    private static final String DATABASE_NAME = "OBLENEX_USER_DATABASE";

    /* ********************************** User Information Table ******************************* */
    private static final String TABLE_OBLENEX_USER_DATA = "TABLE_OBLENEX_USER_DATA";
    private static final String KEY_AUTH_TOKEN_JSON = "KEY_AUTH_TOKEN_JSON";
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    private static final String KEY_LOGIN_STATE = "KEY_LOGIN_STATE";
    private static final String KEY_USER_ROLE = "KEY_USER_ROLE";

    /* ********************************** User Resource Token Table ******************************* */
    private static final String TABLE_USER_RESOURCES_TOKEN = "TABLE_USER_RESOURCES_TOKEN";
    private static final String FOREIGN_KEY_USER_RESOURCE_TOKEN = "FOREIGN_KEY_USER_RESOURCE_TOKEN"; /* Foreign key from the TABLE_USER_RESOURCES <KEY_USER_RESOURCE_ID> column */
    /**
     * Holds milliseconds since the epoch as text, read back with Long.parseLong.
     */
    private static final String KEY_USER_RESOURCE_TOKEN_NOT_BEFORE = "KEY_USER_RESOURCE_TOKEN_NOT_BEFORE";
    private static final String KEY_USER_RESOURCE_TOKEN_NOT_AFTER = "KEY_USER_RESOURCE_TOKEN_NOT_AFTER";
    private static final String KEY_USER_RESOURCE_TOKEN = "KEY_USER_RESOURCE_TOKEN";

    /* ********************************** User Resource Table ******************************* */
    private static final String TABLE_USER_RESOURCES = "TABLE_USER_RESOURCES";
    private static final String KEY_USER_RESOURCE_ID = "KEY_USER_RESOURCE_ID";
    private static final String KEY_USER_RESOURCE_MAC_ADDRESS = "KEY_USER_RESOURCE_MAC_ADDRESS";
    private static final String KEY_USER_RESOURCE_DESCRIPTION = "KEY_USER_RESOURCE_DESCRIPTION";
    private static final String KEY_USER_RESOURCE_REAL_ADDRESS = "KEY_USER_RESOURCE_REAL_ADDRESS";
    private static final String KEY_USER_RESOURCE_LATITUDE = "KEY_USER_RESOURCE_LATITUDE";
    private static final String KEY_USER_RESOURCE_LONGITUDE = "KEY_USER_RESOURCE_LONGITUDE";
    private static final String KEY_USER_RESOURCE_SERIAL_NUMBER = "KEY_USER_RESOURCE_SERIAL_NUMBER";
    private static final String KEY_USER_RESOURCE_ADDITIONAL_INFO = "KEY_USER_RESOURCE_ADDITIONAL_INFO";
    private static final String KEY_USER_RESOURCE_SOFT_TOKEN = "KEY_USER_RESOURCE_SOFT_TOKEN";
    private static final String KEY_USER_RESOURCE_LOCATION_NAME = "KEY_USER_RESOURCE_LOCATION_NAME";
    private static final String KEY_USER_RESOURCE_FLOOR_INFORMATION = "KEY_USER_RESOURCE_FLOOR_INFORMATION";
    private static final String KEY_USER_RESOURCE_DOOR_ID = "KEY_USER_RESOURCE_DOOR_ID";
    private static final String KEY_USER_RESOURCE_TYPE = "KEY_USER_RESOURCE_TYPE";
    private static final String KEY_USER_RESOURCE_RESERVATION_STATUS = "KEY_USER_RESOURCE_RESERVATION_STATUS";
    private static final String KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME = "KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME";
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
    private static final String KEY_USER_PERSONAL_DATA_ROLE = "KEY_USER_PERSONAL_DATA_ROLE";
    private static final String KEY_USER_PERSONAL_DATA_ROLE_NAME = "KEY_USER_PERSONAL_DATA_ROLE_NAME";

    /* ********************************** User Resource Configuration Table ******************************* */
    private static final String TABLE_NEW_RESOURCE_CONFIGURATION_DATA = "TABLE_NEW_RESOURCE_CONFIGURATION_DATA";
    /**
     * Holds the installation request id that status updates match on.
     */
    private static final String FOREIGN_KEY_NEW_RESOURCE_CONFIG = "FOREIGN_KEY_NEW_RESOURCE_CONFIG";
    private static final String KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS = "KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS";

    /* ********************************** New User Resources Installation Table ******************************* */
    private static final String TABLE_INSTALLATION_REQ_DETAILS = "TABLE_INSTALLATION_REQ_DETAILS";
    private static final String KEY_INSTALLATION_REQ_RESOURCE_ID = "KEY_INSTALLATION_REQ_RESOURCE_ID";
    private static final String KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER = "KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER";
    private static final String KEY_INSTALLATION_REQ_MAC_ADDRESS = "KEY_INSTALLATION_REQ_MAC_ADDRESS";
    private static final String KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO = "KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO";
    private static final String KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO = "KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO";
    private static final String KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION = "KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION";
    private static final String KEY_INSTALLATION_REQ_DOOR_ID = "KEY_INSTALLATION_REQ_DOOR_ID";
    private static final String KEY_INSTALLATION_REQ_MESSAGE = "KEY_INSTALLATION_REQ_MESSAGE";
    private static final String KEY_INSTALLATION_REQ_STATUS = "KEY_INSTALLATION_REQ_STATUS";
    private static final String KEY_INSTALLATION_REQ_PRIMARY_ID = "KEY_INSTALLATION_REQ_PRIMARY_ID";
    private static final String KEY_INSTALLATION_REQUEST_ID = "KEY_INSTALLATION_REQUEST_ID";
    private static final String KEY_INSTALLATION_REQ_MANUFACTURER = "KEY_INSTALLATION_REQ_MANUFACTURER";
    private static final String KEY_INSTALLATION_REQ_MODEL_INFO = "KEY_INSTALLATION_REQ_MODEL_INFO";
    private static final String KEY_INSTALLATION_REQ_ACCOUNT_NAME = "KEY_INSTALLATION_REQ_ACCOUNT_NAME";

    /* ********************************** Resource Black List Table ******************************* */
    private static final String TABLE_RESOURCE_BLACK_LIST = "TABLE_RESOURCE_BLACK_LIST";
    /**
     * Together with the version column this identifies the black list row being updated.
     */
    private static final String FOREIGN_KEY_RESOURCE_BLACK_LIST = "FOREIGN_KEY_RESOURCE_BLACK_LIST";
    private static final String KEY_RESOURCE_BLACK_LIST_VERSION = "KEY_RESOURCE_BLACK_LIST_VERSION";
    private static final String KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE = "KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE";

    /* ********************************** Resource Update Tables ******************************* */
    private static final String TABLE_RESOURCE_UPDATE_CONFIG_DATA = "TABLE_RESOURCE_UPDATE_CONFIG_DATA";
    /**
     * Holds the update request id that status updates match on.
     */
    private static final String FOREIGN_KEY_RESOURCE_UPDATE_CONFIG = "FOREIGN_KEY_RESOURCE_UPDATE_CONFIG";
    private static final String KEY_RESOURCE_OVERALL_UPDATE_STATUS = "KEY_RESOURCE_OVERALL_UPDATE_STATUS";
    private static final String TABLE_RESOURCE_UPDATE_CHANGES = "TABLE_RESOURCE_UPDATE_CHANGES";
    private static final String TABLE_UPDATE_REQ_DETAILS = "TABLE_UPDATE_REQ_DETAILS";
    private static final String TABLE_UPDATE_REQ_LOCATION = "TABLE_UPDATE_REQ_LOCATION";

    LocalDatabaseHandler(Context context) {
        // Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on the next open, and
        // lowering it calls onDowngrade, so schema changes to the tables named here need a new
        // version number.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void setUserRole(String _role) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_USER_ROLE, _role);
            // With CONFLICT_IGNORE an insert that would clash is dropped and reported as -1
            // instead of throwing, which is what lets the update path below run.
            int result = (int) sqLiteDatabase.insertWithOnConflict(TABLE_OBLENEX_USER_DATA, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            if (result == -1) { /* Insert was ignored because the row exists, so update it instead */
                // A null where clause updates every row, so this table is treated as holding a
                // single user record; the role overwrites the role column of all rows.
                sqLiteDatabase.update(TABLE_OBLENEX_USER_DATA, values, null, null);
            }
        } catch (Exception ex) {
            // Failures are only logged; the caller gets no signal that the role was not saved.
            Util.log(TAG, ex.getMessage(), ex);
        }
    }

    /*
     * Check is authorization credentials available - serial number and mac address
     * */
    public boolean hasResourceCredentials(String id) {
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_RESOURCE_SERIAL_NUMBER, KEY_USER_RESOURCE_MAC_ADDRESS};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            // A null id cannot be bound as an argument, so the query throws and the method reports
            // false through the catch.
            Cursor cursor = sqLiteDatabase.query(TABLE_USER_RESOURCES, columns, KEY_USER_RESOURCE_ID + "=?", new String[]{id}, group_by, having, order_by, limit);
            boolean hasToken = false;
            if (cursor.moveToFirst()) {
                do {
                    // One row with both serial number and MAC address is enough; a row missing
                    // either one does not count.
                    if (!(cursor.getString(0) == null || cursor.getString(1) == null)) {
                        hasToken = true;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return hasToken;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            // An error gives the same false as missing credentials, so callers cannot tell the two
            // apart.
            return false;
        }


    }

    private List<TimedData> loadResourceTokens(String id) {
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_RESOURCE_TOKEN_NOT_BEFORE, KEY_USER_RESOURCE_TOKEN_NOT_AFTER, KEY_USER_RESOURCE_TOKEN};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_USER_RESOURCES_TOKEN, columns, FOREIGN_KEY_USER_RESOURCE_TOKEN + "=?", new String[]{id}, group_by, having, order_by, limit);

            // A row left out by the check below is simply absent; an empty list means no usable
            // token rows.
            List<TimedData> validities = new LinkedList<>();
            if (cursor.moveToFirst()) {
                do {
                    // Rows with no not-before value are skipped entirely, even if the other two
                    // columns are filled.
                    if (cursor.getString(0) != null) {
                        // Not-before and not-after are stored as text holding milliseconds since
                        // the epoch; for example "1700000000000" parses to a Date in November
                        // 2023. Any row that fails to parse or decode ends the whole load in the
                        // catch, so callers get null rather than a partial list.
                        Date startDate = new Date(Long.parseLong(cursor.getString(0)));
                        Date endDate = new Date(Long.parseLong(cursor.getString(1)));
                        byte[] token = Util.fromBase64(cursor.getString(2));
                        validities.add(new TimedData(startDate, endDate, token));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return validities;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    public void saveResourceBlackList3(ResourceFilter resourceBlackList, String deliveryStatus) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(FOREIGN_KEY_RESOURCE_BLACK_LIST, resourceBlackList.getResourceId());
            // The filter's description is what gets stored and matched as the black list version.
            values.put(KEY_RESOURCE_BLACK_LIST_VERSION, resourceBlackList.getDescription());
            values.put(KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS_TO_RESOURCE, deliveryStatus);
            String where = FOREIGN_KEY_RESOURCE_BLACK_LIST + "=? AND " + KEY_RESOURCE_BLACK_LIST_VERSION + "=?";
            // This only updates an existing row that matches both the resource id and the version;
            // if none matches, nothing is written and no row is inserted. Since the where clause
            // matches the same two values that are put, only the delivery status actually changes.
            sqLiteDatabase.update(TABLE_RESOURCE_BLACK_LIST, values, where, new String[]{resourceBlackList.getResourceId(), resourceBlackList.getDescription()});
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
        }
    }

    public void clearResourceUpdateData() {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            // Each delete commits on its own; if one throws, the tables before it are already
            // empty and the rest are left untouched.
            sqLiteDatabase.delete(TABLE_RESOURCE_UPDATE_CONFIG_DATA, null, null);
            sqLiteDatabase.delete(TABLE_RESOURCE_UPDATE_CHANGES, null, null);
            sqLiteDatabase.delete(TABLE_UPDATE_REQ_DETAILS, null, null);
            sqLiteDatabase.delete(TABLE_UPDATE_REQ_LOCATION, null, null);
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
        }
    }

    public void setNewResourceInstallationStatus(String requestId, String status) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS, status);
            // Only the configuration row keyed by this request id is changed; an unknown id
            // updates nothing and raises no error.
            sqLiteDatabase.update(TABLE_NEW_RESOURCE_CONFIGURATION_DATA, values, FOREIGN_KEY_NEW_RESOURCE_CONFIG + "=?", new String[]{requestId});
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
        }
    }

    public void setResourceUpdateStatus(String requestId, String status) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_RESOURCE_OVERALL_UPDATE_STATUS, status);
            // Only the update configuration row keyed by this request id is changed; an unknown id
            // updates nothing.
            sqLiteDatabase.update(TABLE_RESOURCE_UPDATE_CONFIG_DATA, values, FOREIGN_KEY_RESOURCE_UPDATE_CONFIG + "=?", new String[]{requestId});
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
        }
    }
    /* ***************************************************************************************************************************** */
    /* ********************* getData Methods ********************* */
    /* ***************************************************************************************************************************** */

    public String getAuthToken() {
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_AUTH_TOKEN_JSON};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_OBLENEX_USER_DATA, columns, null, null, group_by, having, order_by, limit);
            // Callers see three outcomes: a stored token, this placeholder when no row holds one,
            // or null when the read threw.
            String email = "RESULT_AUTH_TOKEN_NOT_AVAILABLE";
            // Every row is scanned and the last non-null value wins; with no order_by, which row
            // counts as last is whatever order SQLite returns.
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
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_EMAIL};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_OBLENEX_USER_DATA, columns, null, null, group_by, having, order_by, limit);
            // As in getAuthToken, the last non-null email wins; "noUserEmail" means no row had one
            // and null means the read failed.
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

                    // Indices follow the columns array; index 0 is not read, so the readable
                    // columns start at 1.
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

                    // Rows without a resource id are dropped, so the returned list can be shorter
                    // than the table.
                    if (resourceId != null) {
                        ResourceRecord resource = new ResourceRecord();
                        // The resource id is stored as Base64 text and handed on as decoded bytes.
                        resource.setData(Util.fromBase64(resourceId));
                        // The request id column must hold a decimal integer; a null or non-numeric
                        // value throws, and the whole method then returns null instead of the
                        // requests read so far.
                        resource.setCount(Integer.parseInt(requestId));
                        resource.setTag(serialNumber);
                        resource.setLabel(macAddress);
                        resource.setRegion(doorId);
                        resource.setName(doorDescription);
                        resource.setAddress(additionalInfo);
                        resource.setCity(firmwareInfo);
                        resource.setDetail(message);
                        resource.setNote(status);
                        resource.setCode(manufacturer);
                        resource.setHint(modelInfo);
                        resource.setExtra(accountName);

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
        try {
            List<Resource> resourceList = new ArrayList<>();
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_RESOURCE_ID, KEY_USER_RESOURCE_MAC_ADDRESS, KEY_USER_RESOURCE_DESCRIPTION, KEY_USER_RESOURCE_REAL_ADDRESS, KEY_USER_RESOURCE_LATITUDE, KEY_USER_RESOURCE_LONGITUDE, KEY_USER_RESOURCE_SERIAL_NUMBER, KEY_USER_RESOURCE_ADDITIONAL_INFO, KEY_USER_RESOURCE_SOFT_TOKEN, KEY_USER_RESOURCE_LOCATION_NAME, KEY_USER_RESOURCE_FLOOR_INFORMATION, KEY_USER_RESOURCE_DOOR_ID, KEY_USER_RESOURCE_TYPE, KEY_USER_RESOURCE_RESERVATION_STATUS, KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME, KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE, KEY_RESOURCE_RESERVATION_OPERATION_MODE};
            String selection = KEY_USER_RESOURCE_TYPE + "=?";
            // The type filter is bound as the text "1", so only rows of resource type 1 are
            // returned.
            String[] selectionArgs = new String[]{String.valueOf(1)};
            String having = null;
            String group_by = null;
            String order_by = null;
            String limit = null;
            Cursor cursor = sqLiteDatabase.query(TABLE_USER_RESOURCES, columns, selection, selectionArgs, group_by, having, order_by, limit);
            if (cursor.moveToFirst()) {
                do {
                    // Column indices follow the order of the columns array, so adding or moving a
                    // column there means shifting every index below.
                    String resourceId = cursor.getString(0);
                    String macAddress = cursor.getString(1);
                    String description = cursor.getString(2);
                    String address = cursor.getString(3);
                    String latitude = cursor.getString(4);
                    String longitude = cursor.getString(5);
                    String serialNumber = cursor.getString(6);
                    String additionalInfo = cursor.getString(7);
                    // Any nonzero value in the soft token column counts as a soft token.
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
                        resource.setExtraId(locationName);
                        resource.setReference(floorInformation);
                        resource.setLabel(doorId);
                        resource.setLatitude(latitude);
                        resource.setLongitude(longitude);
                        resource.setSerialNumber(serialNumber);
                        resource.setAdditionalInfo(additionalInfo);
                        // A failed token load yields null here rather than an empty list, so the
                        // resource can carry null validities.
                        resource.setValidities(loadResourceTokens(resourceId));
                        // Each row costs two further queries for the same resource, one here and
                        // one for the validities above, so the work grows with the number of rows
                        // returned.
                        resource.setTokenInfo(Util.findActiveReservation(getUserResourceTokens(resourceId)));
                        resource.setSoftToken(isSoftToken);
                        resource.setResourceType(resourceType);
                        resource.setReservationStatus(reservationStatus);
                        resource.setOwner(reservationExpireDate);
                        // Only this method copies the pending update value onto the resource; the
                        // other resource readers leave it unset.
                        resource.setSource(pendingUpdate);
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
                        // Boolean.valueOf is true only for the text "true" in any case; any other
                        // stored value reads as logged out.
                        loginState = Boolean.valueOf(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            return loginState;
        } catch (Exception ex) {
            Util.log(TAG, ex.getMessage(), ex);
            // A failed read is reported as logged out, the same as a stored false.
            return false;
        }
    }

    public UserInfo getUserPersonalData() {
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
                    // Only rows with a first name are copied, and a later such row overwrites an
                    // earlier one. With no such row an empty UserInfo is returned, while null
                    // means the read failed.
                    if (cursor.getString(0) != null) {
                        userInfo.setFirstName(cursor.getString(0));
                        userInfo.setLastName(cursor.getString(1));
                        userInfo.setEmail(cursor.getString(2));
                        userInfo.setStreetAddress(cursor.getString(3));
                        userInfo.setCity(cursor.getString(4));
                        userInfo.setZipcode(cursor.getString(5));
                        userInfo.setCountry(cursor.getString(6));
                        userInfo.setPhoneNumber(cursor.getString(7));
                        // Columns 8 and 9 are the role and role name; they are handed to
                        // setMiddleName and setTitle, so this mapping and the column array above
                        // must stay in step.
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
        try {
            List<Resource> resourceList = new ArrayList<>();
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_RESOURCE_ID, KEY_USER_RESOURCE_MAC_ADDRESS, KEY_USER_RESOURCE_DESCRIPTION, KEY_USER_RESOURCE_REAL_ADDRESS, KEY_USER_RESOURCE_LATITUDE, KEY_USER_RESOURCE_LONGITUDE, KEY_USER_RESOURCE_SERIAL_NUMBER, KEY_USER_RESOURCE_ADDITIONAL_INFO, KEY_USER_RESOURCE_SOFT_TOKEN, KEY_USER_RESOURCE_LOCATION_NAME, KEY_USER_RESOURCE_FLOOR_INFORMATION, KEY_USER_RESOURCE_DOOR_ID, KEY_USER_RESOURCE_TYPE, KEY_USER_RESOURCE_RESERVATION_STATUS, KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME, KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE, KEY_RESOURCE_RESERVATION_OPERATION_MODE};
            // Same type 1 filter as getUserResources, but rows are kept by a non-null resource id
            // instead of by a pending update value.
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
                    // Any nonzero value in the soft token column counts as a soft token.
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
                        resource.setExtraId(locationName);
                        resource.setReference(floorInformation);
                        resource.setLabel(doorId);
                        resource.setLatitude(latitude);
                        resource.setLongitude(longitude);
                        resource.setSerialNumber(serialNumber);
                        resource.setAdditionalInfo(additionalInfo);
                        resource.setValidities(loadResourceTokens(resourceId));
                        resource.setTokenInfo(Util.findActiveReservation(getUserResourceTokens(resourceId)));
                        resource.setSoftToken(isSoftToken);
                        resource.setResourceType(resourceType);
                        resource.setReservationStatus(reservationStatus);
                        resource.setOwner(reservationExpireDate);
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
        try {
            List<Resource> resourceList = new ArrayList<>();
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String[] columns = {KEY_USER_RESOURCE_ID, KEY_USER_RESOURCE_MAC_ADDRESS, KEY_USER_RESOURCE_DESCRIPTION, KEY_USER_RESOURCE_REAL_ADDRESS, KEY_USER_RESOURCE_LATITUDE, KEY_USER_RESOURCE_LONGITUDE, KEY_USER_RESOURCE_SERIAL_NUMBER, KEY_USER_RESOURCE_ADDITIONAL_INFO, KEY_USER_RESOURCE_SOFT_TOKEN, KEY_USER_RESOURCE_LOCATION_NAME, KEY_USER_RESOURCE_FLOOR_INFORMATION, KEY_USER_RESOURCE_DOOR_ID, KEY_USER_RESOURCE_TYPE, KEY_USER_RESOURCE_RESERVATION_STATUS, KEY_USER_RESOURCE_RESERVATION_RELEASING_TIME, KEY_USER_RESOURCE_RESERVATION_PENDING_SERVER_UPDATE, KEY_RESOURCE_RESERVATION_OPERATION_MODE};
            // No selection, so every resource row is read regardless of its type.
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
                    // Any nonzero value in the soft token column counts as a soft token.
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
                        resource.setExtraId(locationName);
                        resource.setReference(floorInformation);
                        resource.setLabel(doorId);
                        resource.setLatitude(latitude);
                        resource.setLongitude(longitude);
                        resource.setSerialNumber(serialNumber);
                        resource.setAdditionalInfo(additionalInfo);
                        resource.setValidities(loadResourceTokens(resourceId));
                        resource.setTokenInfo(Util.findActiveReservation(getUserResourceTokens(resourceId)));
                        resource.setSoftToken(isSoftToken);
                        resource.setResourceType(resourceType);
                        resource.setReservationStatus(reservationStatus);
                        resource.setOwner(reservationExpireDate);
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
}
