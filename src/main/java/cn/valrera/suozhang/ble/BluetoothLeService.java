/*
 * A client binds, calls initialize and then connect(address), and waits for
 * ACTION_GATT_SERVICES_DISCOVERED before queueing reads, writes or notification changes. mQueue
 * and mBusy are shared between callers and the GATT callback thread and are touched only inside
 * synchronized methods. enqueue adds an operation and tries to start it, and each completion
 * callback calls opDone to free the slot and start the next one. Each reported connection or
 * disconnection, and each close, empties the queue, so work queued before a connection comes up is
 * dropped.
 */
package cn.valrera.suozhang.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Bound service that keeps the one GATT connection to a seal. GATT operations (reads, writes,
 * notification enables) run one at a time in the order they were asked for; the next starts when
 * the previous one's callback arrives. Results go out as app-internal broadcasts
 * (ACTION_GATT_*, extras GATT_UUID, GATT_STATUS, GATT_DATA).
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {
    private static final String TAG = BleConstant.BLE_LOG_TAG;

    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_GATT_READ = "com.example.bluetooth.le.ACTION_GATT_READ";
    public static final String ACTION_GATT_WRITE = "com.example.bluetooth.le.ACTION_GATT_WRITE";
    public static final String ACTION_GATT_NOTIFY = "com.example.bluetooth.le.ACTION_GATT_NOTIFY";
    public static final String GATT_UUID = "com.example.bluetooth.le.GATT_UUID";
    public static final String GATT_STATUS = "com.example.bluetooth.le.GATT_STATUS";
    public static final String GATT_DATA = "com.example.bluetooth.le.GATT_DATA";

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    private int mConnectionState = STATE_DISCONNECTED;

    /** One queued GATT operation: start() begins it, fail() reports one that could not start. */
    private abstract class GattOp {
        final BluetoothGattCharacteristic characteristic;
        GattOp(BluetoothGattCharacteristic characteristic) { this.characteristic = characteristic; }
        abstract boolean start(BluetoothGatt gatt);
        /**
         * Only writes override this, so a read or notification change that cannot start is merely
         * logged.
         */
        void fail() {}
    }

    private final Queue<GattOp> mQueue = new LinkedList<>();
    /**
     * True while one started operation awaits its callback. nextOp sets it before start(), so the
     * callback's opDone, which must wait for the lock, always finds it set.
     */
    private boolean mBusy;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Runs once all clients have unbound; the GATT client is released so the connection does
        // not outlive them.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Repeated calls reuse the adapter; the result is false when the device has no Bluetooth
     * manager or adapter.
     */
    public boolean initialize() {
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
        }
        return mBluetoothAdapter != null;
    }

    /** Connects to the device at address; a repeated call reuses the one GATT client. */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // For the same address with a live client, nothing is done while it is connecting or
        // connected, and true is returned. Otherwise that client reconnects itself instead of a
        // new one being made.
        if (mBluetoothGatt != null && address.equals(mBluetoothDeviceAddress)) {
            if (mConnectionState != STATE_DISCONNECTED) return true;
            mConnectionState = STATE_CONNECTING;
            return mBluetoothGatt.connect();
        }
        // Any other case releases the old client and its queue first; getRemoteDevice throws
        // IllegalArgumentException for a malformed address.
        close();
        BluetoothDevice device;
        try {
            device = mBluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Device not found: " + address);
            return false;
        }
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        // autoConnect false asks for a direct connection, and TRANSPORT_LE forces LE on dual-mode
        // devices; false is returned only if no client was made.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        return mBluetoothGatt != null;
    }

    public void disconnect() {
        if (mBluetoothGatt == null) return;
        mBluetoothGatt.disconnect();
        // The client is kept for a later connect. A connected state changes only when the callback
        // reports the disconnection, while a pending attempt is marked disconnected here.
        if (mConnectionState == STATE_CONNECTING) mConnectionState = STATE_DISCONNECTED;
    }

    public void close() {
        if (mBluetoothGatt == null) return;
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mConnectionState = STATE_DISCONNECTED;
        // Queued operations are dropped without their fail(), so a pending write gets no failure
        // broadcast.
        clearQueue();
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Null without a client; the list is only filled once service discovery has finished.
        if (mBluetoothGatt == null) return null;
        return mBluetoothGatt.getServices();
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        enqueue(new GattOp(characteristic) {
            boolean start(BluetoothGatt gatt) { return gatt.readCharacteristic(characteristic); }
        });
    }

    /** Writes the value the caller has set on the characteristic, with response. */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // The value is captured now and set again in start(), so two writes queued on the same
        // characteristic each send their own bytes even though they share one object.
        final byte[] value = characteristic.getValue();
        enqueue(new GattOp(characteristic) {
            boolean start(BluetoothGatt gatt) {
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                characteristic.setValue(value);
                return gatt.writeCharacteristic(characteristic);
            }
            // Reports GATT_FAILURE on ACTION_GATT_WRITE, so a caller waiting for this write learns
            // it never started.
            void fail() { broadcast(ACTION_GATT_WRITE, characteristic, BluetoothGatt.GATT_FAILURE, null); }
        });
    }

    /** Turns notifications on or off locally and in the characteristic's 0x2902 descriptor. */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, final boolean enabled) {
        enqueue(new GattOp(characteristic) {
            boolean start(BluetoothGatt gatt) {
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleConstant.CLIENT_CHARACTERISTIC_CONFIG);
                // Both steps are needed: the local flag routes changes to onCharacteristicChanged,
                // and the descriptor write tells the seal. A missing descriptor or a refused local
                // change counts as not started, and completion comes through onDescriptorWrite.
                if (!gatt.setCharacteristicNotification(characteristic, enabled) || descriptor == null) return false;
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                return gatt.writeDescriptor(descriptor);
            }
        });
    }

    private synchronized void enqueue(GattOp op) {
        mQueue.add(op);
        nextOp();
    }

    private synchronized void nextOp() {
        // The loop keeps going past operations that fail to start, so one refusal does not stall
        // the queue. It stops once one has started, the client is gone or the queue is empty;
        // without a client, items wait.
        while (!mBusy && mBluetoothGatt != null && !mQueue.isEmpty()) {
            GattOp op = mQueue.poll();
            mBusy = true;
            if (!op.start(mBluetoothGatt)) {
                Log.w(TAG, "GATT operation not started: " + op.characteristic.getUuid());
                mBusy = false;
                op.fail();
            }
        }
    }

    private synchronized void opDone() {
        mBusy = false;
        nextOp();
    }

    private synchronized void clearQueue() {
        mQueue.clear();
        // Resetting mBusy means a callback lost to the disconnection cannot block later
        // operations.
        mBusy = false;
    }

    private void broadcast(String action) {
        // setPackage limits delivery to this app's own receivers.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    private void broadcast(String action, BluetoothGattCharacteristic characteristic, int status, byte[] data) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        intent.putExtra(GATT_UUID, characteristic.getUuid().toString());
        // Notifications carry no status extra, and data is added only when present, so writes
        // carry none.
        if (!ACTION_GATT_NOTIFY.equals(action)) intent.putExtra(GATT_STATUS, status);
        if (data != null) intent.putExtra(GATT_DATA, data);
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "Connected to GATT server.");
                mConnectionState = STATE_CONNECTED;
                // The queue is emptied on connect as well, and then discovery starts; its result
                // arrives in onServicesDiscovered.
                clearQueue();
                broadcast(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            }
            else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server.");
                mConnectionState = STATE_DISCONNECTED;
                clearQueue();
                broadcast(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(ACTION_GATT_SERVICES_DISCOVERED);
            }
            else {
                // A failed discovery is only logged, and no broadcast goes out.
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Both read overloads end in the four-argument one, so each read is reported and
            // completed once, whichever form the platform calls.
            onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            broadcast(ACTION_GATT_READ, characteristic, status, value);
            opDone();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            broadcast(ACTION_GATT_WRITE, characteristic, status, null);
            opDone();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // A notification change completes with no broadcast; this callback only frees the
            // queue.
            opDone();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Notifications arrive unasked and are not queue operations, so there is no opDone;
            // the 0 status is dropped by broadcast.
            broadcast(ACTION_GATT_NOTIFY, characteristic, 0, value);
        }
    };
}
