/*
 * Finds a door lock through discovery broadcasts, connects to it over GATT and runs a short key
 * exchange, reporting results through the CardKeyCallback listener and its DoorLockManager. A
 * FOUND broadcast is matched against the stored device id, a public variant of it or a fixed
 * reader address, then connect opens the GATT link. Service discovery enables tx notifications,
 * the descriptor write sends the device-key command, and each following notification either
 * reports a result or sends the next auth-key chunk to rx. writeCount is the shared step counter
 * that orders this exchange, and listener results are posted through handler.
 */
package jaltezo.co.kr.cardkeysdk.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import doorlock.DoorLockManager;
import doorlock.DoorLockManager.CardKeyCallback;
import doorlock.DoorLockManager.Connector;

import doorlock.SettingsUtil;

import model.DeviceInfo2;

import packet.CommandPacket;
import packet.CommandPacket.PacketField;
import packet.PacketConstants;

import jaltezo.co.kr.cardkeysdk.ble.error.InitException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.internal.q_2;

@SuppressLint({"NewApi"})
public final class BleCardKeyReceiver extends BroadcastReceiver {
    // Looked up by the error code of a B5 reply; codes outside 0 to 12 are reported as their
    // decimal text instead.
    public static final String[] labels = {"SUCCESS", "Hotel Code", "Valid Date", "Security", "Room Number", "Staff Area", "Staff Number", "Staff Index", "Check-out Time", "Special Area", "Do Not Disturb", "Card Type", "Floor"};
    // Assigned in the static initializer and again by each constructor; writePacket and the GATT
    // callback resolve the service and characteristics through them.
    public static UUID serviceUuid;
    public static UUID rxCharacteristicUuid;
    public static UUID txCharacteristicUuid;
    public static UUID descriptorUuid;
    // Never null once construction succeeds, since the constructor throws before going on without
    // one.
    public final BluetoothAdapter adapter;
    public Connector callback;
    public Context context;
    public BluetoothGatt gatt;
    public final CardKeyListener listener;
    // Step counter for one session: reset to 0 on service discovery, raised to 1 after the
    // device-key write and by one on every notification. It picks which auth-key chunk is sent and
    // gates which replies are accepted.
    public int writeCount = 0;
    // Every device seen in a FOUND broadcast, keyed by its colon-separated address.
    public final HashMap<String, BluetoothDevice> devices = new HashMap<>();
    // Set when a device starts bonding and cleared when the same address reports bonded.
    public BluetoothDevice pendingDevice = null;
    // Created without a looper argument, so it is bound to the looper of the thread that
    // constructs this receiver.
    public final Handler handler = new Handler();
    // stopScan removes this task from handler, so a timed stop still pending is dropped when
    // discovery ends early.
    public final Runnable stopScanTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            BleCardKeyReceiver.this.stopScan();
        }
    };

    public interface CardKeyListener {
    }

    static {
        UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
        descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
        UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
        serviceUuid = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        rxCharacteristicUuid = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
        txCharacteristicUuid = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Adapter broadcasts are acted on only after a Connector callback is attached.
        if (this.callback != null) {
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_SCAN_MODE", -1);
                intent.getIntExtra("android.bluetooth.adapter.extra.SCAN_MODE", -1);
            } else if (!"android.bluetooth.adapter.action.SCAN_MODE_CHANGED".equals(action)
                    && !"android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
                if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                    DoorLockManager manager = this.callback.manager;
                    manager.log("ended search device");
                    // Discovery ended with no lock matched: scanning restarts only in auto-connect
                    // mode. deviceFound is set by the FOUND handling further down.
                    if (!manager.deviceFound && manager.autoConnect) {
                        manager.retryScan();
                    }
                } else {
                    "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED".equals(action);
                }
            }
        }
        // Adapter-level broadcasts carry no device extra, so device is null for them and the
        // device handling below is skipped.
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if ("android.bluetooth.device.action.FOUND".equals(action)) {
            device.getName();
            device.getAddress();
        }
        if (this.callback != null && device != null) {
            boolean isFound = "android.bluetooth.device.action.FOUND".equals(action);
            byte[] deviceIdBytes = null;
            if (isFound) {
                intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short) 0);
                // Stored before matching, so the device is kept even when the id lookup below
                // fails.
                this.devices.put(device.getAddress(), device);
                DoorLockManager manager = this.callback.manager;
                String publicDeviceId;
                boolean isOwnDevice;
                try {
                    Context managerContext = manager.context;
                    ArrayList<DeviceInfo2> deviceList = SettingsUtil.getDeviceList(managerContext);
                    // The stored id is read only when the selected index lies inside the saved
                    // list and the id is non-empty; otherwise deviceIdBytes stays null, building
                    // the string throws, and the catch ignores the broadcast.
                    if (deviceList.size() > SettingsUtil.getSelectedIndex(managerContext)) {
                        String storedId = deviceList.get(SettingsUtil.getSelectedIndex(managerContext)).deviceId;
                        if (storedId != null && storedId.length() > 0) {
                            deviceIdBytes = q_2.e(storedId);
                        }
                    }
                    // Example: an id of A1B2C3D4E5F6 gives the public id A1B2C3D4FF00. The address
                    // is compared with its colons removed, so AA:BB:CC:DD:EE:FF is tested as
                    // AABBCCDDEEFF.
                    String deviceId = new String(deviceIdBytes).toUpperCase();
                    // The public device id replaces the last two bytes of the device id with FF00
                    publicDeviceId = deviceId.substring(0, deviceId.length() - 4) + "FF00";
                    manager.log("deviceId = ".concat(deviceId));
                    manager.log("publicDeviceId = " + publicDeviceId);
                    manager.log("cashReaderDeviceId = 00000000FF00");
                    manager.log("device.getAddress() = " + device.getAddress().replaceAll(":", ""));
                    device.getAddress().replaceAll(":", "");
                    isOwnDevice = deviceId.equals(device.getAddress().replaceAll(":", ""));
                } catch (Exception e) {
                    // Any failure in the lookup, such as an id under four characters making
                    // substring throw, abandons matching for this broadcast.
                    e.printStackTrace();
                    return;
                }
                Context managerContext = manager.context;
                try {
                    // Matches are tried in order: own id, public id, then the fixed reader address
                    // 00000000FF00. Each match sets deviceFound, stops discovery, records
                    // connectType 0, 1 or 2 and connects; only the public match sends the public
                    // device key.
                    if (isOwnDevice) {
                        manager.deviceFound = Boolean.TRUE;
                        manager.receiver.stopScan();
                        manager.connectType = 0;
                        manager.receiver.connect(managerContext, device, DoorLockManager.getDeviceKey(manager), SettingsUtil.getAuthKey(managerContext));
                        return;
                    }
                    if (publicDeviceId.equals(device.getAddress().replaceAll(":", ""))) {
                        manager.deviceFound = Boolean.TRUE;
                        manager.receiver.stopScan();
                        manager.connectType = 1;
                        manager.receiver.connect(managerContext, device, DoorLockManager.getPublicDeviceKey(manager), SettingsUtil.getAuthKey(managerContext));
                        return;
                    }
                    if ("00000000FF00".equals(device.getAddress().replaceAll(":", ""))) {
                        manager.deviceFound = Boolean.TRUE;
                        manager.receiver.stopScan();
                        manager.connectType = 2;
                        manager.receiver.connect(managerContext, device, DoorLockManager.getDeviceKey(manager), SettingsUtil.getAuthKey(managerContext));
                    }
                    // A device that matches none leaves discovery running and deviceFound
                    // untouched.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // BONDING remembers the device; a later BONDED for the same address logs the pairing
            // and clears it. Other bond states do nothing.
            if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
                device.getBondState();
                if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                    this.pendingDevice = device;
                    return;
                }
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    BluetoothDevice pending = this.pendingDevice;
                    if (pending != null && pending.getAddress().equals(device.getAddress())) {
                        this.callback.manager.log("pairing device");
                        this.pendingDevice = null;
                        return;
                    }
                }
            } else if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)
                    || "android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
                device.getBondState();
            }
        }
    }

    // Throws InitException when the platform has no Bluetooth adapter, before the listener or
    // UUIDs are set.
    public BleCardKeyReceiver(CardKeyListener listener) {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        this.adapter = defaultAdapter;
        if (defaultAdapter == null) {
            throw new InitException();
        }
        this.listener = listener;
        UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
        descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
        UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
        serviceUuid = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        rxCharacteristicUuid = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
        txCharacteristicUuid = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    }

    // Any previous GATT link is disconnected and closed first, so at most one connection is held.
    // With autoConnect false, connectGatt makes one direct attempt instead of waiting for the lock
    // to appear.
    public final void connect(Context context, BluetoothDevice bluetoothDevice, final byte[] deviceKey, final byte[] authKey) {
        BluetoothGatt bluetoothGatt = this.gatt;
        if (bluetoothGatt != null) {
            bluetoothGatt.discoverServices();
            this.gatt.disconnect();
            this.gatt.close();
            this.gatt = null;
        }
        this.gatt = bluetoothDevice.connectGatt(context, false, new BluetoothGattCallback() {
            @Override // android.bluetooth.BluetoothGattCallback
            public final void onServicesDiscovered(BluetoothGatt bluetoothGatt2, int i) {
                // Status 0 is GATT_SUCCESS; on any other status nothing is set up and no connected
                // event is sent.
                if (i == 0) {
                    List<BluetoothGattService> services = BleCardKeyReceiver.this.gatt.getServices();
                    UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
                    if (services == null) {
                        return;
                    }
                    for (int i2 = 0; i2 < services.size(); i2++) {
                        Objects.toString(services.get(i2).getUuid());
                    }
                    // Reset here so every new link starts the step count at zero before the
                    // descriptor write begins the exchange.
                    BleCardKeyReceiver.this.writeCount = 0;
                    // Notifications and their descriptor both belong to the tx characteristic;
                    // outgoing packets go to rx in writePacket.
                    BluetoothGattCharacteristic characteristic = BleCardKeyReceiver.this.gatt.getService(BleCardKeyReceiver.serviceUuid).getCharacteristic(BleCardKeyReceiver.txCharacteristicUuid);
                    // Bit value 2 is PROPERTY_READ; the flag and the read result are only logged.
                    boolean z = (characteristic.getProperties() & 2) != 0;
                    boolean readCharacteristic = BleCardKeyReceiver.this.gatt.readCharacteristic(characteristic);
                    BleCardKeyReceiver.this.gatt.setCharacteristicNotification(characteristic, true);
                    String str2 = "setCharacteristicNotification 결과 : " + readCharacteristic + "->" + z;
                    CardKeyListener cardKeyListener = BleCardKeyReceiver.this.listener;
                    ((CardKeyCallback) cardKeyListener).log(str2);
                    // Writing ENABLE_NOTIFICATION_VALUE to the 0x2902 client configuration
                    // descriptor makes the lock push tx notifications; completion of this write
                    // lands in onDescriptorWrite, which sends the first command.
                    BluetoothGattDescriptor descriptor = BleCardKeyReceiver.this.gatt.getService(BleCardKeyReceiver.serviceUuid).getCharacteristic(BleCardKeyReceiver.txCharacteristicUuid).getDescriptor(BleCardKeyReceiver.descriptorUuid);
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    BleCardKeyReceiver.this.gatt.writeDescriptor(descriptor);
                    // The connected event is reported only after the descriptor write is issued,
                    // and through handler rather than on the GATT callback thread.
                    BleCardKeyReceiver.this.handler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            DoorLockManager doorLockManager = ((CardKeyCallback) BleCardKeyReceiver.this.listener).manager;
                            doorLockManager.log("connected bluetooth");
                            doorLockManager.connectionListener.notifyConnection(Boolean.TRUE, doorLockManager.connectType);
                        }
                    });
                }
            }

            @Override // android.bluetooth.BluetoothGattCallback
            public final void onCharacteristicWrite(BluetoothGatt bluetoothGatt2, BluetoothGattCharacteristic bluetoothGattCharacteristic, int i) {
                int unused = BleCardKeyReceiver.this.writeCount;
            }

            @Override // android.bluetooth.BluetoothGattCallback
            public final void onConnectionStateChange(BluetoothGatt bluetoothGatt2, int i, int i2) {
                super.onConnectionStateChange(bluetoothGatt2, i, i2);
                String message = android.support.v4.media.a_2.f("onConnectionStateChange newState = ", i2);
                ((CardKeyCallback) BleCardKeyReceiver.this.listener).log(message);
                // newState 2 is STATE_CONNECTED and starts service discovery; 0 is
                // STATE_DISCONNECTED and reports the loss. Other states are only logged.
                if (i2 != 0) {
                    if (i2 == 2) {
                        bluetoothGatt2.discoverServices();
                        return;
                    }
                    return;
                }
                // Posted so the disconnect report and the auto-connect rescan run on handler's
                // thread.
                BleCardKeyReceiver.this.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        DoorLockManager doorLockManager = ((CardKeyCallback) BleCardKeyReceiver.this.listener).manager;
                        doorLockManager.log("disconnected bluetooth");
                        doorLockManager.connectionListener.notifyConnection(Boolean.FALSE, doorLockManager.connectType);
                        if (doorLockManager.autoConnect) {
                            doorLockManager.retryScan();
                        }
                    }
                });
            }

            @Override // android.bluetooth.BluetoothGattCallback
            public final void onCharacteristicRead(BluetoothGatt bluetoothGatt2, BluetoothGattCharacteristic characteristic, int i) {
                super.onCharacteristicRead(bluetoothGatt2, characteristic, i);
            }

            @Override // android.bluetooth.BluetoothGattCallback
            public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt2, BluetoothGattCharacteristic characteristic) {
                CommandPacket.toHex(characteristic.getValue());
                int unused = BleCardKeyReceiver.this.writeCount;
                final CardKeyCallback cardKeyCallback = (CardKeyCallback) BleCardKeyReceiver.this.listener;
                cardKeyCallback.log("onCharacteristicRead onCharChanged : " + CommandPacket.toHex(characteristic.getValue()) + ", count = " + BleCardKeyReceiver.this.writeCount);
                String hex2 = CommandPacket.toHex(characteristic.getValue());
                byte[] value = characteristic.getValue();
                // Replies are told apart by hex prefix: 000D2800000BB501 answers the B5 auth-key
                // command and 000B28000009BD01 answers the BD device-key command. Any other
                // notification is taken as the cue to send the next auth-key chunk.
                int indexOf = hex2.indexOf("000D2800000BB501");
                // A B5 reply counts only after the device-key step (writeCount above 1). Hex
                // character 19 is the low digit of byte 9, so a byte 0x01 there gives intValue 1,
                // reported as success.
                if (indexOf == 0 && BleCardKeyReceiver.this.writeCount > 1) {
                    final int intValue = Integer.valueOf(hex2.substring(19, 20)).intValue();
                    final int errorCode = q_2.m(q_2.d(10, 1, value));
                    cardKeyCallback.log("onCharacteristicRead result : " + intValue + ", errorCode = " + errorCode);
                    BleCardKeyReceiver.this.handler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            CardKeyListener cardKeyListener = BleCardKeyReceiver.this.listener;
                            int i2 = errorCode;
                            String[] strArr = BleCardKeyReceiver.labels;
                            // Example: errorCode 4 gives Room Number; 20 lies outside labels and
                            // gives 20.
                            String label = (i2 >= 0 && i2 < strArr.length) ? strArr[i2] : String.valueOf(i2);
                            ((CardKeyCallback) cardKeyListener).onResult(i2, label, intValue == 1);
                        }
                    });
                } else if (hex2.indexOf("000B28000009BD01") == 0 && (BleCardKeyReceiver.this.writeCount > 1 || Integer.valueOf(hex2.substring(17, 18)).intValue() != 1)) {
                    final int intValue2 = Integer.valueOf(hex2.substring(17, 18)).intValue();
                    cardKeyCallback.log(android.support.v4.media.a_2.f("onCharacteristicRead result : ", intValue2));
                    // Only failures produce a callback here; a success waits for the later B5
                    // reply.
                    if (intValue2 != 1) {
                        BleCardKeyReceiver.this.handler.post(new Runnable() {
                            @Override // java.lang.Runnable
                            public final void run() {
                                ((CardKeyCallback) BleCardKeyReceiver.this.listener).onResult(-1, "auth error", intValue2 == 1);
                            }
                        });
                    }
                } else if (BleCardKeyReceiver.this.writeCount < 4) {
                    Exception[] errors = PacketConstants.ERRORS;
                    // The auth key is sent in three parts: 12, 18 and 2 bytes
                    byte[] bArr = new byte[12];
                    byte[] bArr2 = new byte[18];
                    byte[] bArr3 = new byte[2];
                    byte[] bArr4 = authKey;
                    // Key bytes 0-11 fill the first chunk, 12-29 the second and 30-31 the third; a
                    // key shorter than 32 bytes leaves the rest zero.
                    for (int i2 = 0; i2 < bArr4.length; i2++) {
                        if (i2 < 12) {
                            bArr[i2] = bArr4[i2];
                        } else if (12 <= i2 && i2 < 30) {
                            bArr2[i2 - 12] = bArr4[i2];
                        } else {
                            bArr3[(i2 - 12) - 18] = bArr4[i2];
                        }
                    }
                    CommandPacket[] commandPacketArr = {new CommandPacket(), new CommandPacket(), new CommandPacket()};
                    // Only the first chunk holds the frame header (STX, address, length, command
                    // B5, sub 01); the index byte counts down 02, 01, 00 across the three chunks.
                    commandPacketArr[0].putHex(1, "Header Index", "02");
                    commandPacketArr[0].putHex(1, "Header Length", "2E");
                    commandPacketArr[0].putHex(1, "STX", "7B");
                    commandPacketArr[0].putHex(2, "Address", "0000");
                    commandPacketArr[0].putHex(1, "Length", "28");
                    commandPacketArr[0].putHex(1, "Command", "B5");
                    commandPacketArr[0].putHex(1, "Sub", "01");
                    commandPacketArr[0].putBytes(12, "Data", bArr);
                    commandPacketArr[0].updateLength("Header Length");
                    commandPacketArr[0].updateLength("Length");
                    commandPacketArr[1].putHex(1, "Index", "01");
                    commandPacketArr[1].putHex(1, "BLE Length", "2E");
                    commandPacketArr[1].putBytes(18, "Data", bArr2);
                    commandPacketArr[1].updateLength("BLE Length");
                    commandPacketArr[2].putHex(1, "Index", "00");
                    commandPacketArr[2].putHex(1, "BLE Length", "2E");
                    commandPacketArr[2].putBytes(2, "Data", bArr3);
                    CommandPacket lastPacket = commandPacketArr[2];
                    // Checksum and ETX go on the last chunk only. Example: if the summed bytes
                    // total 0x1F3, the byte cast keeps 0xF3 and the mask gives 0x51.
                    int headerSum = CommandPacket.sum(lastPacket.headerFields);
                    // Checksum: sum of all header and body bytes, masked with 0x55
                    lastPacket.putBytes(1, "Checksum", new byte[]{(byte) ((byte) (CommandPacket.sum(lastPacket.fields) + headerSum) & 0x55)});
                    CommandPacket etxPacket = commandPacketArr[2];
                    LinkedHashMap<String, PacketField> fields = etxPacket.fields;
                    // ETX is added after the checksum so it is left out of the sum.
                    fields.put("ETX", etxPacket.new PacketField("ETX", 1));
                    byte[] etx = CommandPacket.hexToBytes("7D");
                    CommandPacket.setFieldValue(fields.get("ETX"), etx);
                    commandPacketArr[1].updateLength("BLE Length");
                    // writeCount - 1 selects the chunk, so this step expects writeCount to be 1 to
                    // 3.
                    BleCardKeyReceiver.this.writePacket(commandPacketArr[BleCardKeyReceiver.this.writeCount - 1]);
                }
                // Raised on every notification, matched or not, so each one moves the exchange a
                // step.
                BleCardKeyReceiver.this.writeCount++;
            }

            @Override // android.bluetooth.BluetoothGattCallback
            public final void onDescriptorWrite(BluetoothGatt bluetoothGatt2, BluetoothGattDescriptor bluetoothGattDescriptor, int i) {
                ((CardKeyCallback) BleCardKeyReceiver.this.listener).log("onDescriptorWrite");
                super.onDescriptorWrite(bluetoothGatt2, bluetoothGattDescriptor, i);
                Exception[] errors = PacketConstants.ERRORS;
                // Builds the single BD command with the 8-byte device key, checksum and ETX,
                // writes it, and moves writeCount from 0 to 1 so the next notification is read as
                // its reply.
                CommandPacket commandPacket = new CommandPacket();
                commandPacket.putHex(1, "Header Index", "00");
                commandPacket.putHex(1, "Header Length", "12");
                commandPacket.putHex(1, "STX", "7B");
                commandPacket.putHex(2, "Address", "0000");
                commandPacket.putHex(1, "Length", "10");
                commandPacket.putHex(1, "Command", "BD");
                commandPacket.putHex(1, "Sub", "01");
                commandPacket.putBytes(8, "Data", deviceKey);
                LinkedHashMap<String, PacketField> headerFields = commandPacket.headerFields;
                int headerSum = CommandPacket.sum(headerFields);
                LinkedHashMap<String, PacketField> fields = commandPacket.fields;
                // The mask keeps only bits set in 0x55, so a summed byte of 0xFF is sent as 0x55.
                commandPacket.putBytes(1, "Checksum", new byte[]{(byte) ((byte) (CommandPacket.sum(fields) + headerSum) & 0x55)});
                fields.put("ETX", commandPacket.new PacketField("ETX", 1));
                byte[] etx = CommandPacket.hexToBytes("7D");
                CommandPacket.setFieldValue(fields.get("ETX"), etx);
                // Header Length is taken from the serialized size of the packet so far, checksum
                // and ETX included.
                headerFields.get("Header Length").value = new byte[]{(byte) (commandPacket.toBytes().length + 0)};
                commandPacket.updateLength("Header Length");
                commandPacket.updateLength("Length");
                fields.get("Data").type = "String";
                BleCardKeyReceiver.this.writePacket(commandPacket);
                BleCardKeyReceiver.this.writeCount++;
            }

            @Override // android.bluetooth.BluetoothGattCallback
            public final void onDescriptorRead(BluetoothGatt bluetoothGatt2, BluetoothGattDescriptor bluetoothGattDescriptor, int i) {
                super.onDescriptorRead(bluetoothGatt2, bluetoothGattDescriptor, i);
                ((CardKeyCallback) BleCardKeyReceiver.this.listener).log("onDescriptorRead");
            }

            @Override // android.bluetooth.BluetoothGattCallback
            public final void onMtuChanged(BluetoothGatt bluetoothGatt2, int i, int i2) {
                super.onMtuChanged(bluetoothGatt2, i, i2);
                ((CardKeyCallback) BleCardKeyReceiver.this.listener).log("onMtuChanged");
            }

            @Override // android.bluetooth.BluetoothGattCallback
            public final void onReadRemoteRssi(BluetoothGatt bluetoothGatt2, int i, int i2) {
                super.onReadRemoteRssi(bluetoothGatt2, i, i2);
                ((CardKeyCallback) BleCardKeyReceiver.this.listener).log("onReadRemoteRssi");
            }

            @Override // android.bluetooth.BluetoothGattCallback
            public final void onReliableWriteCompleted(BluetoothGatt bluetoothGatt2, int i) {
                super.onReliableWriteCompleted(bluetoothGatt2, i);
                ((CardKeyCallback) BleCardKeyReceiver.this.listener).log("onReliableWriteCompleted");
            }
        });
    }

    public final void writePacket(CommandPacket commandPacket) {
        // Needs an open link with the service already discovered. The logged status only says
        // whether the write was queued; the lock's acknowledgement comes later through
        // onCharacteristicWrite.
        BluetoothGattCharacteristic characteristic = this.gatt.getService(serviceUuid).getCharacteristic(rxCharacteristicUuid);
        StringBuilder sb = new StringBuilder("writeRXCharacteristic send : ");
        commandPacket.toString();
        sb.append(commandPacket.toString());
        CardKeyCallback cardKeyCallback = (CardKeyCallback) this.listener;
        cardKeyCallback.log(sb.toString());
        characteristic.setValue(commandPacket.toBytes());
        cardKeyCallback.log("writeRXCharacteristic send status : " + this.gatt.writeCharacteristic(characteristic));
    }

    public final void stopScan() {
        // When discovery is not running this only drops the pending timed stop.
        this.handler.removeCallbacks(this.stopScanTask);
        if (this.adapter.isDiscovering()) {
            this.adapter.cancelDiscovery();
        }
    }
}
