/*
 * Holds the log tag and the GATT UUIDs used to talk to the seal device over BLE. UUIDs ending in
 * -0000-1000-8000-00805f9b34fb use the Bluetooth base UUID form with 16-bit assigned numbers. The
 * seal and update services have their own 128-bit bases, and each characteristic differs from its
 * service only in the last digit of the first group.
 */
package cn.valrera.suozhang.ble;

import java.util.UUID;

public class BleConstant {
    public static final String BLE_LOG_TAG = "TpSealLock";

    /**
     * Standard descriptor that a client writes to turn on notifications or indications for a
     * characteristic.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Standard Device Information service; the five constants after it are characteristics inside
     * it.
     */
    public static final UUID DEVICE_SERVICE = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_SERVICE_SYSTEM_ID = UUID.fromString("00002A23-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_SERVICE_FM_VER = UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_SERVICE_HW_VER = UUID.fromString("00002A27-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_SERVICE_SW_VER = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_SERVICE_MAN_NAME = UUID.fromString("00002A29-0000-1000-8000-00805f9b34fb");

    /**
     * Standard Battery service, followed by its battery level characteristic.
     */
    public static final UUID BATTERY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_SERVICE_BATT_LEVEL = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");

    /**
     * Custom seal service; its five characteristics share its base and count up from 9fd26651.
     */
    public static final UUID SEAL_SERVICE = UUID.fromString("9fd26650-55d4-4461-8a2f-58b5227f1150");
    public static final UUID SEAL_SERVICE_COMM_KEY = UUID.fromString("9fd26651-55d4-4461-8a2f-58b5227f1150");
    public static final UUID SEAL_SERVICE_USER_INFO = UUID.fromString("9fd26652-55d4-4461-8a2f-58b5227f1150");
    public static final UUID SEAL_SERVICE_SEAL_STATUS = UUID.fromString("9fd26653-55d4-4461-8a2f-58b5227f1150");
    public static final UUID SEAL_SERVICE_SEPARATE_STATUS = UUID.fromString("9fd26654-55d4-4461-8a2f-58b5227f1150");
    public static final UUID SEAL_SERVICE_UNLOCK = UUID.fromString("9fd26655-55d4-4461-8a2f-58b5227f1150");

    /**
     * Update service with a single characteristic under the same base.
     */
    public static final UUID UPDATE_SERVICE = UUID.fromString("d70f7210-c28c-49cf-ab86-6b1a4bb78b92");
    public static final UUID UPDATE_SERVICE_UPDATE = UUID.fromString("d70f7211-c28c-49cf-ab86-6b1a4bb78b92");

    /**
     * Uses the Bluetooth base UUID form rather than the seal service's own base.
     */
    public static final UUID ADVERTISE_SERVICE = UUID.fromString("00006650-0000-1000-8000-00805f9b34fb");
}
