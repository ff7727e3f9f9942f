package fi.oblenex.service.resource.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import fi.oblenex.service.common.ServerTime;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.crypto.CryptoException;
import fi.oblenex.service.crypto.CryptoProvider;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.Resource;
import fi.oblenex.service.resource.BleResourceInfo;
import fi.oblenex.service.resource.ResourceConfig;
import fi.oblenex.service.resource.ResourceInfo;
import fi.oblenex.service.resource.ResourcePayload;
import fi.oblenex.service.resource.communication.apdu.ApduHandler;
import fi.oblenex.service.resource.communication.tlv.Tlv;
import fi.oblenex.service.resource.communication.tlv.TlvException;
import fi.oblenex.service.resource.events.ResourceChannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.UUID;

/**
 * The lock channel: the ResourceChannel that NFCService and ApduHandler use, and the BLE
 * connection that carries the same exchange. One exchange runs at a time. It is what the lock sends
 * from its SELECT to its PROTOCOL_COMPLETE:
 * - CHALLENGE, with TLV ID (the resource id; its base64 form is the synchronized resource's id) and
 *   TLV CHALLENGE. The answer is TLV TOKEN, the key's token valid now by ServerTime's clock, and
 *   TLV AUTHENTICATION_CHECKSUM_EXPLICIT, the HMAC-SHA1 of the challenge followed by the token
 *   under the device key. Without such a token the answer is empty, which ApduHandler sends as
 *   69 00 and the lock refuses.
 * - MAINTENANCE, with the lock's report as TLVs of the types that ResourceInfo holds. P1 is not
 *   used. The answer is what the listener has pending for the lock (onRequest), one TLV per
 *   chunk, each chunk's ack going to the payload's response callback and the last one's to its
 *   payload callback.
 * - PROTOCOL_COMPLETE, with the lock's result as TLVs of the same types: an ERROR_NOTIFICATION
 *   carries the lock's denial code in its first byte; with none, access was granted.
 * Each exchange ends in one call of the listener's onData with the lock as a ResourceInfo: with a
 * status code (an error of the exchange), with error notifications (denied), or with neither
 * (granted).
 *
 * Over BLE the phone is the GATT client of the lock's SERVICE_UUID: the lock notifies its command
 * APDUs on COMMAND_UUID and the phone writes its response APDUs to RESPONSE_UUID. An APDU goes in
 * frames of at most FRAME_SIZE bytes, each a header byte (FRAME_MORE while more frames of the same
 * APDU follow, 0 on its last) and the next bytes of the APDU.
 */
public class ResourceConnectorImpl extends ResourceChannel {

    private static final String TAG = "ResourceConnector";

    public static final UUID SERVICE_UUID = UUID.fromString("5e592e8a-638f-47ff-8f7c-33086f5c3305");
    public static final UUID COMMAND_UUID = UUID.fromString("5e592e8b-638f-47ff-8f7c-33086f5c3305");
    public static final UUID RESPONSE_UUID = UUID.fromString("5e592e8c-638f-47ff-8f7c-33086f5c3305");
    /**
     * The standard client characteristic configuration descriptor, which turns notifications on.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final byte FRAME_MORE = 0x01;
    /**
     * The default ATT MTU of 23 less the 3 bytes of its header.
     */
    public static final int FRAME_SIZE = 20;

    /**
     * Status of an exchange in which the lock asked for a key that the user holds no token for
     * now.
     */
    public static final int ERROR_NO_VALID_KEY = -3;

    private ResourceChannelListener listener = null;
    /**
     * The lock of the exchange not yet reported; null between exchanges.
     */
    private ResourceInfo lock = null;

    private BluetoothGatt gatt = null;
    private ApduHandler apduHandler = null;
    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    private final LinkedList<byte[]> frames = new LinkedList<>();
    /**
     * Set while a frame is being written: GATT takes one write at a time.
     */
    private boolean writing = false;
    private final LinkedList<BleResourceInfo> routes = new LinkedList<>();
    private ResourceChannelCallback routesCallback = null;

    ResourceConnectorImpl() {
    }

    public ResourceChannel getState() {
        return this;
    }

    public void setListener(ResourceChannelListener listener) {
        this.listener = listener;
    }

    /**
     * The lock of the open exchange, begun here when no SELECT began it.
     */
    private ResourceInfo current(BleResourceInfo resource) {
        if (lock == null) {
            lock = new ResourceInfo().setResourceType(resource != null ? "BLE" : "NFC");
            if (resource != null) {
                lock.setMacAddress(resource.getMacAddress()).setDeviceName(resource.getFriendlyName()).setScanRecord(resource.getScanRecord());
            }
        }
        return lock;
    }

    private void report() {
        ResourceInfo result = lock;
        lock = null;
        if (listener != null) {
            listener.onData(result);
        }
    }

    /**
     * Takes the TLVs that the lock reports into its ResourceInfo.
     */
    private static void read(ResourceInfo lock, byte[] data) throws TlvException {
        for (Tlv tlv : Tlv.parseAll(data)) {
            switch (tlv.getType()) {
                case Tlv.ID:
                    lock.setResourceId(tlv.getValue());
                    break;
                case Tlv.BUILD_HASH:
                    lock.setBuildHash(tlv.getValue());
                    break;
                case Tlv.SERIAL_NUMBER:
                    lock.setSerialNumber(tlv.getValue());
                    break;
                case Tlv.LOG:
                    lock.addResourceLog(tlv.getValue());
                    break;
                case Tlv.BATTERY_ALARM:
                    lock.setBatteryAlarm(tlv.getValue());
                    break;
                case Tlv.FIRMWARE_INFO:
                    lock.setFirmwareInfo(tlv.getValue());
                    break;
                case Tlv.TIMESTAMP:
                    lock.setResourceTime(tlv.getValue());
                    break;
                case Tlv.BLE_MAC_ADDRESS:
                    lock.setMacAddress(Util.toHex(tlv.getValue()));
                    break;
                case Tlv.ERROR_NOTIFICATION:
                    lock.addErrorNotification(tlv.getValue());
                    break;
            }
        }
    }

    @Override
    public synchronized void selectApp(BleResourceInfo resource, String canonicalName) {
        lock = null;
        current(resource).setTag(canonicalName);
    }

    @Override
    public synchronized ResourceConfig process(byte[] rawData) {
        try {
            byte[] challenge = null;
            for (Tlv tlv : Tlv.parseAll(rawData)) {
                if (tlv.getType() == Tlv.ID) {
                    current(null).setResourceId(tlv.getValue());
                } else if (tlv.getType() == Tlv.CHALLENGE) {
                    challenge = tlv.getValue();
                }
            }
            String id = current(null).getResourceId();
            Resource key = id != null ? AppDatabase.getInstance(Util.getContext()).getUserResource(id) : null;
            byte[] token = key != null ? key.getTokenAt(new Date(ServerTime.getServerTime())) : null;
            if (challenge == null || token == null) {
                lock.setStatusCode(ERROR_NO_VALID_KEY);
                return new ResourceConfig();
            }
            byte[] message = Arrays.copyOf(challenge, challenge.length + token.length);
            System.arraycopy(token, 0, message, challenge.length, token.length);
            byte[] hmac = CryptoProvider.getInstance().computeHmac(message);
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            answer.write(new Tlv(Tlv.TOKEN, token.length, token).encode());
            answer.write(new Tlv(Tlv.AUTHENTICATION_CHECKSUM_EXPLICIT, hmac.length, hmac).encode());
            return new ResourceConfig(answer.toByteArray());
        } catch (TlvException | CryptoException | IOException e) {
            Util.log(TAG, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public synchronized ResourceConfig exchange(byte p1, byte[] rawData) {
        try {
            read(current(null), rawData);
        } catch (TlvException e) {
            Util.log(TAG, e.getMessage(), e);
            return null;
        }
        ResourcePayload payload = listener != null ? listener.onRequest(lock) : null;
        if (payload == null || payload.getBody() == null) {
            return new ResourceConfig();
        }
        return new ResourceConfig(payload.getBody(), new ResourceConfig.Options(true),
                payload.getResponseCallback() != null ? payload.getResponseCallback()::onResponse : null,
                payload.getPayloadCallback() != null ? payload.getPayloadCallback()::onPayload : null);
    }

    @Override
    public synchronized void storeData(byte[] key, byte[] data) {
        ResourceInfo result = current(null);
        if (key != null) {
            result.setResourceId(key);
        }
        try {
            read(result, data);
        } catch (TlvException e) {
            Util.log(TAG, e.getMessage(), e);
            result.setStatusCode(-4);
        }
        report();
    }

    @Override
    public synchronized void notifyError(int errorCode, BleResourceInfo resource) {
        current(resource).setStatusCode(errorCode);
        report();
    }

    /**
     * Reports the lock's denial code.
     */
    @Override
    public synchronized void notifyCode(BleResourceInfo resource, int code) {
        current(resource).addErrorNotification(new byte[]{(byte) code});
        report();
    }

    /**
     * Reports an exchange that ended without PROTOCOL_COMPLETE or an error, such as one the lock
     * refused for want of a key.
     */
    @Override
    public synchronized void notifyDisconnected(BleResourceInfo resource) {
        if (lock != null) {
            report();
        }
    }

    /**
     * Runs the exchange with each lock of routes in turn over BLE; callback hears each lock once
     * its connection is closed.
     */
    @Override
    public synchronized void dispatch(BleResourceInfo[] routes, ResourceChannelCallback callback) {
        this.routes.addAll(Arrays.asList(routes));
        routesCallback = callback;
        attach(this.routes.remove());
    }

    /**
     * Connects to the lock's GATT server; the lock begins the exchange once its notifications are
     * on.
     */
    @Override
    public synchronized void attach(BleResourceInfo resource) {
        BluetoothManager manager = (BluetoothManager) Util.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothDevice device = manager.getAdapter().getRemoteDevice(resource.getMacAddress().toUpperCase());
        apduHandler = new ApduHandler(resource);
        command.reset();
        frames.clear();
        writing = false;
        gatt = device.connectGatt(Util.getContext(), false, new GattCallback(resource), BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Writes the next frame of the phone's response with the GATT write type given in flags. When
     * none is left and the exchange is closed, it reports the exchange and closes the connection.
     */
    @Override
    public synchronized void writeFrame(BleResourceInfo resource, int flags) {
        if (gatt == null) {
            return;
        }
        if (frames.isEmpty()) {
            if (apduHandler.isClosed()) {
                apduHandler.onResourceDisconnected();
                close(resource);
            }
            return;
        }
        BluetoothGattCharacteristic characteristic = gatt.getService(SERVICE_UUID).getCharacteristic(RESPONSE_UUID);
        characteristic.setWriteType(flags);
        characteristic.setValue(frames.remove());
        writing = true;
        gatt.writeCharacteristic(characteristic);
    }

    @Override
    public synchronized void close(BleResourceInfo resource) {
        if (gatt == null) {
            return;
        }
        BluetoothGatt closing = gatt;
        gatt = null;
        closing.disconnect();
        closing.close();
        if (routesCallback != null) {
            routesCallback.onComplete(resource);
        }
        if (!routes.isEmpty()) {
            attach(routes.remove());
        }
    }

    private synchronized void subscribe(BluetoothGatt connected, BleResourceInfo resource) {
        if (connected != gatt) {
            return;
        }
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(COMMAND_UUID) : null;
        BluetoothGattDescriptor descriptor = characteristic != null ? characteristic.getDescriptor(CLIENT_CONFIG_UUID) : null;
        if (descriptor == null || service.getCharacteristic(RESPONSE_UUID) == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            Util.log(TAG, "No lock service on " + resource.getMacAddress());
            apduHandler.sendStatus(-10);
            close(resource);
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    private synchronized void received(BluetoothGatt connected, BleResourceInfo resource, byte[] frame) {
        if (connected != gatt) {
            return;
        }
        command.write(frame, 1, frame.length - 1);
        if ((frame[0] & FRAME_MORE) != 0) {
            return;
        }
        byte[] response = apduHandler.process(command.toByteArray());
        command.reset();
        for (int start = 0; start < response.length; start += FRAME_SIZE - 1) {
            int end = Math.min(response.length, start + FRAME_SIZE - 1);
            byte[] next = new byte[end - start + 1];
            next[0] = end < response.length ? FRAME_MORE : 0;
            System.arraycopy(response, start, next, 1, end - start);
            frames.add(next);
        }
        if (!writing) {
            writeFrame(resource, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        }
    }

    private synchronized void written(BluetoothGatt connected, BleResourceInfo resource) {
        if (connected != gatt) {
            return;
        }
        writing = false;
        writeFrame(resource, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    private synchronized void disconnected(BluetoothGatt connected, BleResourceInfo resource) {
        if (connected != gatt) {
            return;
        }
        apduHandler.onResourceDisconnected();
        close(resource);
    }

    /**
     * Android calls these on its own threads; each step runs on the BLEHandler thread in turn.
     */
    private class GattCallback extends BluetoothGattCallback {

        private final BleResourceInfo resource;
        private final Handler handler = Util.getHandler("BLEHandler");

        GattCallback(BleResourceInfo resource) {
            this.resource = resource;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt connected, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                handler.post(connected::discoverServices);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handler.post(() -> disconnected(connected, resource));
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt connected, int status) {
            handler.post(() -> subscribe(connected, resource));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt connected, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(connected, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt connected, BluetoothGattCharacteristic characteristic, byte[] value) {
            final byte[] frame = value.clone();
            handler.post(() -> received(connected, resource, frame));
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt connected, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> written(connected, resource));
        }
    }
}
