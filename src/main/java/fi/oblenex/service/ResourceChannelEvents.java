/*
 * Turns each finished lock exchange into an access-log row, a pending maintenance record and one
 * callback to the app. The service installs the NFC callback and the BLE resource/callback pair
 * through the two setters, and onData later reads whichever pair matches the lock's transport. The
 * access event's type and code are worked out once and used both for the database and for the
 * main-thread callback. onRequest hands the lock's maintenance request to the service. Every other
 * listener method does nothing, and onState returns null.
 */
package fi.oblenex.service;

import fi.oblenex.service.common.ServerTime;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.EventLog;
import fi.oblenex.service.resource.BleResourceInfo;
import fi.oblenex.service.resource.Resource;
import fi.oblenex.service.resource.ResourceFlags;
import fi.oblenex.service.resource.ResourcePayload;
import fi.oblenex.service.resource.events.ResourceChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * OblenexService's side of the lock channel. The result of each exchange goes to the resource's
 * access log and to the NFCResourceCallback (NFC) or to the BLEResourceCallback of the running
 * connectToResource (BLE); the lock's logs and battery alarm are stored as an event log for
 * SendUndeliveredMaintenanceData to deliver. A lock in MAINTENANCE gets what OblenexService has
 * pending for it. The connector calls no other member.
 */
class ResourceChannelEvents implements ResourceChannel.ResourceChannelListener {

    private final OblenexService service;
    private final AppDatabase database;
    /**
     * Replaced by each setNFCResourceCallback call; while null, NFC results are still logged but
     * no one is told.
     */
    private OblenexService.NFCResourceCallback nfcCallback = null;
    private OblenexService.BLEResourceCallback bleCallback = null;
    /**
     * When set, a BLE result updates this object with the lock's hardware info instead of building
     * a new OblenexResource.
     */
    private OblenexResource bleResource = null;

    ResourceChannelEvents(OblenexService service, AppDatabase database) {
        this.service = service;
        this.database = database;
    }

    void setNFCResourceCallback(OblenexService.NFCResourceCallback callback) {
        nfcCallback = callback;
    }

    /**
     * Both fields are set together so a BLE result always reaches the callback that belongs to its
     * resource.
     */
    void setBLEResourceCallback(OblenexResource resource, OblenexService.BLEResourceCallback callback) {
        bleResource = resource;
        bleCallback = callback;
    }

    /**
     * The end of an exchange: a status code is an error, an error notification the lock's denial
     * code, and neither access granted.
     */
    @Override
    public void onData(Resource lock) {
        byte[] errors = lock.getErrorNotifications();
        // The status code wins over error notifications: a status of 5 with errors present gives
        // ACCESS_ERROR with code 5, and only a status of 0 lets the errors make it ACCESS_DENIED.
        final int type = lock.getStatusCode() != 0 ? OblenexResource.AccessEvent.ACCESS_ERROR
                : errors != null ? OblenexResource.AccessEvent.ACCESS_DENIED : OblenexResource.AccessEvent.ACCESS_GRANTED;
        // Only the first error byte is reported, masked so a byte 0xF0 gives 240 rather than -16;
        // a grant reports 0.
        final int code = lock.getStatusCode() != 0 ? lock.getStatusCode() : errors != null ? errors[0] & 0xFF : 0;
        String id = lock.getResourceId();
        fi.oblenex.service.database.Resource key = id != null ? database.getUserResource(id) : null;
        // Access is logged only for resources the user holds in the database with a raw id; an
        // unknown lock is still reported to the callback.
        boolean held = key != null && key.getRawId() != null;
        if (held) {
            database.saveResourceAccessLog(id, ServerTime.getServerTime(), type, code);
        }
        // Maintenance data is stored only when the lock has an id and sent logs or a battery
        // alarm.
        if (id != null && (!lock.getResourceLog().isEmpty() || lock.getBatteryAlarm() != null)) {
            List<String> logs = new ArrayList<>();
            for (byte[] log : lock.getResourceLog()) {
                logs.add(Util.toHex(log));
            }
            EventLog events = new EventLog().setResourceId(id).setSerialNr(lock.getSerialNumberText())
                    .setAlarm(lock.getBatteryAlarm() != null ? Util.toHex(lock.getBatteryAlarm()) : null)
                    .setLogIds("[" + String.join(",", logs) + "]");
            // Stamped with the device clock, whereas the access log above uses server time.
            database.saveResourceMaintenanceData(events, "NOT_DELIVERED", "NO_STATUS_CODE", System.currentTimeMillis());
        }
        final OblenexService.NFCResourceCallback callback;
        final OblenexResource resource;
        if (lock.isBle()) {
            callback = bleCallback;
            resource = bleResource != null ? bleResource.setHardwareInfo(lock) : new OblenexResource(lock);
        } else {
            callback = nfcCallback;
            // For NFC, the stored key is preferred so the callback sees the user's resource data,
            // with the lock's hardware info laid on top.
            resource = (held ? new OblenexResource(key) : new OblenexResource(lock)).setHardwareInfo(lock);
        }
        // Logging and storage above have already happened, so a missing callback only skips the
        // notification.
        if (callback == null) {
            return;
        }
        // Callbacks run on the main thread; type and code are final so the lambda can capture
        // them.
        OblenexService.getMainHandler().post(() -> {
            if (type == OblenexResource.AccessEvent.ACCESS_GRANTED) {
                callback.onAccessGranted(resource);
            } else if (type == OblenexResource.AccessEvent.ACCESS_DENIED) {
                callback.onAccessDenied(resource, code);
            } else {
                callback.onError(resource, code);
            }
        });
    }

    @Override
    public ResourcePayload onRequest(Resource lock) {
        // The payload is whatever the service has pending for this lock; it may be null.
        return service.getMaintenancePayload(lock);
    }

    @Override
    public void onEvent(int code, Resource resource) {
    }

    @Override
    public void onStatus(BleResourceInfo resource) {
    }

    @Override
    public void onStatusCode(BleResourceInfo resource, int statusCode) {
    }

    @Override
    public void onDataWithRequest(Resource source, ResourcePayload data) {
    }

    @Override
    public void onBatch(BleResourceInfo[] routes, ResourceChannel.ResourceChannelCallback callback) {
    }

    @Override
    public void onConnected(BleResourceInfo resource) {
    }

    @Override
    public void onConnectionCode(BleResourceInfo resource, int statusCode) {
    }

    @Override
    public void onClose(Resource resource) {
    }

    @Override
    public void onRemove(Resource resource) {
    }

    /**
     * No flags are supplied for any resource.
     */
    @Override
    public ResourceFlags onState(Resource resource) {
        return null;
    }
}
