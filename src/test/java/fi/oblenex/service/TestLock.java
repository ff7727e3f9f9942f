package fi.oblenex.service;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.resource.communication.apdu.CommandApdu;
import fi.oblenex.service.resource.communication.tlv.Tlv;
import fi.oblenex.service.resource.connector.ResourceConnectorImpl;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Test helper: a lock played through Robolectric's Bluetooth shadows. Its advertisement goes to
 * the LE scanner; on its GATT connection it selects the application and then sends the commands
 * of its script, each in frames, wrapped around the phone's callback.
 */
public abstract class TestLock extends BluetoothGattCallback {
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic command;
    private final ByteArrayOutputStream reply = new ByteArrayOutputStream();

    /** The next command APDU in hex, given the phone's last whole response; null ends the script. */
    protected abstract String next(String response);

    /** The phone's Bluetooth adapter, switched on. */
    public static BluetoothAdapter adapter() {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** An advertisement with the reservation status TLV under the manufacturer id 0x0836. */
    public static ScanResult advertisement(BluetoothAdapter adapter, String mac) {
        ScanRecord record = ScanRecord.parseFromBytes(Util.fromHex("020106" + "07FF3608" + "48000101"));
        return new ScanResult(adapter.getRemoteDevice(mac), record, -60, 0);
    }

    /** The lock's GATT service, as ResourceConnectorImpl names it, and a new script on each connection. */
    public static void answerOverGatt(BluetoothAdapter adapter, String mac, Supplier<TestLock> script) {
        shadowOf(adapter.getRemoteDevice(mac)).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = new BluetoothGattService(ResourceConnectorImpl.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(ResourceConnectorImpl.COMMAND_UUID,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            command.addDescriptor(new BluetoothGattDescriptor(ResourceConnectorImpl.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(command);
            service.addCharacteristic(new BluetoothGattCharacteristic(ResourceConnectorImpl.RESPONSE_UUID,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            ShadowBluetoothGatt lock = shadowOf(gatt);
            lock.addDiscoverableService(service);
            lock.allowCharacteristicNotification(command);
            TestLock played = script.get();
            played.phone = lock.getGattCallback();
            played.command = command;
            lock.setGattCallback(played);
            lock.notifyConnection(mac);
        });
    }

    /** Notifies the APDU in frames: a header byte (1 while more follow) and 19 bytes at most. */
    private void send(BluetoothGatt gatt, String apdu) {
        byte[] bytes = Util.fromHex(apdu);
        for (int start = 0; start < bytes.length; start += 19) {
            int end = Math.min(bytes.length, start + 19);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(end < bytes.length ? 1 : 0);
            frame.write(bytes, start, end - start);
            phone.onCharacteristicChanged(gatt, command, frame.toByteArray());
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        phone.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        phone.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        phone.onDescriptorWrite(gatt, descriptor, status);
        send(gatt, "00A404000D" + Util.toHex(CommandApdu.AID_V1_5));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] frame = characteristic.getValue();
        reply.write(frame, 1, frame.length - 1);
        if (frame[0] == 0) {
            String next = next(Util.toHex(reply.toByteArray()));
            reply.reset();
            if (next != null) {
                send(gatt, next);
            }
        }
        phone.onCharacteristicWrite(gatt, characteristic, status);
    }

    /**
     * A lock that runs a reader's script for the key it is: CHALLENGE with its id, GET RESPONSE,
     * PROTOCOL COMPLETE. It keeps each whole response the phone sent, in hex.
     */
    public static class Opening extends TestLock {
        public final List<String> replies = new CopyOnWriteArrayList<>();
        private final String lockId;
        private final byte[] challenge;

        public Opening(String lockId, byte[] challenge) {
            this.lockId = lockId;
            this.challenge = challenge;
        }

        @Override
        protected String next(String response) {
            replies.add(response);
            switch (replies.size()) {
                case 1:
                    String data = Util.toHex(new Tlv(Tlv.ID, lockId.length() / 2, Util.fromHex(lockId)).encode())
                            + Util.toHex(new Tlv(Tlv.CHALLENGE, challenge.length, challenge).encode());
                    return "00020100" + String.format("%02X", data.length() / 2) + data;
                case 2:
                    return "00C00000" + response.substring(2);
                case 3:
                    return "0004000000";
                default:
                    return null;
            }
        }
    }
}
