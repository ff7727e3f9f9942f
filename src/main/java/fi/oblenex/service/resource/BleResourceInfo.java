package fi.oblenex.service.resource;

import android.bluetooth.le.ScanRecord;

import fi.oblenex.service.common.Util;

/**
 * Basic details of BLE-resources.
 *
 */
public class BleResourceInfo {

    private String friendlyName = null;
    private String macAddress = null;
    /**
     * The field starts at 0, but the two-argument constructor stores -101 instead, so that
     * constructor never leaves 0 here.
     */
    private int rssi = 0;
    private ScanRecord scanRecord = null;

    /**
     *
     * @param friendlyName The friendly name of the resource.
     * @param macAddress The MAC address of the resource.
     */
    public BleResourceInfo(String friendlyName, String macAddress) {
        // No scan record is known at this point; setScanRecord can add one later.
        this(friendlyName, macAddress, -101, null);
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getRssi() {
        return rssi;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    @Override
    public String toString() {
        StringBuffer info = new StringBuffer();
        info
            .append("BLEResourceInfo:\n")
            .append("  FriendlyName: ").append(getFriendlyName()).append("\n")
            .append("  MacAddress: ").append(getMacAddress()).append("\n")
            .append("  Rssi: ").append(getRssi()).append("\n");
        
        // The scan record is optional, so its bytes are printed as hex only when it is present.
        ScanRecord record = getScanRecord();
        if (record != null) {
            info.append("  ScanRecordData: ").append(Util.toHex(record.getBytes()));
        } else {
            info.append("  ScanRecordData: null");
        }        
        return info.toString();
    }

    /**
     *
     * @param friendlyName The friendly name of the resource.
     * @param macAddress The MAC address of the resource.
     * @param rssi RSSI indicator.
     * @param scanRecord The scan record, if available.
     */
    public BleResourceInfo(String friendlyName, String macAddress, int rssi, ScanRecord scanRecord) {
        this.friendlyName = friendlyName;
        this.macAddress = macAddress;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /**
     * Returns this so the RSSI and scan record can be updated in one chained call.
     */
    public BleResourceInfo setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    public BleResourceInfo setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
        return this;
    }
}
