package fi.oblenex.service.resource;

import android.bluetooth.le.ScanRecord;

import java.util.Date;
import java.util.List;

/**
 * Interface to describe and handle Resources.
 *
 */
public interface Resource {

    /**
     * Get the resource ID.
     *
     * @return A copy of the resource ID bytes.
     */
    byte[] getResourceIdBytes();

    /**
     * Get the resource ID.
     *
     * @return The resource ID, as base64-encoded string.
     */
    String getResourceId();

    /**
     * ResourceInfo returns this in lower case, and returns null when no ID is set.
     */
    String getResourceIdHex();

    List<byte[]> getResourceLog();

    byte[] getBatteryAlarm();

    byte[] getSerialNumber();

    int getStatusCode();

    byte[] getFirmwareInfo();

    String getMacAddress();

    void clearErrors();

    boolean isBle();

    boolean isNfc();

    byte[] getResultCode();

    byte[] getBuildHash();

    String getTag();

    ScanRecord getScanRecord();

    String getDeviceName();

    Date getResourceTime();

    byte[] getErrorNotifications();

    int getBatteryLevel();

    /**
     * ResourceInfo derives this as Base64 of getSerialNumber, and returns null when no serial
     * number is set.
     */
    String getSerialNumberText();
}
