package fi.oblenex.service.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fi.oblenex.service.common.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Every reader here catches any exception, logs it and falls back: null for objects and lists,
 * false for booleans, 0 for the type. Callers must treat null as a failed read, not as "no rows",
 * because no rows gives an empty list or an unloaded object.
 */
abstract class LocalDatabaseHandler extends SQLiteOpenHelper {

	/**
	 * One entry is added per row with a non-null location id. The id, coordinates and pending
	 * count are parsed from text. A null or non-numeric value throws, so the whole call returns
	 * null rather than a partial list.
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

					if (locationId != null) {
						ResourceLocation resourceLocation = new ResourceLocation();
						resourceLocation.setId(Integer.parseInt(locationId));
						resourceLocation.setName(locationName);
						resourceLocation.setAddress(locationAddress);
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
	 * Returns a fresh object even when nothing matches. setLoaded(true) runs only for a row with a
	 * non-null key update, so callers should check the loaded flag. If several rows match, each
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

			if (cursor.moveToFirst()) {
				do {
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
						resourceConfig.setResourceId(Util.toByteArray(resourceId));
						resourceConfig.setInstallationRequestId(resourceInstallationReqId);
						// Both an empty string and the literal text "null" are read as "no value".
						// The same rule applies to every text field below.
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
						resourceConfig.setLoaded(true);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			return resourceConfig;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return null;
		}
	}

	/**
	 * True as soon as any row holds a non-null token JSON. The remaining rows are still walked but
	 * cannot change the result.
	 */
	public boolean hasUserToken() {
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

	/**
	 * Returns an empty Resource, not null, when no row matches. Its fields stay at their defaults.
	 * Tokens are loaded through loadResourceTokens for each matching row.
	 */
	public Resource getUserResource(String resourceId) {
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
						resource.setId(resourceId);
						resource.setDescription(cursor.getString(1));
						resource.setRealAddress(cursor.getString(2));
						resource.setSerialNumber(cursor.getString(3));
						resource.setLatitude(cursor.getString(4));
						resource.setLongitude(cursor.getString(5));
						resource.setMacAddress(cursor.getString(6));
						resource.setId(resourceId);
						resource.setAdditionalInfo(cursor.getString(7));
						resource.setTokens(loadResourceTokens(resourceId));
						// Any non-zero value counts as a soft token, so both 1 and 2 read as true.
						resource.setSoftToken((cursor.getInt(8) == 0) ? false : true);
						resource.setLocationName(cursor.getString(9));
						resource.setFloorInformation(cursor.getString(10));
						resource.setDoorId(cursor.getString(11));
						resource.setType(cursor.getInt(12));
						resource.setReservationStatus(cursor.getInt(13));
						resource.setReservationReleasingTime(cursor.getString(14));
						resource.setReservationOperationMode(cursor.getString(16));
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

	/**
	 * If several resources share the MAC address, the last non-null id in cursor order is
	 * returned. Null means either no match or a failed query.
	 */
	public String getResourceIdByMacAddress(String macAddress) {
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

	/**
	 * Zero is returned for a missing resource, a NULL type and a failed query alike, so callers
	 * cannot tell these apart.
	 */
	public int getUserResourceType(String resourceId) {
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
	 * key update. The last matching row wins, and the loaded flag stays false when no row passes.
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

			if (cursor.moveToFirst()) {
				do {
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

					if (resourceConfiguration != null) {
						resourceConfig.setResourceId(Util.toByteArray(resourceId));
						resourceConfig.setUpdateRequestId(resourceUpdateReqId);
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
						resourceConfig.setOverallUpdateStatus(overalUpdateStatus);
						resourceConfig.setLoaded(true);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			return resourceConfig;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return null;
		}
	}

	/**
	 * The same update id is used as the filter and, converted with Util.toByteArray, as each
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

			if (cursor.moveToFirst()) {
				do {
					int resourceUpdateReqId = Integer.parseInt(cursor.getString(1));
					String changeType = cursor.getString(2);
					String changeFrom = cursor.getString(3);
					String changeTo = cursor.getString(4);
					String overalUpdateStatus = cursor.getString(5);

					if (changeType != null) {
						ResourceEnvelope.ResourceEntry resourceChanges = new ResourceEnvelope.ResourceEntry();
						resourceChanges.setResourceId(Util.toByteArray(resourceUpdateId));
						resourceChanges.setUpdateRequestId(resourceUpdateReqId);
						resourceChanges.setChangeType(changeType);
						resourceChanges.setChangeFrom(changeFrom);
						resourceChanges.setChangeTo(changeTo);
						resourceChanges.setOverallStatus(overalUpdateStatus);
						changes.add(resourceChanges);
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
			return changes;

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Rows whose token column is SQL NULL are skipped entirely. A stored empty or "null" token is
	 * kept, but with a null byte array.
	 */
	public List<TokenInfo> getUserResourceTokens(String resourceId) {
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
						if (token.isEmpty() || token.equals("null")) {
							userResource.setToken((byte[]) null);
						} else {
							userResource.setToken(Util.toByteArray(token));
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

	/**
	 * Unlike the other methods, this one has no try block, so any database error reaches the
	 * caller. A null name or a closed database yields false without running a query.
	 */
	public boolean hasTable(String tableName) {
		SQLiteDatabase db = this.getReadableDatabase();

		if (tableName != null && db != null && db.isOpen()) {
			Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
					new String[]{"table", tableName});
			// COUNT(*) always produces one row. The empty-cursor branch only guards against a
			// cursor that cannot move.
			if (!cursor.moveToFirst()) {
				cursor.close();
				return false;
			}
			int count = cursor.getInt(0);
			cursor.close();
			return count > 0;
		}
		return false;
	}

	/**
	 * Removes only the row with both this resource id and this version. Other versions of the same
	 * resource's pin code stay.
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
	 * The config rows are deleted whatever happens. The return value reflects only the second
	 * delete, and is true only when at least one installation request in TESTING status for this
	 * resource was removed.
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
	 * Keeps the last ten ids in the order the cursor returns them. The query has no ORDER BY, so
	 * "last" means SQLite's returned order, not any timestamp.
	 */
	public void trimResourceAccessLog(String resourceId) {
		try {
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
				// Example: with 13 ids, subList(3, 13) keeps the last ten. removeAll then leaves
				// the first 3, which are deleted one row at a time.
				List<String> last10Logs = new ArrayList<>(accessLogs.subList(accessLogs.size() - 10,
						accessLogs.size()));
				accessLogs.removeAll(last10Logs);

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
	 * Only rows already marked DELIVERED for this resource are removed. Rows in any other status
	 * stay queued.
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
	 * insertWithOnConflict with CONFLICT_IGNORE returns -1 when a constraint blocks the insert.
	 * The update then has no where clause, so it rewrites the login state on every row. The state
	 * is stored as the text "true" or "false".
	 */
	public void setLoginState(boolean loginState) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("KEY_LOGIN_STATE", String.valueOf(loginState));
			if ((int) db.insertWithOnConflict("TABLE_OBLENEX_USER_DATA", null, values,
					SQLiteDatabase.CONFLICT_IGNORE) == -1) {
				db.update("TABLE_OBLENEX_USER_DATA", values, null, null);
			}

		} catch (Exception e) {
			Util.log("LocalDatabaseHandler", e.getMessage(), e);
		}
	}

	/**
	 * The key columns are written back with the same values they are matched on. If no row has
	 * this resource and version, nothing is inserted.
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
	 * The numeric id is matched as text, for example 42 becomes "42". An unknown id updates no
	 * rows and raises no error.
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

}
