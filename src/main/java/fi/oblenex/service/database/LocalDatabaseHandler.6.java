package fi.oblenex.service.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fi.oblenex.service.common.Util;

import java.util.ArrayList;
import java.util.List;

// Local database helper: saves, updates, deletes and loads device, user, resource and update records.
abstract class LocalDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Returns an empty list when nothing matches and null when any exception is thrown, so callers
     * must handle both.
     */
    public List<ResourceMetadata> loadDeviceInfos(String userName){
        try {
            String table_name = "TABLE_DEVICE_INFO";
            List<ResourceMetadata> deviceInfoList = new ArrayList<>();
            StringBuilder selectQuery = new StringBuilder();
            // Only rows of this user that are still marked "NOT_DELIVERED" are loaded.
            selectQuery.append("FOREIGN_KEY_DEVICE_INFO").append("=? AND ").append("KEY_DEVICE_INFO_DELIVERY_STATUS").append("=?");
            String[] selectionArgs = {userName, "NOT_DELIVERED"};
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor allCursors = db.query(table_name,
                    new String[]{"KEY_DEVICE_INFO_PRIMARY_ID", "KEY_DEVICE_INFO_SERIAL_NUMBER", "KEY_DEVICE_INFO_MAC_ADDRESS", "KEY_DEVICE_INFO_BUILD_HASH", "KEY_DEVICE_INFO_FIRMWARE_INFO",
                           "KEY_DEVICE_INFO_PROTOCOL_VERSION"}, selectQuery.toString(), selectionArgs, null, null, null, null);
            if (allCursors.moveToFirst()) {
                do {
                    // Rows with a NULL primary id are skipped. Indexes 0 to 5 follow the
                    // projection order above.
                    if (allCursors.getString(0) != null) {
                        ResourceMetadata deviceInfo = new ResourceMetadata();
                        deviceInfo.setCode(userName);
                        deviceInfo.setSerialNumber(allCursors.getString(1));
                        deviceInfo.setStatus(allCursors.getString(2));
                        deviceInfo.setKind(allCursors.getString(3));
                        deviceInfo.setOwner(allCursors.getString(4));
                        deviceInfo.setOwner(allCursors.getColumnName(5));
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

    public void saveUserPersonalData2(UserInfo userPersonalData) {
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
            // With a null where clause, every row in the table receives these values. No row is
            // inserted, so an empty table stays empty.
            db.update(TABLE_USER_PERSONAL_DATA, userPersonalDataValues, null, null);
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Returns an empty list when the table is empty and null on any failure.
     */
    public List<ResourceEnvelope> loadUpdateRequests(){
        try {
            String table_name = "TABLE_UPDATE_REQ_DETAILS";
            List<ResourceEnvelope> updateRequestList = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            // No selection is passed, so rows of every user are returned. Column indexes below
            // follow the order of this projection.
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
                        updateRequest.setResourceId(Util.idFromString(resourceId));
                        // Integer.parseInt throws on a null or non-numeric request or location id.
                        // The catch below then makes the whole load return null instead of
                        // skipping just that row.
                        updateRequest.setRequestId(Integer.parseInt(requestId));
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
                        // This runs one more lookup per row, keyed by the raw string id rather
                        // than the converted one.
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
        try {
            String table_name = "TABLE_USER_RESOURCES_TOKEN";
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues userResourceTokenValues = new ContentValues();
            userResourceTokenValues.put("FOREIGN_KEY_USER_RESOURCE_TOKEN", userResourcesToken.getTokenName());
            userResourceTokenValues.put("KEY_USER_RESOURCE_TOKEN_MAC_ADDRESS", userResourcesToken.getTokenOwner());
            userResourceTokenValues.put("KEY_USER_RESOURCE_TOKEN", Util.bytesToString(userResourcesToken.getTokenData()));
            userResourceTokenValues.put("KEY_USER_RESOURCE_TOKEN_NOT_BEFORE", userResourcesToken.getTokenDescription());
            userResourceTokenValues.put("KEY_USER_RESOURCE_TOKEN_NOT_AFTER", userResourcesToken.getTokenValue());
            StringBuilder selectQuery = new StringBuilder();
            selectQuery.append("FOREIGN_KEY_USER_RESOURCE_TOKEN").append("=? AND KEY_USER_RESOURCE_TOKEN=?");
            String[] selectionArgs = {userResourcesToken.getTokenName(), Util.bytesToString(userResourcesToken.getTokenData())};
            // The update-then-insert sequence keeps one row per token name and serialized token
            // data. Both the stored value and the match go through Util.bytesToString, so they
            // compare equal. Changing the token bytes creates a new row rather than replacing the
            // old one.
            if (db.update(table_name, userResourceTokenValues, selectQuery.toString(), selectionArgs) == 0) {
                // Reached only when no row matched. CONFLICT_IGNORE makes a constraint clash
                // return -1 instead of throwing.
                db.insertWithOnConflict(table_name, null, userResourceTokenValues, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    public void updateDeviceInfoDeliveryStatus(ResourceMetadata receivedDeviceInfo, String updatedStatus) {
        try {
            String table_name = "TABLE_DEVICE_INFO";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues deviceInfoDeliveryValues = new ContentValues();
            deviceInfoDeliveryValues.put("FOREIGN_KEY_DEVICE_INFO", receivedDeviceInfo.getCode());
            deviceInfoDeliveryValues.put("KEY_DEVICE_INFO_DELIVERY_STATUS", updatedStatus);
            String selectQuery = "FOREIGN_KEY_DEVICE_INFO" + "=? AND " + "KEY_DEVICE_INFO_SERIAL_NUMBER" + "=? AND " + "KEY_DEVICE_INFO_MAC_ADDRESS" + "=? AND " + "KEY_DEVICE_INFO_FIRMWARE_INFO" + "=? AND " + "KEY_DEVICE_INFO_BUILD_HASH" + "=?";
            // The argument order must follow the placeholders: label to serial number, status to
            // MAC address, owner to firmware info and kind to build hash. Android refuses null
            // bind arguments, so a null field throws and only a log line results.
            String[] selectionArgs = {receivedDeviceInfo.getCode(), receivedDeviceInfo.getLabel(), receivedDeviceInfo.getStatus(), receivedDeviceInfo.getOwner(), receivedDeviceInfo.getKind()};
            // The update only changes rows that match all five columns and never inserts. When
            // nothing matches, the call does nothing.
            mydb.update(table_name, deviceInfoDeliveryValues, selectQuery, selectionArgs);
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    public void saveInstallationRequest(ResourceRecord installationReq) {
        try {
            String table_name = "TABLE_INSTALLATION_REQ_DETAILS";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues installationRequest = new ContentValues();
            installationRequest.put("FOREIGN_KEY_INSTALLATION_REQ", getUserEmail());
            installationRequest.put("KEY_INSTALLATION_REQ_RESOURCE_ID", Util.idToString(installationReq.getData()));
            // The request id is stored as text, so the status and MAC/serial updates must match it
            // with String.valueOf. For example, request 42 matches the text "42".
            installationRequest.put("KEY_INSTALLATION_REQUEST_ID", String.valueOf(installationReq.getCount()));
            installationRequest.put("KEY_INSTALLATION_REQ_RESOURCE_SERIAL_NUMBER", installationReq.getTag());
            installationRequest.put("KEY_INSTALLATION_REQ_DOOR_ID", installationReq.getRegion());
            installationRequest.put("KEY_INSTALLATION_REQ_DOOR_POSITION_DESCRIPTION", installationReq.getName());
            installationRequest.put("KEY_INSTALLATION_REQ_RESOURCE_ADDITIONAL_INFO", installationReq.getAddress());
            installationRequest.put("KEY_INSTALLATION_REQ_RESOURCE_FIRMWARE_INFO", installationReq.getCity());
            installationRequest.put("KEY_INSTALLATION_REQ_MESSAGE", installationReq.getDetail());
            installationRequest.put("KEY_INSTALLATION_REQ_STATUS", installationReq.getNote());
            installationRequest.put("KEY_INSTALLATION_REQ_MANUFACTURER", installationReq.getCode());
            installationRequest.put("KEY_INSTALLATION_REQ_MODEL_INFO", installationReq.getHint());
            installationRequest.put("KEY_INSTALLATION_REQ_ACCOUNT_NAME", installationReq.getExtra());
            StringBuilder selectQuery = new StringBuilder();
            // Keyed by the current user's email and the resource id, so saving the same resource
            // again overwrites its earlier request.
            selectQuery.append("FOREIGN_KEY_INSTALLATION_REQ").append("=? AND KEY_INSTALLATION_REQ_RESOURCE_ID=?");
            String[] selectionArgs = {getUserEmail(), Util.idToString(installationReq.getData())};
            if (mydb.update(table_name, installationRequest, selectQuery.toString(), selectionArgs) == 0) {
                mydb.insertWithOnConflict(table_name, null, installationRequest, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    public void saveResourceBlackList2(ResourceFilter blacklist, String deliveryStatus) {
        try {
            String table_name1 = "TABLE_RESOURCE_BLACK_LIST";
            SQLiteDatabase mydb = this.getWritableDatabase();
            // The same ContentValues is reused across the loop. All four keys are put again on
            // every pass, so each row carries only the current MAC.
            ContentValues RESOURCE_BLACK_LIST = new ContentValues();
            // If the table does not exist, nothing is written and nothing is logged. An empty key
            // list also writes nothing.
            if (hasTable(table_name1)) {
                for (String mac : blacklist.getKeys()) {
                    RESOURCE_BLACK_LIST.put("FOREIGN_KEY_RESOURCE_BLACK_LIST", blacklist.getResourceId());
                    RESOURCE_BLACK_LIST.put("KEY_RESOURCE_BLACK_LIST_CONTENT", mac);
                    RESOURCE_BLACK_LIST.put("KEY_RESOURCE_BLACK_LIST_VERSION", blacklist.getDescription());
                    RESOURCE_BLACK_LIST.put("KEY_USER_RESOURCE_BLACK_LIST_DELIVERY_STATUS", deliveryStatus);
                    String selectQuery = "FOREIGN_KEY_RESOURCE_BLACK_LIST" + "=? AND " +
                            "KEY_RESOURCE_BLACK_LIST_CONTENT" + "=? AND " + "KEY_RESOURCE_BLACK_LIST_VERSION" + "=?";
                    String[] selectionArgs = {blacklist.getResourceId(), mac, blacklist.getDescription()};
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

    public void saveResourcePinCodes2(ResourceGroup userResourcePinCodes, String deliveryStatus) {
        try {
            String table_name1 = "TABLE_RESOURCE_PIN_CODE";
            SQLiteDatabase mydb = this.getWritableDatabase();
            // The same ContentValues is reused for every pin code. Each iteration puts the same
            // four keys again, so no value from a previous code leaks into the next row.
            ContentValues RESOURCE_PIN_CODE = new ContentValues();
            if (hasTable(table_name1)) {
                for (String pinCode : userResourcePinCodes.getMembers()) {
                    RESOURCE_PIN_CODE.put("FOREIGN_KEY_RESOURCE_PIN_CODE", userResourcePinCodes.getName());
                    RESOURCE_PIN_CODE.put("KEY_RESOURCE_PIN_CODE_CONTENT", pinCode);
                    RESOURCE_PIN_CODE.put("KEY_RESOURCE_PIN_CODE_VERSION", userResourcePinCodes.getNote());
                    RESOURCE_PIN_CODE.put("KEY_USER_RESOURCE_PIN_CODE_DELIVERY_STATUS", deliveryStatus);
                    // Unlike the other savers, this one inserts first and updates only when the
                    // insert returns -1, which happens when a table constraint rejects the row and
                    // CONFLICT_IGNORE suppresses the error. Without such a constraint every call
                    // adds new rows and the update branch never runs.
                    long insertNewRow = mydb.insertWithOnConflict(table_name1, null, RESOURCE_PIN_CODE, SQLiteDatabase.CONFLICT_IGNORE);
                    if (insertNewRow == -1) {
                        String selectQuery = "FOREIGN_KEY_RESOURCE_PIN_CODE" + "=? AND " + "KEY_RESOURCE_PIN_CODE_VERSION" + "=?" + " AND " +
                                "KEY_RESOURCE_PIN_CODE_CONTENT" + "=?";
                        String[] selectionArgs1 = {userResourcePinCodes.getName(), userResourcePinCodes.getNote(), pinCode};
                        mydb.update(table_name1, RESOURCE_PIN_CODE, selectQuery, selectionArgs1);
                    }
                }
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * Update only: when no request of the current user has this id, nothing changes and no row is
     * created.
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
     * Update only, like the status update. The row must already have been saved by
     * saveInstallationRequest.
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

    public void deleteNonTestingData(){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Rows whose status is NULL are kept, because in SQL "NULL != 'TESTING'" is NULL
            // rather than true. Only rows with a non-null status other than exactly "TESTING" are
            // removed.
            db.delete("TABLE_NEW_RESOURCE_CONFIGURATION_DATA", "KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS != ?", new String[]{"TESTING"});
            db.delete("TABLE_INSTALLATION_REQ_DETAILS","KEY_INSTALLATION_REQ_STATUS != ?",new String[]{"TESTING"});
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    public void deleteMaintenanceData(String resourceID, String serverResponseCode){
        try{
            String table_name = "TABLE_RESOURCE_MAINTENANCE_DATA";
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder selectQuery = new StringBuilder();
            selectQuery.append("FOREIGN_KEY_RESOURCE_MAINTENANCE_DATA").append("=? AND ").append("KEY_RESOURCE_EVENT_LOG_SERVER_ERROR_RESPONSE").append("=?");
            // Both values are compared as text, so a row is deleted only when the resource id and
            // the stored server response code both match exactly.
            String[] selectionArgs = {resourceID,serverResponseCode};
            db.delete(table_name,selectQuery.toString(),selectionArgs);
        } catch (Exception e){
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    public void saveResourceType(ResourceOptions resourceType) {
        try {
            String table_name1 = "TABLE_RESOURCE_TYPE";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues RESOURCE_TYPE = new ContentValues();
            RESOURCE_TYPE.put("FOREIGN_KEY_RESOURCE_TYPE", getUserEmail());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_MANUFACTURER_NAME", resourceType.getName());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_MODEL_NAME", resourceType.getEmail());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_DESCRIPTION", resourceType.getPhone());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_NFC", resourceType.getVisible());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_BLE", resourceType.getLocked());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_SOFT_TOKEN", resourceType.getReadOnly());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_SEQUENCE", resourceType.getArchived());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_PIN_ENABLED", resourceType.getDeleted());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_HAS_ANY_USER_MODE",resourceType.getShared());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_FRIENDLY_NAME", resourceType.getAddress());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_IS_WIFI_ENABLED", resourceType.getPrimary());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_IMAGE_URL", resourceType.getWebsite());
            RESOURCE_TYPE.put("KEY_RESOURCE_TYPE_IS_BATTERY_POWERED", resourceType.getVerified());
            // One row per user and model name. The model name comes from getEmail, and the same
            // value must be used in the values and in the match.
            String select = "FOREIGN_KEY_RESOURCE_TYPE" + "=? AND " +
                    "KEY_RESOURCE_TYPE_MODEL_NAME" + "=?";
            String[] selectionArgs1 = {getUserEmail(), resourceType.getEmail()};
            long res = mydb.update(table_name1, RESOURCE_TYPE, select, selectionArgs1);
            if (res == 0) {
                mydb.insertWithOnConflict(table_name1, null, RESOURCE_TYPE, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    public void saveNewResourceConfig(ResourceConfigStatus resourceConfigStatus) {
        try {
            String table_name = "TABLE_NEW_RESOURCE_CONFIGURATION_DATA";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues NEW_RESOURCE_CONFIGURATION_DATA = new ContentValues();
            NEW_RESOURCE_CONFIGURATION_DATA.put("FOREIGN_KEY_NEW_RESOURCE_CONFIG", Util.idToString(resourceConfigStatus.getResourceId()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_INSTALLATION_REQ_ID", resourceConfigStatus.getRequestId());
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_OVERALL_INSTALLATION_STATUS", resourceConfigStatus.getTag());
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_KEY_UPDATE", Util.bytesToString(resourceConfigStatus.getKeyUpdate()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_SET_TIME", Util.bytesToString(resourceConfigStatus.getSetTime()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_TEST_TOKEN", Util.bytesToString(resourceConfigStatus.getTestToken()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_DESFIRE_CONFIG", Util.bytesToString(resourceConfigStatus.getDesfireConfig()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_CONFIG", Util.bytesToString(resourceConfigStatus.getResourceConfig()));
            NEW_RESOURCE_CONFIGURATION_DATA.put("KEY_NEW_RESOURCE_BLE_CONFIG", Util.bytesToString(resourceConfigStatus.getBleConfig()));
            // The row is keyed by resource id alone, not by user, so one configuration row exists
            // per resource.
            String selectQuery = "FOREIGN_KEY_NEW_RESOURCE_CONFIG" + "=?";
            String[] selectionArgs = {Util.idToString(resourceConfigStatus.getResourceId())};
            long updateRow = mydb.update(table_name, NEW_RESOURCE_CONFIGURATION_DATA, selectQuery, selectionArgs);
            if (updateRow == 0) {
                mydb.insertWithOnConflict(table_name, null, NEW_RESOURCE_CONFIGURATION_DATA, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

    /**
     * For configuration 3 and status 1, only KEY_NEW_RESOURCE_SET_TIME_STATUS is set to 1. Any
     * value outside 2 to 6 puts no status column, leaving only the resource id.
     */
    public void updateNewResourceConfigStatus(String resourceId, int configuration, int status){
        try{
            String table_name = "TABLE_NEW_RESOURCE_CONFIGURATION_DATA";
            SQLiteDatabase mydb = this.getWritableDatabase();
            ContentValues NEW_RESOURCE_CONFIGURATION_DATA = new ContentValues();
            // The resource id is written back with the same value it is matched on, so the values
            // are never empty and the insert below has a key.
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
                // An insert here creates a row holding only the resource id and one status column.
                // Every other column takes its default.
                mydb.insertWithOnConflict(table_name, null, NEW_RESOURCE_CONFIGURATION_DATA, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e){
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }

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
            // Latitude and longitude are stored as their String.valueOf text. For example, 60.17
            // is stored as "60.17", and parsing it back gives the same double.
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_LATITUDE", String.valueOf(updateRequestLocation.getLatitude()));
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_LONGITUDE", String.valueOf(updateRequestLocation.getLongitude()));
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_ZIP_CODE", updateRequestLocation.getZipCode());
            UPDATE_REQ_LOCATION.put("KEY_UPDATE_REQ_LOCATION_PENDING_UPDATES", String.valueOf(updateRequestLocation.getPendingUpdates()));
            // One row per user and location id. The id is compared as text, as it is stored.
            String brokerQuery = "FOREIGN_KEY_UPDATE_REQ_LOCATION" + "=? AND " +
                    "KEY_UPDATE_REQ_LOCATION_ID" + "=?";
            String[] selectionArgs = {getUserEmail(), String.valueOf(updateRequestLocation.getLocationId())};
            // When an existing row is found it is overwritten, including its pending-update count.
            // Only when nothing matched is a new row inserted.
            long res = mydb.update(table_name, UPDATE_REQ_LOCATION, brokerQuery, selectionArgs);
            if (res == 0) {
                mydb.insertWithOnConflict(table_name, null, UPDATE_REQ_LOCATION, SQLiteDatabase.CONFLICT_IGNORE);
            }

        } catch (Exception e) {
            Util.log("LocalDatabaseHandler", e.getMessage(), e);
        }
    }
}
