// Stand-in for the seal itself: a Bluetooth LE peripheral (a device), played inside Robolectric's
// Bluetooth shadows. Written from what MainActivity, OTAUpdateData and the backend stand-in expect;
// its serial codes, MACs and user keys are the backend seed's.
package sealdevice;

import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE;
import static cn.valrera.suozhang.ble.BleConstant.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * One seal. {@link #start} (inside a Robolectric test, before the app scans or connects) makes it
 * advertise ADVERTISE_SERVICE to BLE scans and answer GATT clients that connect to its MAC.
 *
 * <p>Robolectric's ShadowBluetoothGatt answers every client call at once with success; the seal
 * puts itself between the shadow and the app's callback (ShadowBluetoothDevice's GATT connection
 * interceptor) and answers each call like the device: later, on the main looper, with its own
 * values and statuses, and it sends notifications for the characteristics whose 0x2902 descriptor
 * the client has written.
 *
 * <p>Protocol: COMM_KEY is the base key, 16 random bytes a connection. USER_INFO reads
 * AES(base, user info); a write AES(base, 0x01 + key) binds an unbound seal, AES(base, 0x02 + user
 * info[0..8)) clears it; both are notified. UNLOCK takes AES(combined, 0x81 0 ...), then
 * SEAL_STATUS notifies 0x06; unused for 10 s it locks again and UNLOCK notifies AES(combined, 0x02).
 * SEPARATE_STATUS is AES(combined, 0x02 taken out / 0x01 back). UPDATE follows OTAUpdateData's
 * layout. A write that does not decrypt to a command the seal accepts fails.
 */
public class SealDevice {
    private static final int STATUS_REFUSED = BluetoothGatt.GATT_WRITE_NOT_PERMITTED;

    public final String serialCode;
    public final String mac;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private final Set<UUID> notifying = new HashSet<>();
    private final byte[] commKey = new byte[16];
    private byte[] userInfo = new byte[16];
    private boolean on = true;
    private boolean unlocked;
    private boolean takenOut;
    private Link link;
    private ScanResult seen;
    private int updateStatus;
    private byte[] flash = new byte[0];
    private int verified;
    private byte[] firmware;

    private final Runnable relock = () -> {
        unlocked = false;
        notify(SEAL_SERVICE_UNLOCK, answer(0x02));
    };

    /** Switches on the seeded seal VS20240001 (unbound), VS20240002 or VS20240003. */
    public static SealDevice start(String serialCode) {
        switch (serialCode) {
            case "VS20240001": return new SealDevice(serialCode, "AA:BB:CC:DD:EE:01", null);
            case "VS20240002": return new SealDevice(serialCode, "AA:BB:CC:DD:EE:02", "UK20240002");
            case "VS20240003": return new SealDevice(serialCode, "AA:BB:CC:DD:EE:03", "UK20240003");
            default: throw new IllegalArgumentException("no such seal: " + serialCode);
        }
    }

    private SealDevice(String serialCode, String mac, String userKey) {
        this.serialCode = serialCode;
        this.mac = mac;
        if (userKey != null) userInfo = Arrays.copyOf(userKey.getBytes(UTF_8), 16);
        service(DEVICE_SERVICE, characteristic(DEVICE_SERVICE_SW_VER, PROPERTY_READ));
        service(BATTERY_SERVICE, characteristic(BATTERY_SERVICE_BATT_LEVEL, PROPERTY_READ | PROPERTY_NOTIFY));
        service(SEAL_SERVICE,
                characteristic(SEAL_SERVICE_COMM_KEY, PROPERTY_READ),
                characteristic(SEAL_SERVICE_USER_INFO, PROPERTY_READ | PROPERTY_WRITE | PROPERTY_NOTIFY),
                characteristic(SEAL_SERVICE_SEAL_STATUS, PROPERTY_READ | PROPERTY_NOTIFY),
                characteristic(SEAL_SERVICE_SEPARATE_STATUS, PROPERTY_READ | PROPERTY_NOTIFY),
                characteristic(SEAL_SERVICE_UNLOCK, PROPERTY_WRITE | PROPERTY_NOTIFY));
        service(UPDATE_SERVICE, characteristic(UPDATE_SERVICE_UPDATE, PROPERTY_READ | PROPERTY_WRITE | PROPERTY_NOTIFY));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        // flags, then the complete list of 16-bit service UUIDs: 0x6650
        byte[] advertisement = {0x02, 0x01, 0x06, 0x03, 0x03, 0x50, 0x66};
        seen = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60, System.nanoTime());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(seen);
        main.postDelayed(this::advertise, 1000);
    }

    /** Advertises again every second while on: scans already running see it again, as on a phone. */
    private void advertise() {
        if (!on) return;
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans()) {
            boolean match = scan.scanFilters().isEmpty();
            for (ScanFilter f : scan.scanFilters()) match |= f.matches(seen);
            if (match && scan.scanCallback() != null) scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        }
        main.postDelayed(this::advertise, 1000);
    }

    // ---- what a person does with the seal ----

    /** Takes the seal out of its box; only while it is unlocked. */
    public boolean takeOut() {
        if (!unlocked || takenOut) return false;
        takenOut = true;
        main.removeCallbacks(relock);
        notify(SEAL_SERVICE_SEPARATE_STATUS, answer(0x02));
        return true;
    }

    /** Puts the seal back; it locks. */
    public boolean putBack() {
        if (!takenOut) return false;
        takenOut = false;
        unlocked = false;
        notify(SEAL_SERVICE_SEPARATE_STATUS, answer(0x01));
        return true;
    }

    /** Switches the seal off: SEAL_STATUS 0x01, the link drops, and it answers no one any more. */
    public void switchOff() {
        notify(SEAL_SERVICE_SEAL_STATUS, new byte[]{0x01});
        on = false;
        unlocked = false;
        main.removeCallbacks(relock);
        dropLink();
    }

    /** Switches the seal on again: it advertises and answers the next connection. */
    public void switchOn() {
        if (on) return;
        on = true;
        advertise();
    }

    // ---- what a test may look at ----

    public boolean isConnected() {
        return link != null;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /** The bound user key, or null when the seal is unbound. */
    public String getUserKey() {
        int n = 0;
        while (n < 16 && userInfo[n] != 0) n++;
        return n == 0 ? null : new String(userInfo, 0, n, UTF_8);
    }

    /** The last firmware image programmed, verified and ended, or null. */
    public byte[] getFirmware() {
        return firmware;
    }

    // ---- the device ----

    private void service(UUID uuid, BluetoothGattCharacteristic... list) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : list) service.addCharacteristic(c);
        services.add(service);
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.setValue(new byte[1]); // the shadow answers a read only when the characteristic has a value
        if ((properties & PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        characteristics.put(uuid, c);
        return c;
    }

    /** A client called connectGatt for this MAC. */
    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.setGattCallback(new Link(gatt, shadow.getGattCallback()));
        for (BluetoothGattService s : services) shadow.addDiscoverableService(s);
        for (BluetoothGattCharacteristic c : characteristics.values()) {
            if ((c.getProperties() & PROPERTY_NOTIFY) != 0) shadow.allowCharacteristicNotification(c);
        }
        main.post(() -> shadow.notifyConnection(mac));
    }

    private void dropLink() {
        Link l = link;
        if (l != null) main.post(() -> shadowOf(l.gatt).notifyDisconnection(mac));
    }

    private void notify(UUID uuid, byte[] value) {
        Link l = link;
        if (l == null || !notifying.contains(uuid)) return;
        BluetoothGattCharacteristic c = characteristics.get(uuid);
        main.post(() -> {
            if (!l.up) return;
            c.setValue(value);
            l.app.onCharacteristicChanged(l.gatt, c, value);
        });
    }

    private byte[] read(UUID uuid) {
        if (uuid.equals(DEVICE_SERVICE_SW_VER)) return "1.0.0".getBytes(UTF_8);
        if (uuid.equals(BATTERY_SERVICE_BATT_LEVEL)) return new byte[]{80, 0};
        if (uuid.equals(SEAL_SERVICE_COMM_KEY)) return commKey.clone();
        if (uuid.equals(SEAL_SERVICE_USER_INFO)) return aes(Cipher.ENCRYPT_MODE, commKey, userInfo);
        if (uuid.equals(SEAL_SERVICE_SEAL_STATUS)) return new byte[]{(byte) (unlocked ? 0x06 : 0x00)};
        if (uuid.equals(SEAL_SERVICE_SEPARATE_STATUS)) return answer(takenOut ? 0x02 : 0x01);
        if (uuid.equals(UPDATE_SERVICE_UPDATE)) return answer(updateStatus);
        return new byte[1];
    }

    /** Handles a client write; false refuses it. */
    private boolean write(UUID uuid, byte[] v) {
        boolean bound = !Arrays.equals(userInfo, new byte[16]);
        if (uuid.equals(SEAL_SERVICE_USER_INFO) && v.length == 16) {
            byte[] cmd = aes(Cipher.DECRYPT_MODE, commKey, v);
            if (cmd[0] == 0x01 && !bound) userInfo = Arrays.copyOfRange(cmd, 1, 17);
            else if (cmd[0] == 0x02 && bound && Arrays.equals(Arrays.copyOfRange(cmd, 1, 9), Arrays.copyOf(userInfo, 8))) userInfo = new byte[16];
            else return false;
            notify(SEAL_SERVICE_USER_INFO, aes(Cipher.ENCRYPT_MODE, commKey, userInfo));
            return true;
        }
        if (uuid.equals(SEAL_SERVICE_UNLOCK) && v.length == 16) {
            if (!bound || takenOut || !Arrays.equals(aes(Cipher.DECRYPT_MODE, combinedKey(), v), command(0x81))) return false;
            unlocked = true;
            notify(SEAL_SERVICE_SEAL_STATUS, new byte[]{0x06});
            main.removeCallbacks(relock);
            main.postDelayed(relock, 10_000);
            return true;
        }
        if (uuid.equals(UPDATE_SERVICE_UPDATE) && v.length == 16) {
            byte[] cmd = aes(Cipher.DECRYPT_MODE, combinedKey(), v);
            if (Arrays.equals(cmd, command(0x01))) {
                flash = new byte[0];
                verified = 0;
                updateStatus = 0x02;
                notify(UPDATE_SERVICE_UPDATE, answer(0x01));
                notify(UPDATE_SERVICE_UPDATE, answer(0x02));
                return true;
            }
            if (Arrays.equals(cmd, command(0x05)) && updateStatus == 0x02 && flash.length > 0 && verified == flash.length) {
                firmware = flash;
                updateStatus = 0;
                notify(UPDATE_SERVICE_UPDATE, answer(0x05));
                dropLink(); // restarts with the new firmware
                return true;
            }
            return false;
        }
        if (uuid.equals(UPDATE_SERVICE_UPDATE) && v.length == 20 && updateStatus != 0 && v[1] >= 1 && v[1] <= 15) {
            int len = v[1];
            int address = (v[2] & 0xFF) | (v[3] & 0xFF) << 8 | (v[4] & 0xFF) << 16;
            byte[] data = Arrays.copyOfRange(v, 5, 5 + len);
            if (v[0] == 0x03) {
                if (address + len > flash.length) flash = Arrays.copyOf(flash, address + len);
                System.arraycopy(data, 0, flash, address, len);
                return true;
            }
            if (v[0] == 0x04) {
                if (address + len <= flash.length && Arrays.equals(data, Arrays.copyOfRange(flash, address, address + len))) verified += len;
                else updateStatus = 0x04;
                return true;
            }
        }
        return false;
    }

    private byte[] combinedKey() {
        byte[] key = Arrays.copyOf(commKey, 16);
        System.arraycopy(userInfo, 0, key, 8, 8);
        return key;
    }

    private static byte[] command(int cmd) {
        byte[] value = new byte[16];
        value[0] = (byte) cmd;
        return value;
    }

    private byte[] answer(int status) {
        return aes(Cipher.ENCRYPT_MODE, combinedKey(), command(status));
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The radio between the app's GATT client and the seal. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        volatile boolean up;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!on || up) return; // a switched-off seal answers nothing
                up = true;
                link = this;
                notifying.clear();
                new Random().nextBytes(commKey);
            }
            else {
                if (!up) return;
                up = false;
                if (link == this) link = null;
            }
            main.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            byte[] v = up ? read(c.getUuid()) : value;
            main.post(() -> {
                c.setValue(v);
                app.onCharacteristicRead(g, c, v, up ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] v = c.getValue().clone(); // as written: the writer may set another value next
            main.post(() -> app.onCharacteristicWrite(g, c, up && write(c.getUuid(), v) ? BluetoothGatt.GATT_SUCCESS : STATUS_REFUSED));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            UUID uuid = d.getCharacteristic().getUuid();
            boolean enable = d.getValue() != null && d.getValue()[0] != 0;
            main.post(() -> {
                if (up && enable) notifying.add(uuid);
                else if (up) notifying.remove(uuid);
                app.onDescriptorWrite(g, d, up ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE);
            });
        }
    }
}
