/*
 * Tests the BLE layer against a SealDevice. It covers AESUtil on a fixed key and block,
 * OTAUpdateData's packet builders (by rebuilding images from their packets), and
 * BluetoothLeService connecting, reading, writing and receiving notifications. The service reports
 * each GATT event as a broadcast, and the helpers below read its action, UUID, data and status
 * extras. idle() runs the main looper, where those broadcasts and the seal's replies are
 * delivered, so each step queues its calls and then idles before checking what arrived.
 */
package cn.valrera.suozhang.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sealdevice.SealDevice;

/** The BLE rules: AES, the firmware packets, and the service speaking to the seal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BleRulesTest {

    @Test
    public void aesMatchesFips197Vector() {
        byte[] key = hex("000102030405060708090a0b0c0d0e0f");
        byte[] plain = hex("00112233445566778899aabbccddeeff");
        // Encryption must give the expected block and decryption must give back the plain block,
        // so both directions are checked with one key.
        byte[] cipher = AESUtil.Encrypt(key, plain);
        assertArrayEquals(hex("69c4e0d86a7b0430d8cdb78070b4c55a"), cipher);
        assertArrayEquals(plain, AESUtil.Decrypt(key, cipher));
    }

    @Test
    public void updatePacketsCoverTheImageExactly() {
        // Sizes 15 and 16 sit at the edge of one packet's 15-byte payload. 70001 runs offsets past
        // 65535, so it needs the third address byte.
        for (int size : new int[]{1, 15, 16, 1000, 70001}) {
            byte[] image = new byte[size];
            // Seeding the random bytes with the size gives every run the same image.
            new Random(size).nextBytes(image);
            byte[] programmed = new byte[size];
            byte[] verified = new byte[size];
            for (int offset = 0, len; offset < size; offset += len) {
                len = OTAUpdateData.getUpdateLen(image, offset);
                // Each chunk must be non-empty and must stay inside the image, or the loop would
                // stall or run past the end.
                assertTrue(len > 0 && len <= size - offset);
                unpack(OTAUpdateData.getUpdateData(offset, image, offset, len), 0x03, programmed);
                unpack(OTAUpdateData.getVerifyData(offset, image, offset, len), 0x04, verified);
            }
            assertArrayEquals(image, programmed);
            assertArrayEquals(image, verified);
        }
        byte[] key = hex("000102030405060708090a0b0c0d0e0f");
        // The request and end packets are encrypted under the key, and their first byte is checked
        // after decryption.
        assertEquals(0x01, AESUtil.Decrypt(key, OTAUpdateData.getRequestData(key))[0]);
        assertEquals(0x05, AESUtil.Decrypt(key, OTAUpdateData.getEndData(key))[0]);
    }

    /**
     * Decodes one packet: byte 0 is the type, byte 1 the payload length, and bytes 2 to 4 a
     * little-endian address, with the payload from byte 5. A 20-byte limit leaves at most 15
     * payload bytes. For example, address bytes 0x10, 0x00, 0x00 copy the payload to offset 16.
     */
    private static void unpack(byte[] packet, int type, byte[] into) {
        assertTrue(packet.length <= 20);
        assertEquals(type, packet[0]);
        int address = (packet[2] & 0xFF) | (packet[3] & 0xFF) << 8 | (packet[4] & 0xFF) << 16;
        System.arraycopy(packet, 5, into, address, packet[1]);
    }

    @Test
    public void serviceSyncsKeysAndUnlocksTheSeal() {
        SealDevice seal = SealDevice.start("VS20240002");
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        // One receiver hears every GATT action the service broadcasts and keeps the intents in
        // arrival order.
        for (String a : new String[]{"CONNECTED", "DISCONNECTED", "SERVICES_DISCOVERED", "READ", "WRITE", "NOTIFY"}) {
            filter.addAction("com.example.bluetooth.le.ACTION_GATT_" + a);
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        assertTrue(service.initialize());
        service.connect(seal.mac);
        // A second connect while the first is open must not create another GATT client, so exactly
        // one CONNECTED and one SERVICES_DISCOVERED follow.
        service.connect(seal.mac); // the 2 s retry: no second client
        idle();
        assertTrue(seal.isConnected());
        assertEquals(1, count(got, "CONNECTED"));
        assertEquals(1, count(got, "SERVICES_DISCOVERED"));

        BluetoothGattService sealService = null;
        for (BluetoothGattService s : service.getSupportedGattServices()) {
            if (s.getUuid().equals(BleConstant.SEAL_SERVICE)) sealService = s;
        }
        BluetoothGattCharacteristic userInfo = sealService.getCharacteristic(BleConstant.SEAL_SERVICE_USER_INFO);
        BluetoothGattCharacteristic unlock = sealService.getCharacteristic(BleConstant.SEAL_SERVICE_UNLOCK);
        // back to back, as MainActivity fires them: answered one at a time, in order
        service.readCharacteristic(sealService.getCharacteristic(BleConstant.SEAL_SERVICE_COMM_KEY));
        service.readCharacteristic(userInfo);
        service.setCharacteristicNotification(userInfo, true);
        service.setCharacteristicNotification(sealService.getCharacteristic(BleConstant.SEAL_SERVICE_SEAL_STATUS), true);
        service.setCharacteristicNotification(unlock, true);
        // Clearing before idling drops the connect broadcasts, and the broadcasts these calls
        // queue arrive only at the idle. Only the two reads broadcast; the notification setups add
        // nothing.
        got.clear();
        idle();
        assertEquals(2, got.size());
        byte[] base = data(got.get(0), "READ", BleConstant.SEAL_SERVICE_COMM_KEY);
        // The comm key, read unencrypted, is the base key. The user info arrives encrypted under
        // it, with the seal's user key in its first 10 bytes.
        byte[] info = AESUtil.Decrypt(base, data(got.get(1), "READ", BleConstant.SEAL_SERVICE_USER_INFO));
        assertEquals("UK20240002", new String(info, 0, 10, StandardCharsets.UTF_8));

        // a bound seal refuses a bind; clear with its user info, then bind the server's key
        assertEquals(BluetoothGatt.GATT_WRITE_NOT_PERMITTED, write(service, got, userInfo, AESUtil.Encrypt(base, command(0x01, "UK20249999".getBytes(StandardCharsets.UTF_8)))));
        assertEquals(BluetoothGatt.GATT_SUCCESS, write(service, got, userInfo, AESUtil.Encrypt(base, command(0x02, Arrays.copyOf(info, 8)))));
        // After the write broadcast at index 0, index 1 holds the notification the seal sends
        // back.
        assertArrayEquals(new byte[16], AESUtil.Decrypt(base, data(got.get(1), "NOTIFY", BleConstant.SEAL_SERVICE_USER_INFO)));
        assertNull(seal.getUserKey());
        assertEquals(BluetoothGatt.GATT_SUCCESS, write(service, got, userInfo, AESUtil.Encrypt(base, command(0x01, "UK20240002".getBytes(StandardCharsets.UTF_8)))));
        assertArrayEquals(info, AESUtil.Decrypt(base, data(got.get(1), "NOTIFY", BleConstant.SEAL_SERVICE_USER_INFO)));

        // unlock: refused under the base key, accepted under the combined key; locks again after 10 s
        byte[] combined = Arrays.copyOf(base, 16);
        // The combined key is the base key's first 8 bytes followed by the user info's first 8
        // bytes.
        System.arraycopy(info, 0, combined, 8, 8);
        assertEquals(BluetoothGatt.GATT_WRITE_NOT_PERMITTED, write(service, got, unlock, AESUtil.Encrypt(base, command(0x81, new byte[0]))));
        assertEquals(BluetoothGatt.GATT_SUCCESS, write(service, got, unlock, AESUtil.Encrypt(combined, command(0x81, new byte[0]))));
        assertEquals(0x06, data(got.get(1), "NOTIFY", BleConstant.SEAL_SERVICE_SEAL_STATUS)[0]);
        assertTrue(seal.isUnlocked());
        got.clear();
        // The seal locks itself again 10 s after unlocking and sends that notification under the
        // combined key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0x02, AESUtil.Decrypt(combined, data(got.get(0), "NOTIFY", BleConstant.SEAL_SERVICE_UNLOCK))[0]);

        // Switching off sends a last status notification and then the disconnect. They land at
        // indexes 1 and 2, after the relock notification at 0.
        seal.switchOff();
        idle();
        assertEquals(0x01, data(got.get(1), "NOTIFY", BleConstant.SEAL_SERVICE_SEAL_STATUS)[0]);
        assertEquals("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED", got.get(2).getAction());
    }

    /**
     * Sends one write and returns its GATT status from the WRITE broadcast, which must arrive
     * first. -1 means the status extra was missing. Any notification the write causes follows it
     * in got.
     */
    private static int write(BluetoothLeService service, List<Intent> got, BluetoothGattCharacteristic c, byte[] value) {
        got.clear();
        c.setValue(value);
        service.writeCharacteristic(c);
        idle();
        assertEquals("com.example.bluetooth.le.ACTION_GATT_WRITE", got.get(0).getAction());
        return got.get(0).getIntExtra("com.example.bluetooth.le.GATT_STATUS", -1);
    }

    private static byte[] data(Intent intent, String action, UUID uuid) {
        assertEquals("com.example.bluetooth.le.ACTION_GATT_" + action, intent.getAction());
        assertEquals(uuid.toString(), intent.getStringExtra("com.example.bluetooth.le.GATT_UUID"));
        return intent.getByteArrayExtra("com.example.bluetooth.le.GATT_DATA");
    }

    private static int count(List<Intent> got, String action) {
        int n = 0;
        for (Intent i : got) if (i.getAction().equals("com.example.bluetooth.le.ACTION_GATT_" + action)) n++;
        return n;
    }

    /**
     * Builds one 16-byte AES block: the command in byte 0, its arguments from byte 1 on, and zeros
     * after that.
     */
    private static byte[] command(int cmd, byte[] rest) {
        byte[] value = new byte[16];
        value[0] = (byte) cmd;
        System.arraycopy(rest, 0, value, 1, rest.length);
        return value;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] hex(String s) {
        // Reads two hex digits per byte, and an odd last digit is ignored.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
