/*
 * Collects the identity, firmware, battery, time, log and error state of one device and exposes it
 * through the Resource interface. Setters return this so the object can be filled in a chain; some
 * copy the given array, setResourceTime decodes it and setMacAddress normalises the text before
 * storing. The id and result code getters return copies, while other arrays are handed out as
 * stored. Error notifications are kept as a set of byte codes that clearErrors empties.
 */
package fi.oblenex.service.resource;

import android.bluetooth.le.ScanRecord;

import fi.oblenex.service.common.Util;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Represents a new physical element that has capabilities to interact with.
 *
 */
public class ResourceInfo implements Resource {
    private int statusCode = 0;
    private int batteryLevel = -1;
    private byte[] resourceId = null;
    private byte[] resultCode = null;

    private String resourceType = null;
    private byte[] buildHash = null;
    private byte[] serialNumber = null;
    private byte[] firmwareInfo = null;
    private String macAddress = null;
    private String deviceName = null;
    private Date resourceTime = null;
    private byte[] batteryAlarm = null;
    /**
     * Kept in insertion order by addResourceLog and returned directly by getResourceLog, so
     * changes a caller makes to that list alter this object.
     */
    private List<byte[]> resourceLog = new LinkedList<>();
    /**
     * Only the keys matter: each code is stored once with TRUE, so adding the same code twice
     * keeps a single entry, and the HashMap does not keep the order in which codes were added.
     */
    private Map<Integer, Boolean> errorNotifications = new HashMap<>();

    private String tag = null;

    private ScanRecord scanRecord = null;

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    /**
     * The type string is compared exactly and case-sensitively, so a null or unknown type makes
     * both isNfc and isBle false.
     */
    public boolean isNfc() {
        return "NFC".equals(resourceType);
    }

    /**
     * All three id getters return null when no id was set; otherwise each derives its value from
     * the stored bytes: Base64 text here, a fresh copy in getResourceIdBytes and lowercase hex in
     * getResourceIdHex.
     */
    public String getResourceId() {
        if (resourceId == null) {
            return null;
        }

        return Util.encodeBase64(resourceId);
    }

    public byte[] getResourceIdBytes() {
        if (resourceId == null) {
            return null;
        }

        return Arrays.copyOf(resourceId, resourceId.length);
    }

    public String getResourceIdHex() {
        if (resourceId == null) {
            return null;
        }

        return Util.toHex(resourceId).toLowerCase();
    }

    public byte[] getResultCode() {
        if (resultCode == null) {
            return null;
        }

        return Arrays.copyOf(resultCode, resultCode.length);
    }

    public List<byte[]> getResourceLog() {
        return resourceLog;
    }

    public byte[] getBatteryAlarm() {
        return batteryAlarm;
    }

    /**
     * Goes through getSerialNumber, so it gives null when no serial number is set and otherwise
     * converts the stored bytes with Util.toBase64.
     */
    public String getSerialNumberText() {
        if (getSerialNumber() == null) {
            return null;
        }

        return Util.toBase64(getSerialNumber());
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Returns the internal array that setSerialNumber copied in; buildHash and firmwareInfo are
     * returned the same way, so writes to the result reach this object.
     */
    public byte[] getSerialNumber() {
        return serialNumber;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getFirmwareInfo() {
        return firmwareInfo;
    }

    public byte[] getErrorNotifications() {
        // An empty set gives null rather than an empty array, and toString relies on that to print
        // no notification lines.
        if (errorNotifications.size() == 0) {
            return null;
        }

        // Builds one byte per stored code in the map's key iteration order; codes are 0 to 255, so
        // byteValue turns, for example, 200 into -56, the same bit pattern as the original byte.
        byte[] errors = new byte[errorNotifications.size()];
        Iterator<Integer> iter = errorNotifications.keySet().iterator();
        for (int i = 0; i < errorNotifications.size(); i++) {
            errors[i] = iter.next().byteValue();
        }

        return errors;
    }

    public void clearErrors() {
        errorNotifications.clear();

        // The error set is always emptied, but a result code whose first byte is 0xF5 survives the
        // clear, and any other result code is dropped to null.
        if (resultCode != null && resultCode[0] != (byte) 0xf5) {
            resultCode = null;
        }
    }

    public Date getResourceTime() {
        return this.resourceTime;
    }

    public boolean isBle() {
        return "BLE".equals(resourceType);
    }

    public String getTag() {
        return tag;
    }

    public byte[] getBuildHash() {
        return buildHash;
    }

    public ResourceInfo setResultCode(byte[] resultCode) {
        if (resultCode == null) {
            this.resultCode = null;
        } else {
            this.resultCode = Arrays.copyOf(resultCode, resultCode.length);
        }
        return this;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public String toString() {
        StringBuffer info = new StringBuffer();
        info
            .append("ResourceInfo:\n")
            .append("  ResourceType: ").append(resourceType).append("\n")
            .append("  ResourceId: ").append(getResourceId()).append(" [").append(getResourceIdHex()).append("]\n")
            .append("  MacAddress: ").append(macAddress).append("\n")
            .append("  BuildHash: ").append(Util.toHex(buildHash)).append("\n")
            .append("  FirmwareInfo: ").append(Util.toHex(firmwareInfo)).append("\n")
            .append("  SerialNumber: ").append(Util.toHex(serialNumber)).append("\n");

        if (resourceTime != null) {
            info.append("  ResourceTime: ").append(Util.DATE_TIME_FORMAT.format(resourceTime)).append("\n");
        } else {
            info.append("  ResourceTime: null\n");
        }

        info.append("  BatteryLevel: ").append(batteryLevel).append("\n");
        info.append("  BatteryAlarm: ").append(Util.toHex(batteryAlarm)).append("\n");
        // Each log entry gets its own indexed line in list order, such as ResourceLog[0] and
        // ResourceLog[1], and an empty log prints none.
        if (resourceLog.size() > 0) {
            for (int i = 0; i < resourceLog.size(); i++) {
                info.append("  ResourceLog[").append(i).append("]: ").append(Util.toHex(resourceLog.get(i))).append("\n");
            }
        } else {
            info.append("  ResourceLog: none\n");
        }

        // Each code prints as two upper-case hex digits, so a stored 10 prints as 0A and a stored
        // 200 as C8.
        byte[] errorNotifications = getErrorNotifications();
        if (errorNotifications != null) {
            for (int i = 0; i < errorNotifications.length; i++) {
                info.append("  ErrorNotification[").append(i).append("]: ").append(String.format("%02X", errorNotifications[i]));
            }
        }

        info
            .append("  ResultCode: ").append(Util.toHex(resultCode)).append("\n")
            .append("  StatusCode: ").append(statusCode);

        return info.toString();
    }

    public ResourceInfo setMacAddress(String macAddress) {
        this.macAddress = formatMacAddress(macAddress);
        return this;
    }

    public ResourceInfo setBuildHash(byte[] buildHash) {
        if (buildHash == null) {
            this.buildHash = null;
        } else {
            this.buildHash = Arrays.copyOf(buildHash, buildHash.length);
        }
        return this;
    }

    public ResourceInfo setResourceType(String resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    public ResourceInfo setResourceId(byte[] resourceId) {
        if (resourceId == null) {
            this.resourceId = null;
        } else {
            this.resourceId = Arrays.copyOf(resourceId, resourceId.length);
        }

        return this;
    }

    /**
     * Sets the resource time from a 4-byte big-endian count of minutes since 2000-01-01 00:00 UTC.
     *
     * @param resourceTime The encoded time, or null.
     * @return This object.
     */
    public ResourceInfo setResourceTime(byte[] resourceTime) {
        if (resourceTime == null) {
            this.resourceTime = null;
        } else {
            // copyOf forces exactly four bytes: a shorter array is padded with zeros at the end
            // and a longer one is cut, so {0x01} is read as 01 00 00 00, which is 16777216
            // minutes.
            byte[] bytes = Arrays.copyOf(resourceTime, 4);
            long minutes = 0;
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF stops sign extension, so a byte 0xFF adds 255 rather than -1;
                // with {0,0,0,1} the loop gives 1 minute.
                minutes += ((long) bytes[i] & 0xFF) << ((bytes.length - 1 - i) * 8);
            }

            // Minutes become milliseconds by multiplying by 60000 before the offset is added, so 1
            // minute gives 946684860000 ms.
            this.resourceTime = new Date(minutes * 60000L + 946684800000L);
        }
        return this;
    }

    public ResourceInfo setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public ResourceInfo setBatteryAlarm(byte[] batteryAlarm) {
        // Unlike the copying setters, the battery alarm array is stored by reference.
        this.batteryAlarm = batteryAlarm;
        return this;
    }

    public ResourceInfo setFirmwareInfo(byte[] firmwareInfo) {
        if (firmwareInfo == null) {
            this.firmwareInfo = null;
        } else {
            this.firmwareInfo = Arrays.copyOf(firmwareInfo, firmwareInfo.length);
        }
        return this;
    }

    public ResourceInfo setSerialNumber(byte[] serialNumber) {
        if (serialNumber == null) {
            this.serialNumber = null;
        } else {
            this.serialNumber = Arrays.copyOf(serialNumber, serialNumber.length);
        }
        return this;
    }

    private String formatMacAddress(String macAddress) {
        if (macAddress == null) {
            return null;
        } else if (macAddress.indexOf(":") > 0) {
            return macAddress;
        } else {
            // Otherwise the text is cut into two-character groups joined by colons, so
            // AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF.
            String resultAddress = macAddress.substring(0, 2);
            for (int i = 2; i < macAddress.length(); i += 2) {
                resultAddress += ":" + macAddress.substring(i, i + 2);
            }
            
            return resultAddress;
        }
    }

    public ResourceInfo setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        return this;
    }

    public ResourceInfo setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ResourceInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public ResourceInfo addResourceLog(byte[] logEntry) {
        if (logEntry != null) {
            resourceLog.add(logEntry);
        }

        return this;
    }

    public ResourceInfo addErrorNotification(byte[] errorNotification) {
        // Only the first byte is read, masked to the range 0 to 255, so 0xC8 is stored as 200.
        int errorInt = (int) errorNotification[0] & 255;
        errorNotifications.put(errorInt, Boolean.TRUE);

        return this;
    }

    public ResourceInfo setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
        return this;
    }
}
