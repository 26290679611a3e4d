/*
 * Runs one BLE session with a lock. It scans for devices whose advertised name matches the
 * filters, picks one by the advertised lock ID or other fields, connects over GATT, enables TX
 * notifications, and trades protocol packets until an open packet is sent or an error ends the
 * session. Control passes from startScan to addScanResult and connectToDevice, then through the
 * GATT callbacks: connection, service discovery, enableTXNotification and onDescriptorWrite, which
 * sends the stored packet, and finally onCharacteristicChanged, which drives each next step. The
 * steps share state through public fields, chiefly bluetoothStatus, targetDevice, mobile_key and
 * packet, and report every step to the BluetoothCallback as onStatus codes and onMSG text.
 * setCallback must be called before startScan, and initBluetooth must run before stopScan or a
 * disconnect, since those use bluetoothCallback and scanResults directly.
 */
package com.briraria.hotel_lock_sdk.Bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.media.b_2;
import android.util.Log;

import androidx.camera.camera2.internal.t_2;
import androidx.camera.camera2.internal.x_2;
import androidx.camera.core.w1_2;

import com.briraria.hotel_lock_sdk.Model.BrirariaDevice;
import com.briraria.hotel_lock_sdk.Protocol.ProtocolMaker;
import com.briraria.hotel_lock_sdk.Protocol.ProtocolReader;
import com.briraria.hotel_lock_sdk.R;

import activity.ActivityPermissions;
import compat.ContextColors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BluetoothManager {
    /**
     * Shared manager returned by getInstance; once it is set, the context and activity passed to
     * later getInstance calls are ignored.
     */
    public static volatile BluetoothManager instance = null;

    public final String TAG = BluetoothManager.class.getSimpleName();

    /* 藍芽適配器 */
    public BluetoothAdapter bluetoothAdapter;

    /* 藍芽掃描 */
    public BluetoothLeScanner bluetoothScanner;

    /* 藍芽掃描結果列表*/
    public Map<String, BluetoothDevice> scanResults;

    /* 系統token */
    public String mobile_key;

    /* 目標類別實體 */
    public BrirariaDevice targetDevice;

    /* 藍芽回調 */
    public BluetoothCallback bluetoothCallback;

    public Context mContext;

    public Activity _activity;

    /* 藍芽GATT Server */
    public BluetoothGatt bluetoothGatt;

    /* 藍芽掃描回調 */
    public ScanCallback scanCallback;

    /* 藍芽掃描設定 */
    public ScanSettings settings;

    /* 掃描期間的動作 */
    public Handler scanHandler;

    /* GATT Server連線期間的動作 */
    public Handler sendHandler;

    /* 藍芽狀態 */
    public int bluetoothStatus = 0;

    /* 藍芽過濾器 */
    public List<ScanFilter> filters = new ArrayList<>();

    /* 藍芽封包 */
    public byte[] packet;

    /* Chunks waiting for the previous characteristic write to complete */
    private final List<byte[]> pendingWrites = new ArrayList<>();

    /**
     * True from the time writeCharacteristic accepts a chunk until onCharacteristicWrite calls
     * writeNextChunk; while it is true, queueWrite only enqueues.
     */
    private boolean writePending = false;

    /* 鎖端廣播 */
    public BluetoothGattDescriptor descriptor;

    public final ProtocolMaker p = new ProtocolMaker();

    public final ProtocolReader r = new ProtocolReader();

    /**
     * checkPermission tests every entry, and all entries not yet granted are requested together in
     * a single request.
     */
    public String[] permissions = new String[]{
            "android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"

    };

    /**
     * Rebuilt by each checkPermission call with the permissions not yet granted; requestPermission
     * reads it, so it is only valid right after checkPermission.
     */
    public List<Object> permissionList;

    /**
     * Request code passed along with the permission request.
     */
    public final int MULTIPLE_PERMISSIONS = 1023;

    /**
     * Chunk size for sendData; for example, 450 bytes go out as two 200-byte chunks and then a
     * 50-byte remainder.
     */
    public final int BLE_MAX_SIZE = 200;

    /**
     * Replaced by the rssi argument of startScan; a scan result is used only when its RSSI is
     * strictly greater than this value.
     */
    public int RSSI_LIMIT = -200;

    /**
     * Keeps the application context for system services and string resources, and the activity for
     * permission requests.
     */
    public BluetoothManager(Context context, Activity activity) {
        mContext = context.getApplicationContext();
        _activity = activity;
    }

    /**
     * Runs the connection timeout on the given manager
     *
     * @param manager
     */
    public static void onTimeOut(BluetoothManager manager) {
        // Static entry into the private timeOut, which reports status -1 and message "0", then
        // tears the connection down.
        manager.timeOut();
    }

    /**
     * The singleton pattern
     *
     * @param context
     * @return
     */
    public static BluetoothManager getInstance(Context context, Activity activity) {
        // The first call creates the manager; every later call returns that same object whatever
        // arguments it gets.
        if (instance == null) {
            instance = new BluetoothManager(context, activity);
        }
        return instance;
    }

    /**
     * Initial of bluetooth
     */
    public void initBluetooth() {
        BluetoothAdapter btAdapter;
        // Reads the adapter from the system Bluetooth service; the result can be null, and
        // startScan checks for that.
        btAdapter =
                ((android.bluetooth.BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE))
                        .getAdapter();
        bluetoothAdapter = btAdapter;
        // Adds the three name filters and replaces scanResults with an empty map, so any earlier
        // results are lost.
        setBluetoothScan();
        r.init();

        // Asks for missing permissions without waiting for the answer, so startScan still checks
        // fine location itself before it scans.
        permissionFunction();

    }

    /**
     * 設定回調
     *
     * @param callback
     */
    public void setCallback(BluetoothCallback callback) {
        bluetoothCallback = callback;
    }

    /**
     * 開始掃描
     *
     * @param ms:    掃描最大時間
     * @param rssi:  最低RSSI
     * @param lock:  鎖編號
     */
    public void startScan(
            int ms,
            int rssi,
            String lock,
            String operation,
            String verify,
            String rand,
            String senderID,
            String mobile_key
    ) {
        // Re-initialises the adapter, filters and result map on every call.
        initBluetooth();

        // A call made while scanning (status 1) works as a toggle: it stops the scan and returns
        // without starting a new one.
        if (bluetoothStatus == 1) {
            stopScan();
            return;
        }

        // Any other nonzero status, such as a connection in progress, makes the call do nothing,
        // so a new scan can only start from status 0.
        if (bluetoothStatus != 0) {
            return;
        }

        // A disabled adapter or missing fine-location permission is reported only as the scan_fail
        // message, with no status change.
        if (bluetoothAdapter == null
                || !bluetoothAdapter.isEnabled()
                || ContextColors.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) {
            bluetoothCallback.onMSG(mContext.getString(R.string.scan_fail));
            return;
        }

        // The callback shares the map that initBluetooth just created, so stopScan clearing
        // scanResults also resets duplicate detection.
        scanCallback = new BluetoothScanCallback(scanResults);

        // The limit is stored before the parameters are checked, so it stays set even when the
        // call is rejected below.
        RSSI_LIMIT = rssi;

        // This overload requires senderID, verify and rand; if any of them is null, it reports
        // status -1 plus invalid_parameter and does not scan.
        if (senderID == null || verify == null || rand == null) {
            bluetoothCallback.onStatus(-1);
            bluetoothCallback.onMSG(mContext.getString(R.string.invalid_parameter));
            return;
        }

        // addScanResult compares each advertised lock ID against this target.
        targetDevice = new BrirariaDevice(lock, operation, verify, rand, senderID);

        // The key stored here is the one Open later uses.
        this.mobile_key = mobile_key;

        bluetoothScanner = bluetoothAdapter.getBluetoothLeScanner();

        bluetoothScanner.startScan(filters, settings, scanCallback);

        // addScanResult handles new devices only while the status is 1.
        bluetoothStatus = 1;

        sendBluetoothStatus(1);

        // A Handler built with no arguments is bound to the calling thread's Looper, so startScan
        // must be called on a thread that has one.
        scanHandler = new Handler();

        // The x_2 runnable runs after ms milliseconds unless stopScan or disconnectGattServer
        // removes it first.
        scanHandler.postDelayed(new x_2(11, this), ms);
    }
    /**
     * 開始掃描
     *
     * @param ms:    掃描最大時間
     * @param rssi:  最低RSSI
     * @param lock:  鎖編號
     */
    public void startScan(
            int ms,
            int rssi,
            String lock,
            String operation,
            String g0,
            String g1,
            String g2,
            String g3,
            String senderID,
            String mobile_key
    ) {
        // Same flow as the other overload; only the parameter check, the target built and the
        // delayed runnable differ.
        initBluetooth();

        if (bluetoothStatus == 1) {
            stopScan();
            return;
        }

        if (bluetoothStatus != 0) {
            return;
        }

        if (bluetoothAdapter == null
                || !bluetoothAdapter.isEnabled()
                || ContextColors.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) {
            bluetoothCallback.onMSG(mContext.getString(R.string.scan_fail));
            return;
        }

        scanCallback = new BluetoothScanCallback(scanResults);

        RSSI_LIMIT = rssi;

        // Here lock, operation and g0 must be non-null; otherwise status -1 and invalid_parameter
        // are reported.
        if (lock == null || operation == null || g0 == null) {
            bluetoothCallback.onStatus(-1);
            bluetoothCallback.onMSG(mContext.getString(R.string.invalid_parameter));
            return;
        }

        // The target is built from lock, operation and g0 alone.
        targetDevice = new BrirariaDevice(lock, operation, g0);

        this.mobile_key = mobile_key;

        bluetoothScanner = bluetoothAdapter.getBluetoothLeScanner();

        bluetoothScanner.startScan(filters, settings, scanCallback);

        bluetoothStatus = 1;

        sendBluetoothStatus(1);

        scanHandler = new Handler();

        // The t_2 runnable is scheduled after ms milliseconds; stopScan removes it.
        scanHandler.postDelayed(new t_2(10, this), ms);
    }

    /**
     * 結束掃描
     */
    @SuppressLint("MissingPermission")
    public void stopScan() {

        // The LE scan is stopped only while the status is 1 and the adapter is still enabled;
        // otherwise only the local state below is reset.
        if (bluetoothStatus == 1
                && bluetoothAdapter != null
                && bluetoothAdapter.isEnabled()
                && bluetoothScanner != null) {
            bluetoothScanner.stopScan(scanCallback);
        }

        // Removes the pending delayed runnable so it cannot fire after the scan has ended.
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
        }

        if (scanCallback != null) {
            scanCallback = null;
        }

        if (scanHandler != null) {
            scanHandler = null;
        }

        // Also cancels the runnable posted by connectToDevice; connectToDevice calls stopScan
        // before posting a new one, so that order keeps the new runnable alive.
        if (sendHandler != null) {
            sendHandler.removeCallbacksAndMessages(null);
        }

        if (sendHandler != null) {
            sendHandler = null;
        }

        // scanResults must already exist, which means initBluetooth has to have run once.
        if (!scanResults.isEmpty()) {
            scanResults.clear();
        }

        // Always ends at status 0 and sends scan_stop, even when no scan was running.
        bluetoothStatus = 0;

        sendBluetoothStatus(0);

        bluetoothCallback.onMSG(mContext.getString(R.string.scan_stop));
    }

    /**
     * 中斷GATT連線
     */
    @SuppressLint("MissingPermission")
    private void disconnectGattServer() {

        permissionFunction();

        // Disconnect comes before close; after close the object cannot be reused, so the field is
        // set to null.
        if (bluetoothGatt != null) {
            try {
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                bluetoothGatt = null;
            } catch (Exception e) {}
        }

        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
        }

        if (scanCallback != null) {
            scanCallback = null;
        }

        if (scanHandler != null) {
            scanHandler = null;
        }

        if (sendHandler != null) {
            sendHandler.removeCallbacksAndMessages(null);
        }

        if (sendHandler != null) {
            sendHandler = null;
        }

        if (!scanResults.isEmpty()) {
            scanResults.clear();
        }

        // Listeners see status 6 twice (directly and via sendBluetoothStatus), then 99, then 0,
        // and then another 0 from stopScan at the end.
        bluetoothCallback.onStatus(6);

        sendBluetoothStatus(6);

        sendBluetoothStatus(99);

        bluetoothStatus = 6;

        // The handshake packet is dropped here; connectToDevice builds a new one for the next
        // connection.
        packet = null;

        descriptor = null;

        // Chunks still queued are discarded so they are not written over a later connection.
        clearPendingWrites();

        bluetoothCallback.onMSG(mContext.getString(R.string.gatt_disconnect));

        bluetoothStatus = 0;

        sendBluetoothStatus(0);

        // By this point the status is already 0, so stopScan only resets leftover scan state and
        // sends the scan_stop message.
        stopScan();
    }

    /**
     * 取得廣播中的製造商資料
     *
     * @param record
     * @return
     */
    private byte[] getAdvertisingData(ScanRecord record) {
        // Returns the manufacturer-specific bytes stored under ID 65535, or null when the record
        // has no such entry.
        return record.getManufacturerSpecificData(65535);
    }

    /**
     * 發送個類別訊息狀態
     *
     * @param status：狀態回報
     */
    private void sendBluetoothStatus(int status) {
        // All status codes go through here to the callback without being stored; the caller
        // updates bluetoothStatus itself.
        bluetoothCallback.onStatus(status);
    }

    /**
     * @param data
     */
    private void sendData(byte[] data) {

        /* 將資料透過封包大小200進行分割 */
        final byte[] packet = new byte[BLE_MAX_SIZE];

        // Counts only full chunks; for 450 bytes this is 2, covering bytes 0 to 399.
        int packetCount = data.length / BLE_MAX_SIZE;

        for (int i = 0; i < packetCount; i++) {

            // The same packet buffer is reused for every full chunk, so each chunk is copied
            // before it is queued.
            System.arraycopy(data, BLE_MAX_SIZE * i, packet, 0, BLE_MAX_SIZE);

            queueWrite(packet.clone());
        }

        /* 10ms後再把剩下的byte傳出去 */
        new android.os.Handler(
                        android.os.Looper.getMainLooper())
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (data.length % BLE_MAX_SIZE != 0) {
                                    byte[] packet2 = new byte[data.length % BLE_MAX_SIZE];
                                    System.arraycopy(
                                            data, BLE_MAX_SIZE * packetCount, packet2, 0, data.length % BLE_MAX_SIZE);
                                    queueWrite(packet2);
                                }
                            }
                        },
                        10);
    }

    /**
     * Appends to the tail and starts writing only if no write is already waiting for its
     * onCharacteristicWrite; the shared lock orders this with writeNextChunk and
     * clearPendingWrites.
     */
    private synchronized void queueWrite(byte[] value) {
        pendingWrites.add(value);
        if (!writePending) {
            writeNextChunk();
        }
    }

    /**
     * Takes chunks from the head until one write is accepted (writeRXCharacteristic then sets
     * writePending) or the queue is empty; a chunk whose write is refused is dropped and the next
     * one is tried.
     */
    private synchronized void writeNextChunk() {
        writePending = false;
        while (!writePending && !pendingWrites.isEmpty()) {
            writeRXCharacteristic(pendingWrites.remove(0));
        }
    }

    /**
     * Empties the queue and clears the flag so the next queueWrite starts writing straight away.
     */
    private synchronized void clearPendingWrites() {
        pendingWrites.clear();
        writePending = false;
    }

    /**
     * Write data to remote device
     *
     * @param value byte style of data
     */
    @SuppressLint("MissingPermission")
    private void writeRXCharacteristic(byte[] value) {

        // Asks for missing permissions but carries on with the write whether or not they are
        // granted.
        permissionFunction();

        BluetoothGattService RxService = null;

        if (bluetoothGatt != null) {
            // Both the service and characteristic UUIDs come from BrirariaUUID through the
            // context.
            RxService = bluetoothGatt.getService(BrirariaUUID.RX_SERVICE_UUID(mContext));
        }

        // A missing service or characteristic is reported only as a message; the chunk is lost,
        // and the caller's loop moves on to the next one.
        if (RxService == null) {
            bluetoothCallback.onMSG(mContext.getString(R.string.rx_not_found));
            return;
        }

        BluetoothGattCharacteristic RxChar = RxService.getCharacteristic(BrirariaUUID.RX_CHAR_UUID(mContext));

        if (RxChar == null) {
            bluetoothCallback.onMSG(mContext.getString(R.string.rx_char_not_found));
            return;
        }

        RxChar.setValue(value);

        // Only an accepted write sets writePending, which ends writeNextChunk's loop until
        // onCharacteristicWrite arrives.
        if (bluetoothGatt.writeCharacteristic(RxChar)) {
            writePending = true;
            bluetoothCallback.onMSG(mContext.getString(R.string.data_send_success));
        }
    }

    /**
     * 連線逾時
     */
    private void timeOut() {
        // The listener sees status -1 and the message "0" before the disconnect sequence of 6, 99
        // and 0.
        bluetoothCallback.onStatus(-1);

        bluetoothCallback.onMSG("0");

        disconnectGattServer();
    }

    /**
     * Set up bluetooth scan filters and settings
     */
    private void setBluetoothScan() {
        // Each filter matches an exact advertised device name from string resources, and the scan
        // reports only devices matching one of the three.
        ScanFilter scanFilter1 = new ScanFilter.Builder().setDeviceName(mContext.getString(R.string.scan_filter_1)).build();

        filters.add(scanFilter1);

        ScanFilter scanFilter2 = new ScanFilter.Builder().setDeviceName(mContext.getString(R.string.scan_filter_2)).build();

        filters.add(scanFilter2);

        ScanFilter scanFilter3 = new ScanFilter.Builder().setDeviceName(mContext.getString(R.string.scan_filter_3)).build();

        filters.add(scanFilter3);

        // Low-latency mode scans most often, trading power for faster results.
        settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

        scanResults = new HashMap<>();
    }

    /**
     * 開啟鎖端TX廣播
     */
    @SuppressLint("MissingPermission")
    private void enableTXNotification() {

        permissionFunction();

        BluetoothGattService RxService = null;

        if (bluetoothGatt != null) {
            RxService = bluetoothGatt.getService(BrirariaUUID.RX_SERVICE_UUID(mContext));
        }

        if (RxService == null) {
            bluetoothCallback.onMSG(mContext.getString(R.string.rx_not_found));
            return;
        }

        BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(BrirariaUUID.TX_CHAR_UUID(mContext));

        if (TxChar == null) {
            bluetoothCallback.onMSG(mContext.getString(R.string.tx_char_not_found));
            return;
        }

        // setCharacteristicNotification enables delivery on the phone side only; writing the CCCD
        // descriptor below is what asks the lock to send notifications.
        bluetoothGatt.setCharacteristicNotification(TxChar, true);

        descriptor = TxChar.getDescriptor(BrirariaUUID.CCCD(mContext));

        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

        // When this write completes, onDescriptorWrite fires, and that callback sends the stored
        // packet that starts the handshake.
        bluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * 連線GATT Server
     *
     * @param device — 要連接的GATT Server Device
     */
    @SuppressLint({"MissingPermission", "LongLogTag"})
    public void connectToDevice(BluetoothDevice device) {

        permissionFunction();

        // Connects only from idle (0) or scanning (1); in any other state it cancels the posted
        // runnable and returns, so later scan hits during a session are ignored.
        if (bluetoothStatus != 0 && bluetoothStatus != 1) {
            if (sendHandler != null) {
                sendHandler.removeCallbacksAndMessages(null);
                sendHandler = null;
            }
            return;
        }

        // A leftover GATT client is torn down first; that teardown leaves the status at 0.
        if ((bluetoothGatt != null || bluetoothStatus == 3)) {
            disconnectGattServer();
        }

        // stopScan resets the status to 0 and cancels the scan runnable; the status is set to 3
        // right after.
        stopScan();

        bluetoothCallback.onStatus(3);

        bluetoothStatus = 3;

        bluetoothCallback.onMSG(String.format("Connecting to %s(%s)", device.getName(), device.getAddress()));

        GattClientCallback gattClientCB = new GattClientCallback();

        // With autoConnect false the call attempts a direct connection, and its events arrive in
        // GattClientCallback.
        bluetoothGatt = device.connectGatt(mContext, false, gattClientCB);

        if (bluetoothGatt != null) {
            bluetoothCallback.onStatus(4);
            bluetoothStatus = 4;
        }

        bluetoothGatt.connect();

        // The packet is only stored here; onDescriptorWrite sends it once notifications are
        // enabled.
        packet = p.RequestConnection((byte) 112);

        if (sendHandler != null) {
            sendHandler.removeCallbacksAndMessages(null);
        }

        // The previous handler was cleared above, so only this w1_2 runnable stays pending,
        // running after 7000 ms unless a teardown removes it.
        sendHandler = new Handler();

        sendHandler.postDelayed(new w1_2(6, this), 7000);
    }

    public class BluetoothScanCallback extends ScanCallback {

        /**
         * This is the same map object as scanResults, so clearing either one clears both.
         */
        public Map<String, BluetoothDevice> cb_scan_results;

        public BluetoothScanCallback(Map<String, BluetoothDevice> results) {
            this.cb_scan_results = results;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            addScanResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                addScanResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A scan failure is only logged; the status stays 1 until the scan runnable or
            // stopScan ends the scan.
            Log.e(
                    TAG,
                    mContext.getString(R.string.scan_fail_code)
                            + errorCode);
        }

        /**
         * 把掃描到的設備存進列表，並且判斷是否要配對
         * @param result
         */
        @SuppressLint({"MissingPermission", "LongLogTag"})
        private void addScanResult(ScanResult result) {

            // An AtomicBoolean is used because a lambda cannot assign a local variable of the
            // enclosing method.
            AtomicBoolean isExist = new AtomicBoolean(false);
            BluetoothDevice device = result.getDevice();
            int rssi = result.getRssi();
            String deviceAddress = device.getAddress();

            cb_scan_results.forEach(
                    (address, ScanDevice) -> {
                        if (address.equals(deviceAddress)) {
                            isExist.set(true);
                        }
                    });

            // The comparison is strict: with a limit of -80, an RSSI of -75 passes and an RSSI of
            // -80 is skipped.
            if (rssi > RSSI_LIMIT) {
                // Devices already in the map are reported with their new RSSI regardless of the
                // status; only the listing branch below adds devices to the map.
                if (isExist.get())
                    bluetoothCallback.receiveDuplicateResult(deviceAddress, result.getRssi());
                else {
                    // New devices are considered only while scanning; once connectToDevice changes
                    // the status, later results in the same scan do nothing.
                    if (bluetoothStatus == 1) {
                        BrirariaDevice brirariaDevice =
                                new BrirariaDevice(
                                        device,
                                        getAdvertisingData(result.getScanRecord()),
                                        deviceAddress,
                                        result.getRssi());

                        if (brirariaDevice.getMacAddress() != null) {
                            Log.d(TAG, "lock ID" + brirariaDevice.lockID());

                            Log.d(TAG, "target ID" + targetDevice.lockID());

                            /* 若鎖ID為00-00-0000 故為一般熱點 */
                            if (targetDevice.getBuilding().equals("00")
                                    && targetDevice.getGroup().equals("00")
                                    && targetDevice.getId().equals("0000")) {
                                cb_scan_results.put(deviceAddress, device);

                                bluetoothCallback.receiveScanResult(brirariaDevice);

                                bluetoothCallback.onMSG(
                                        b_2.k(deviceAddress, ", ")
                                                .append(device.getName())
                                                .append(", ")
                                                .append(rssi)
                                                .toString());
                                return;
                            }

                            // An exact lock ID match connects first and then reports the battery
                            // value from the advertisement.
                            if (brirariaDevice.lockID().equals(targetDevice.lockID())) {
                                connectToDevice(device);
                                bluetoothCallback.onBattery(brirariaDevice.getBattery());
                                return;
                            }

                            // Because && binds tighter than ||, this reads as (group "0" and
                            // building "0") or (building "00" and group "00"); a device matching
                            // it connects whatever the target is.
                            if (brirariaDevice.getGroup().equals("0")
                                    && brirariaDevice.getBuilding().equals("0")
                                    || (brirariaDevice.getBuilding().equals("00")
                                    && brirariaDevice.getGroup().equals("00"))) {
                                connectToDevice(device);
                                return;
                            }

                            // Devices whose model is 5 or 6 connect without any lock ID match.
                            if (brirariaDevice.getModel() == 5) {
                                connectToDevice(device);
                                return;
                            }

                            if (brirariaDevice.getModel() == 6) {
                                connectToDevice(device);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public class GattClientCallback extends BluetoothGattCallback {

        private GattClientCallback() {}

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic) {

            super.onCharacteristicChanged(gatt, characteristic);

            // Every notification first reports status 97, before its parsed result is handled.
            sendBluetoothStatus(97);

            int err = r.ProtocolReader(characteristic.getValue());

            // Each error code below sets status -1, reports the code and falls through to the
            // disconnect at the end; case -1 sends only a message, with no onStatus.
            switch (err) {
                case -1:
                    bluetoothStatus = -1;
                    bluetoothCallback.onMSG("unknown error");
                    break;
                case -108:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-108");
                    break;
                case -107:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-107");
                    break;
                case -106:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-106");
                    break;
                case -105:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-105");
                    break;
                case -104:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-104");
                    break;
                case -100:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-100");
                    break;
                case -99:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-99");
                    break;
                case -98:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-98");
                    break;
                case -97:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-97");
                    break;
                case -96:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-96");
                    break;
                case -114:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("-114");
                    break;
                case 8:

                    // The reply is built from byte 3 of the notification, and the connection stays
                    // open while the status moves to 8.
                    sendData(p.RequestConnection(characteristic.getValue()[3]));

                    bluetoothStatus = 8;
                    return;
                case 9:

                    // The reply is built from the reader's stored packet, and the status moves to
                    // 7 without disconnecting.
                    sendData(p.RequestConnection(r.getPacket()));

                    bluetoothStatus = 7;
                    return;
                case 6:

                    // The stage reached decides the last argument of Open: 1 after status 7, 0
                    // after status 8; at any other status the notification is ignored.
                    if (bluetoothStatus == 7) {
                        byte[] openPacket = p.Open(mobile_key, 1, 1);

                        if (openPacket != null) {

                            sendData(openPacket);

                            // The status ends at 90, and the connection stays open for the lock's
                            // answer.
                            bluetoothStatus = 97;
                            bluetoothStatus = 90;
                            return;
                        }

                    } else {
                        if (bluetoothStatus != 8) {
                            return;
                        }

                        byte[] openPacket = p.Open(mobile_key, 1, 0);

                        if (openPacket != null) {

                            sendData(openPacket);

                            bluetoothStatus = 97;
                            bluetoothStatus = 90;
                            return;

                        }
                    }

                    // Reached only when Open returned null: the listener gets status -1 and "-97",
                    // then a disconnect.
                    bluetoothCallback.onStatus(-1);

                    bluetoothCallback.onMSG("-97");

                    disconnectGattServer();

                    return;
                case 1:
                    // Result 1 reports status 92 and then disconnects without an error message.
                    bluetoothStatus = 92;
                    bluetoothCallback.onStatus(92);
                    disconnectGattServer();
                    return;
                case 92:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("92");
                    break;

                case 15:
                    // Result 15 is reported as status -1 with the message "0".
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("0");
                    break;

                // Result 5500 is ignored, and the connection stays open.
                case 5500:
                    return;
                default:
                    bluetoothStatus = -1;
                    bluetoothCallback.onStatus(-1);
                    bluetoothCallback.onMSG("" + err);
                    break;
            }

            // Every case that breaks instead of returning ends the session here.
            disconnectGattServer();
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt,
                                            int status,
                                            int newState) {

            super.onConnectionStateChange(gatt, status, newState);

            permissionFunction();

            /* status fail */
            if (status == 257) {
                bluetoothCallback.onMSG(mContext.getString(R.string.gatt_failure));
                disconnectGattServer();
                return;
            }

            // For statuses 22 and 133 the code starts service discovery instead of disconnecting.
            if (status == 22
                    || status == 133) {
                gatt.discoverServices();
                return;
            }

            if (status == 8) {
                bluetoothCallback.onStatus(-1);
                bluetoothCallback.onMSG("8");
                disconnectGattServer();
                return;
            }

            if (status == 19) {
                bluetoothCallback.onStatus(-1);
                bluetoothCallback.onMSG("19");
                disconnectGattServer();
                return;
            }

            // Status 0 is GATT_SUCCESS; newState 2 and 0 are the connected and disconnected
            // states.
            if (status == 0) {
                /* GATT STATE_CONNECTED */
                if (newState == 2) {
                    bluetoothCallback.onMSG(mContext.getString(R.string.gatt_connect));
                    bluetoothStatus = 4;
                    gatt.discoverServices();
                    return;
                }

                if (newState == 0) {
                    disconnectGattServer();
                }
                return;
            }

            // Any status not handled above ends the session.
            disconnectGattServer();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            // A failed discovery is reported only as a message; the connection stays open and
            // notifications are never enabled.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                bluetoothCallback.onMSG(mContext.getString(R.string.service_failed) + status);
                return;
            }

            enableTXNotification();
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor desc,
                                      int status) {
            super.onDescriptorWrite(gatt, desc, status);

            // Sends the stored packet whatever the descriptor write status was; at this point that
            // packet is the one connectToDevice built.
            sendData(packet);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {

            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {

            super.onCharacteristicWrite(gatt, characteristic, status);

            // The queue moves on before the status is checked, so a failed chunk does not stop the
            // later ones.
            writeNextChunk();

            if (status == BluetoothGatt.GATT_SUCCESS) {
                bluetoothCallback.onMSG(mContext.getString(R.string.write_success));
                // Status 98 is reported once for each chunk the lock acknowledges.
                sendBluetoothStatus(98);
                return;
            }

            bluetoothCallback.onMSG(mContext.getString(R.string.write_fail));
        }
    }

    /**
     * Check the permission if granted or not
     *
     * @return boolean of permission is granted or not
     */
    private boolean checkPermission() {
        // Rebuilt on each call; the method returns true only when every listed permission is
        // granted.
        permissionList = new ArrayList<>();
        for (String permission: permissions)
        {
            if (ContextColors.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(permission);
        }
        return permissionList.isEmpty();
    }

    /**
     * Used before scan and GATT calls; it requests what is missing but never stops the caller.
     */
    private void permissionFunction() {

        /* Request permission */
        if (!checkPermission()) requestPermission();
    }

    /**
     * Request permission
     */
    private void requestPermission() {
        // Only the missing permissions are requested, under the MULTIPLE_PERMISSIONS request code.
        ActivityPermissions.requestPermissions(MULTIPLE_PERMISSIONS, _activity, permissionList.toArray(new String[permissionList.size()]));
    }
}
