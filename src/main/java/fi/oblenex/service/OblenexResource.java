package fi.oblenex.service;

import android.bluetooth.le.ScanRecord;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.Resource;
import fi.oblenex.service.database.SyncState;
import fi.oblenex.service.database.TimedData;
import fi.oblenex.service.resource.BleResourceInfo;
import fi.oblenex.service.resource.communication.tlv.Tlv;
import fi.oblenex.service.resource.communication.tlv.TlvException;
import fi.oblenex.service.error.OblenexLogic;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Class representing a resource, built from server data, hardware data or a scan result.
 */
public class OblenexResource {
    public static final String RESERVATION_MODE_ANY_USER_OPEN = "ANY_USER_OPEN";
    public static final String RESERVATION_MODE_ANY_USER_CLOSED = "ANY_USER_CLOSED";
    public static final String RESERVATION_MODE_ANY_USER_UNTIL_OPEN = "ANY_USER_UNTIL_OPEN";
    /**
     * Values 0 to 4 match the advertised status byte decoded in getReservationStatus.
     * NOT_RESERVABLE and RE_LOCKING are never returned there, and UNKNOWN covers any other byte.
     */
    public static final int RESERVATION_STATUS_ASSIGNED = 0;
    public static final int RESERVATION_STATUS_FREE = 1;
    public static final int RESERVATION_STATUS_BOOKED_LOCKED = 2;
    public static final int RESERVATION_STATUS_RELEASING = 3;
    public static final int RESERVATION_STATUS_EXPIRED = 4;
    public static final int RESERVATION_STATUS_NOT_RESERVABLE = 5;
    public static final int RESERVATION_STATUS_RE_LOCKING = 6;
    public static final int RESERVATION_STATUS_UNKNOWN = 7;
    /**
     * getResourceType derives these from the live status rather than from the server record.
     */
    public static final int RESOURCE_TYPE_NORMAL = 0;
    public static final int RESOURCE_TYPE_RESERVABLE = 1;


    /**
     * Each constructor sets only one of these three sources, and the setters add the others. Where
     * more than one source can hold a value, getters try the server record first, then hardware,
     * then the scan.
     */
    private Resource resourceInfo = null;
    private fi.oblenex.service.resource.Resource hardwareInfo = null;
    private BleResourceInfo scannedResource = null;
    private int rssi = 0;
    private String friendlyName = null;
    private ScanRecord scanRecord = null;

    /**
     * Always false; no field is consulted.
     */
    public boolean isMaintenancePending(){
        return false;
    }

    /**
     * Always false; no field is consulted.
     */
    public boolean isMaintenanceFailed(){
        return false;
    }



    /**
     * The access entry as shown in history.
     */
    public static final class AccessEvent {
        /**
         * Access type of ACCESS_GRANTED.
         */
        public static final int ACCESS_GRANTED = 1;

        /**
         * Access type of ACCESS_DENIED.
         */
        public static final int ACCESS_DENIED = 2;

        /**
         * Access type of ACCESS_ERROR.
         */
        public static final int ACCESS_ERROR = 3;

        private Date accessTime = null;
        private int accessType = 0;
        private int errorCode = 0;

        /**
         * Get the time of access event.
         *
         * @return The access time of the access event.
         */
        public Date getAccessTime() {
            return accessTime;
        }

        /**
         * Get the access type.
         *
         * @return The access type. See {@link #ACCESS_GRANTED}, {@link #ACCESS_DENIED} and {@link #ACCESS_ERROR}.
         * @see #ACCESS_DENIED
         * @see #ACCESS_ERROR
         * @see #ACCESS_GRANTED
         */
        public int getAccessType() {
            return accessType;
        }

        /**
         * Get the error code.
         *
         * @return The error code.
         */
        public int getErrorCode() {
            return errorCode;
        }

        /**
         * The SyncState fields are read as the access event: lastSeen is epoch milliseconds for
         * the time, the retry count becomes the access type and the max retries become the error
         * code.
         */
        private AccessEvent(SyncState entry) {
            this.accessTime = new Date(entry.getAccessTime());
            this.accessType = entry.getAccessStatus();
            this.errorCode = entry.getErrorReason();
        }
    }


    /**
     * Replaces the server record. Getters read it on every call, so the change takes effect at
     * once, except for a friendly name that is already cached.
     */
    protected OblenexResource setResourceInfo(Resource resourceInfo){
        this.resourceInfo = resourceInfo;
        return this;
    }



    /**
     * getResourceId can be null when neither the server record nor hardware info holds an id.
     */
    protected String getBase64ResourceId(){
        return(Util.toBase64(getResourceId()));
    }

    /**
     * Whatever case Util.toHex produces, the result is lowercased so it can be compared as a plain
     * string.
     */
    protected String getSerialNumberString(){
        return Util.toHex(getSerialNumber()).toLowerCase();
    }


    /**
     * Get the list of access details.
     *
     * @return The list of access details.
     */
    public List<AccessEvent> getAccessList(){
        // Every call returns a new list. It is empty rather than null when there is no server
        // record.
        List<AccessEvent> result = new LinkedList<AccessEvent>();
        if (resourceInfo == null) return(result);

        // History entries are keyed by the Base64 form of the resource id.
        List<SyncState> entries = OblenexLogic.getResourceEntries(getBase64ResourceId());
        for (SyncState entry : entries){
            result.add(new AccessEvent(entry));
        }
        return(result);
    }

    /**
     * Get the validity period of the access right in use.
     *
     * @return The validity period, or null if it is not available.
     */
    public Validity getAccessRightValidityInUse(){
        // Returns null unless the server record, its validity list and both token bounds exist.
        // The validity list is only checked for null; its entries are not used here.
        if (resourceInfo == null) return (null);
        if (resourceInfo.getValidities() == null) return (null);
        if (resourceInfo.getTokenInfo() == null || resourceInfo.getTokenInfo().getNotBefore() == null || resourceInfo.getTokenInfo().getNotAfter() == null) {
            return (null);
        }
         else {
             try {
                 // The bounds are strings of epoch milliseconds, so "86400000" gives one day after
                 // the epoch. Non-numeric text lands in the catch and yields null.
                 Date startDate = new Date(Long.valueOf(resourceInfo.getTokenInfo().getNotBefore()));
                 Date endDate = new Date(Long.valueOf(resourceInfo.getTokenInfo().getNotAfter()));
                 return (new Validity(startDate, endDate));
             } catch(NumberFormatException e){
                 Util.log("OblenexResource","Start date: " + resourceInfo.getTokenInfo().getNotBefore()  + " End date: " + resourceInfo.getTokenInfo().getNotAfter());
                 Util.log("OblenexResource",String.valueOf(e));
                 return null;
             }
        }
    }

    /**
     * Get additional information stored on the resource.
     *
     * @return The additional information.
     */
    public String getAdditionalInfo(){
        return(resourceInfo != null ? resourceInfo.getAdditionalInfo() : null);
    }

    /**
     * Get the address of the resource.
     *
     * @return The address of the resource.
     */
    public String getAddress(){
        return(resourceInfo != null ? resourceInfo.getAddress() : null);
    }

    /**
     * Get batter level if available.
     *
     * @return Battery level or -1 if not available.
     */
    public int getBatteryLevel() {
        // A hardware value of -1 and missing hardware info both give -1.
        return(hardwareInfo != null && hardwareInfo.getBatteryLevel() != -1 ? hardwareInfo.getBatteryLevel() : -1);
    }


    /**
     * Get the description of the resource.
     *
     * @return The description of the resource.
     */
    public String getDescription(){
        return(resourceInfo != null ? resourceInfo.getDescription() : null);
    }

    /**
     * Get the identification of the resource that will be shown to the user.
     *
     * @return The identification of the resource.
     */
    public String getDoorId(){
        return(resourceInfo != null ? resourceInfo.getDoorId() : null);
    }

    /**
     * Get the floor information of the resource.
     *
     * @return The floor information.
     */
    public String getFloorInfo(){
        return(resourceInfo != null ? resourceInfo.getFloorInformation() : null);
    }

    /**
     * Get a user friendly name of the resource.
     *
     * @return The user friendly name of the resource.
     */
    public String getFriendlyName(){
        // The name is cached after the first successful lookup. Precedence is: an explicit
        // setFriendlyName, then the hardware device name, then the scanned name. Hardware info
        // that arrives after caching does not replace the cached name.
        if (friendlyName != null) return(friendlyName);

        if (hardwareInfo != null) {
            String friendlyName = hardwareInfo.getDeviceName();
            if (friendlyName != null) this.friendlyName = friendlyName;
        }
        if (this.friendlyName == null && scannedResource != null) {
            this.friendlyName = scannedResource.getFriendlyName();
        }
        return(this.friendlyName);
    }

    /**
     * Get the latitude of the location.
     *
     * @return The latitude of the location, or 0.0 if not available.
     */
    public double getLocationLatitude(){
        // The literal string "null" counts as missing and gives 0.0. Any other non-numeric text
        // makes Double.valueOf throw NumberFormatException.
        return((resourceInfo != null && resourceInfo.getLatitude() != null && !resourceInfo.getLatitude().equals("null") ? Double.valueOf(resourceInfo.getLatitude()) : 0.0));
    }

    /**
     * Get the longitude of the location.
     *
     * @return The longitude of the location, or 0.0 if not available.
     */
    public double getLocationLongitude(){
        // Same rules as the latitude: "null" gives 0.0, and other non-numeric text throws.
        return((resourceInfo != null && resourceInfo.getLongitude() != null && !resourceInfo.getLongitude().equals("null") ? Double.valueOf(resourceInfo.getLongitude()) : 0.0));
    }

    /**
     * Get the location name of the resource.
     *
     * @return The location name of the resource.
     */
    public String getLocationName(){
        return(resourceInfo != null ? resourceInfo.getLocationName() : null);
    }

    /**
     * Get the mac address of the resource.
     *
     * @return The mac address of the resource.
     */
    public String getMacAddress(){
        // Server, then hardware, then scan; the first non-null value wins.
        String result = null;
        if (resourceInfo != null) result = resourceInfo.getMacAddress();
        if (result == null && hardwareInfo != null) result = hardwareInfo.getMacAddress();
        if (result == null && scannedResource != null) result = scannedResource.getMacAddress();

        return(result);
    }

    /**
     * Get RSSI value of the resource when it was scanned.
     *
     * @return The RSSI value.
     */
    public int getRSSI(){
        return(rssi);
    }

    /**
     * Get live reservation status of the resource.
     *
     * @return The reservation status, or -1 if it is not available. See {@link #RESERVATION_STATUS_ASSIGNED}, {@link #RESERVATION_STATUS_FREE}, {@link #RESERVATION_STATUS_BOOKED_LOCKED},  {@link #RESERVATION_STATUS_RELEASING}, {@link #RESERVATION_STATUS_EXPIRED} or {@link #RESERVATION_STATUS_UNKNOWN}.
     * @see #RESERVATION_STATUS_ASSIGNED
     * @see #RESERVATION_STATUS_FREE
     * @see #RESERVATION_STATUS_BOOKED_LOCKED
     * @see #RESERVATION_STATUS_RELEASING
     * @see #RESERVATION_STATUS_EXPIRED
     * @see #RESERVATION_STATUS_UNKNOWN
     */
    public int getReservationStatus(){
        // The status is read from the advertisement, not from the server. It is -1 when there is
        // no scan record, no manufacturer data under id 0x0836, no tag 0x48, or the TLV data fails
        // to parse.
        ScanRecord scanRecord = getScanRecord();
        if (scanRecord == null) return -1;
            byte[] scanData = getScanRecord().getManufacturerSpecificData(Integer.parseInt("0836", 16));
            if (scanData == null) return -1;
            try {
                List<Tlv> tlvs = Tlv.parseAll(scanData);
                for (Tlv tlv : tlvs) {
                    // The reservation status is carried in the one byte TLV with tag 0x48.
                    if (tlv.getType() != 0x48) continue;
                    byte[] value = tlv.getValue();
                    // Only the first 0x48 entry is examined. A value of any length other than one
                    // byte returns -1 instead of searching further.
                    if (value.length != 1) return(-1);

                    switch (value[0]) {
                        case 0:
                            return(RESERVATION_STATUS_ASSIGNED);

                        case 1:
                            return(RESERVATION_STATUS_FREE);

                        case 2:
                            return(RESERVATION_STATUS_BOOKED_LOCKED);

                        case 3:
                            return(RESERVATION_STATUS_RELEASING);

                        case 4:
                            return(RESERVATION_STATUS_EXPIRED);

                        default:
                            // value[0] is a signed byte, so the mask logs 0xF0 as 240 rather than
                            // -16.
                            Util.log("OblenexResource", "WARNING: Unknown reservation status: " + (value[0] & 0xff));
                            return(RESERVATION_STATUS_UNKNOWN);
                    }
                }
            } catch (TlvException e) {
                // A parse error is logged and falls through to -1.
                Util.log("OblenexResource",e.getMessage(), e);
            }
        return(-1);
        }

    public int getReservationStatusFromServer(){
        // Requires a server record; with resourceInfo null this throws NullPointerException.
        return(resourceInfo.getReservationStatus());
    }

        /**
         * Get raw hardware info available through ResourceHardware class.
         *
         * @return The ResourceHardware.
         */
        public ResourceHardware getResourceHardware() {
            // Always returns a wrapper, even without hardware info; its getters then return null.
            return(new ResourceHardware(hardwareInfo));
        }

        /**
         * Get resource Id.
         *
         * @return The resource id.
         */
        public byte[] getResourceId() {
            byte[] result = null;
            // The server id takes precedence over the hardware id. Scan data is never used, so a
            // resource built only from a scan has a null id.
            if (resourceInfo != null) result = resourceInfo.getRawId();
            if (result == null && hardwareInfo != null) result = hardwareInfo.getResourceIdBytes();
            return(result);
        }

    public String getResourceReservationOperationMode(){
        // Requires a server record, like getReservationStatusFromServer.
        return (resourceInfo.getOperationMode());
    }

    public String getResourceReservationReleasingTime(){
        // Requires a server record; the value comes from the record's owner field.
        return (resourceInfo.getReservationReleasingTime());
    }

    /**
     * Get the type of the resource, derived from the live reservation status.
     *
     * @return The resource type: {@link #RESOURCE_TYPE_NORMAL} or {@link #RESOURCE_TYPE_RESERVABLE}.
     */
    public int getResourceType() {
        int reservationStatus = getReservationStatus();
        // UNKNOWN and -1, including the case with no scan record, map to NORMAL.
        return(reservationStatus == RESERVATION_STATUS_ASSIGNED || reservationStatus == RESERVATION_STATUS_FREE || reservationStatus == RESERVATION_STATUS_BOOKED_LOCKED || reservationStatus == RESERVATION_STATUS_RELEASING || reservationStatus == RESERVATION_STATUS_EXPIRED ? RESOURCE_TYPE_RESERVABLE : RESOURCE_TYPE_NORMAL);
    }

    public int getResourceTypeFromServer(){
        // Requires a server record; with resourceInfo null this throws NullPointerException.
        return(resourceInfo.getResourceType());
    }

    /**
     * Get the raw scan record of the resources advertisement package.
     *
     * @return The scan record.
     */
    public ScanRecord getScanRecord(){
        return(scanRecord);
    }

        /**
         * Get the serial number of the resource.
         *
         * @return The byte array that holds the serial id.
         */
        public byte[] getSerialNumber(){
            byte[] result = null;
            // The server record stores the serial as Base64, so it is decoded here. The hardware
            // serial is already raw bytes.
            if (resourceInfo != null) result = Util.fromBase64(resourceInfo.getSerialNumber());
            if (result == null && hardwareInfo != null) result = hardwareInfo.getSerialNumber();
            return(result);
        }

    /**
     * Get all the access periods for this resource.
     *
     * @return A list with all the validity entries.
     */
    public List<Validity> getValidityList(){
        // Returns null, not an empty list, when there is no server record or validity list.
        if (resourceInfo == null) return (null);
        if (resourceInfo.getValidities() == null) return(null);
        List<Validity> result = new LinkedList<Validity>();
        for(TimedData timedData : resourceInfo.getValidities()){
            result.add(new Validity(timedData.getStartTime(), timedData.getEndTime()));
        }

        return (result);
    }

    /**
     *  Defines if the resource is software virtual token.
     *
     * @return true for soft token, false for regular hardware resources
     */

    public boolean isSoftToken(){
        // With no server record, the resource counts as a soft token.
        if (resourceInfo != null) {
            return(resourceInfo.isSoftToken());
        } else return (true);
    }

    /**
     * Checks if the current access right is valid at this time.
     *
     * @return validity of the access right at the time of this check.
     */
    public boolean isValid(){
        if (resourceInfo == null) return(false);

        // Checked against the device clock at the moment of the call.
        return(resourceInfo.isValidAt(new Date(System.currentTimeMillis())));
    }

    public static class ResourceHardware {
        private fi.oblenex.service.resource.Resource hardwareInfo = null;

        /**
         * An empty array is reported as null, the same as a missing one.
         */
        public byte[] getBuildHash() {return(hardwareInfo != null && hardwareInfo.getBuildHash() != null && hardwareInfo.getBuildHash().length != 0 ? hardwareInfo.getBuildHash() : null);}

        public byte[] getFirmwareInfo() {
            return(hardwareInfo != null && hardwareInfo.getFirmwareInfo() != null && hardwareInfo.getFirmwareInfo().length != 0 ? hardwareInfo.getFirmwareInfo() : null);
        }

        public Date getResourceTime() {
            // Null when there is no hardware info or it reports no time.
            return(hardwareInfo != null && hardwareInfo.getResourceTime() != null ? hardwareInfo.getResourceTime() : null);
         }

        public byte[] getSerialNumber() {
            return(hardwareInfo != null && hardwareInfo.getSerialNumber() != null && hardwareInfo.getSerialNumber().length != 0 ? hardwareInfo.getSerialNumber() : null);
        }

       private ResourceHardware(fi.oblenex.service.resource.Resource hardwareInfo) {
            this.hardwareInfo = hardwareInfo;
        }
    }


    /**
     * Validity period class for resource.
     */
    public static final class Validity {
        private Date startDate = null;
        private Date endDate = null;

        /**
         * Returns the end date of the validity period.
         *
         * @return The end date of the validity period.
         */
        public Date getEndDate() {
            return endDate;
        }

        /**
         * Returns the start date of the validity period.
         *
         * @return The start date of the validity period.
         */
        public Date getStartDate() {
            return startDate;
        }

        private Validity(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }



    protected OblenexResource(Resource resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    protected OblenexResource(fi.oblenex.service.resource.Resource hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    protected OblenexResource(BleResourceInfo scannedResource) {
        this.scannedResource = scannedResource;
    }

    protected OblenexResource setHardwareInfo(fi.oblenex.service.resource.Resource hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
        return (this);
    }

    protected OblenexResource setRssi(int rssi) {
        this.rssi = rssi;
        return (this);
    }

    protected OblenexResource setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
        return (this);
    }

    protected OblenexResource setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
        return(this);
    }

    protected BleResourceInfo getScannedResource() {
        if (scannedResource != null) {
            // Passes this wrapper's RSSI to the scanned object's setRssi and returns that result.
            // Otherwise a new object is built from the fallback getters, with null as the last
            // argument.
            return (scannedResource.setRssi(getRSSI()));
        } else {
            return(new BleResourceInfo(getFriendlyName(), getMacAddress(), getRSSI(), null));
        }
    }

    /**
     * Get all information in human readable string format.
     *
     * @return The resource information.
     */
    @Override
    public String toString() {
        // Sections appear in the order hardware, server, scan. rssi, the cached friendlyName field
        // and the scan record bytes are always appended.
        StringBuffer buffer = new StringBuffer();

        if (hardwareInfo != null) {
            buffer.append(hardwareInfo.toString());
            buffer.append("\n");
        }
        if (resourceInfo != null) {
            buffer.append(resourceInfo.toString());
            buffer.append("\n");
        }
        if (scannedResource != null) {
            buffer.append(scannedResource.toString());
            buffer.append("\n");
        }
        buffer.append("  rssi: " + rssi);
        buffer.append("\n");
        buffer.append("  friendlyName: " + friendlyName);
        buffer.append("\n");
        if (scanRecord != null) {
            buffer.append("  scanRecordData: " + Util.toHex(scanRecord.getBytes()));
        } else {
            buffer.append("  scanRecordData: null");
        }
        return(buffer.toString());
    }
}
