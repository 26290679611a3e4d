/*
 * Runs one Bluetooth LE session with a door lock: it scans for a matching device, connects over
 * GATT, discovers the lock's service, turns on indications, verifies the lock's challenge replies
 * and reports each outcome as a local broadcast. Control moves from scanCallback to
 * GattConnectTask and then through gattCallback events, with timed steps posted on a single
 * Handler as ConnectionStepTask objects that are told apart by an int index. The fields state,
 * phase, session and gatt are shared by the callbacks and the static helpers. Incoming
 * notifications are reassembled into receivedData and then dispatched on their first payload byte.
 */
package app.doorlock2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.nio.ByteBuffer;
import java.util.Arrays;

import logging.ErrorLogger;

@SuppressLint("MissingPermission")
public final class DoorLockConnection {

	/**
	 * Supplies scanCount and positions for filtering scanned devices, and keyData for the final
	 * key check in handleReply.
	 */
	public final SmartKeyConfig keyStore;
	public final Context context;

	/**
	 * The constructor sets this to null. onCharacteristicWrite arms replyTimeout only when the
	 * written value is this same array object, compared by reference.
	 */
	public byte[] pendingWrite = new byte[17];

	/**
	 * Each task is bound to this connection with its own index from 0 to 17, and all of them run
	 * on handler. A pending step is cancelled only by removeCallbacks on the same object.
	 */
	public final ConnectionStepTask scanTimeout;
	public final ConnectionStepTask serviceReady;
	public final ConnectionStepTask authTimeout;
	public final ConnectionStepTask authSuccessTask;
	public final ConnectionStepTask replyTimeout;
	public final ConnectionStepTask requestTask;
	public final ConnectionStepTask ackDelayA;
	public final ConnectionStepTask ackDelayB;
	public final ConnectionStepTask ackDelayC;
	public final ConnectionStepTask authFailTimeout;
	public final ConnectionStepTask openTimeout;
	public final ConnectionStepTask disconnectTimeout;
	public final ConnectionStepTask reconnectTimeout;
	public final ConnectionStepTask discoverTimeout;
	public final ConnectionStepTask specialRequestTask;
	public final ConnectionStepTask specialNameTimeout;
	public final ConnectionStepTask connectWatchdog;
	public final ConnectionStepTask closeDelay;
	public BluetoothGatt gatt;
	/**
	 * Progress marker set along the way: 1 connected, 3 services found, 4 indications requested, 5
	 * authenticated, 7 reply checked, 8 command written, 9 open reply, 10 open finished.
	 */
	public int state;
	public boolean scanning;
	public LockSession session;
	public boolean authenticated;
	public BluetoothGattCharacteristic notifyCharacteristic;
	public BluetoothGattCharacteristic writeCharacteristic;
	public boolean connecting;
	public boolean notifying;
	/**
	 * Starts at -1, and the scan callback sets it to 4 when it accepts a device. Notification type
	 * 1 is handled only in phase 0, type 2 only in phase 2, and other types only in phase 1. Phase
	 * 5 marks the wait for closeDelay.
	 */
	public int phase;
	public final Handler handler;
	/**
	 * Holds the payload of the current message; during multi-packet reassembly, receiveBuffer
	 * writes into this same array.
	 */
	public byte[] receivedData;
	public ByteBuffer receiveBuffer;
	public final BluetoothHelper btHolder;

	public final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
		{
			ErrorLogger.Companion.log("[20220602] scanned raw : " +device.getName());

			String deviceName = device.getName();
			// Only devices with a name of exactly eight characters go further; devices with no
			// name are skipped.
			if (deviceName == null || device.getName().length() != 8) return;
			ErrorLogger.Companion.log("[20220602] scanned : " +device.getName());

			DoorLockConnection bleManager = DoorLockConnection.this;
			// Once a device is accepted, phase is no longer negative, so every later scan result
			// is ignored.
			if (bleManager.phase >= 0) return;

			LockSession newSession = new LockSession(device);
			// The RSSI floor is picked from BluetoothHelper by LockSession.hasFlag; a signal at or
			// below it is rejected.
			int rssiThreshold = LockSession.hasFlag ? BluetoothHelper.retryCount : BluetoothHelper.timeoutMs;
			if (rssi <= rssiThreshold) return;

			int scanCount = bleManager.keyStore.scanCount;
			// Java's % keeps the sign, so -3 % 1024 is -3 and adding 1024 gives 1021. Example: a
			// scanCount of 2050 maps to 2 and matches a deviceNumber of 2.
			int scanGroup = scanCount % 1024;
			if (scanGroup < 0) scanGroup += 1024;
			int deviceGroup = LockSession.deviceNumber % 1024;
			if (deviceGroup < 0) deviceGroup += 1024;
			if (scanGroup != deviceGroup) return;

			// subCode 15 is rejected and 1 or 8 pass straight through. Any other subCode must be
			// 0, with a groupCode found in keyStore.positions.
			if (LockSession.subCode == 15) return;
			if (LockSession.subCode != 1 && LockSession.subCode != 8) {
				if (!bleManager.keyStore.positions.contains(LockSession.groupCode) || LockSession.subCode != 0) return;
			}

			// The delay argument is ignored when disabling; scanning stops before the connect
			// begins.
			bleManager.setScanning(-1, false);
			bleManager.phase = 4;
			bleManager.session = newSession;

			// Without a valid checksum, phase stays 4 and the session stays set, but no connection
			// is started.
			if (LockSession.checksumValid) {
				int targetGroup = LockSession.groupCode;
				Intent intent = new Intent("com.messerschmitt.mstblelib.ACTION_CONNECT_TO");
				intent.putExtra("com.messerschmitt.mstblelib.EXTRA_DATA", targetGroup);
				LocalBroadcastManager.getInstance(bleManager.context).sendBroadcast(intent);

				BluetoothDevice bleDevice = bleManager.session.device;
				// A connect starts only when no gatt exists. The watchdog fires after 10 s unless
				// a disconnect, closeGatt, disconnectGatt or stopNotifications removes it first.
				if (bleManager.gatt == null) {
					bleManager.handler.postDelayed(bleManager.connectWatchdog, 10000L);
					new Handler(Looper.getMainLooper()).post(new GattConnectTask(bleManager, bleDevice));
				}
			}
		}
	};

	public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
		{
			byte[] newData = characteristic.getValue();

			if (newData == null || newData.length == 0) return;
			// Turns a signed byte into 0..255, so -1 becomes 255.
			int first = ((int) newData[0] + 256) % 256;
			if (first == 0xff) {
				stopNotifications();
				return;
			}
			if (newData.length > 1) {
				// multi-packet message: high nibble is the last packet index, low nibble the current one
				if (first > 15) {
					// Packet index 0 starts a new message and sizes the buffer as (last index + 1)
					// * packet length - 1, pre-filled with 0xff. Example: header 0x20 on 20-byte
					// packets gives 3 * 20 - 1 = 59 bytes.
					if ((first & 0xf) == 0) {
						receivedData = new byte[((first >> 4) + 1) * newData.length - 1];
						for (int i0 = 0; i0 < receivedData.length; ++i0) {
							receivedData[i0] = (byte) -1;
						}
						receiveBuffer = ByteBuffer.wrap(receivedData);
					}
					// A packet that arrives with no buffer started, or that would overflow the
					// buffer, drops the message; its later packets are then dropped too until the
					// next index-0 packet.
					if (receiveBuffer == null || receiveBuffer.remaining() < newData.length - 1) {
						receiveBuffer = null;
						return;
					}
					receiveBuffer.put(Arrays.copyOfRange(newData, 1, newData.length));
				} else {
					receivedData = Arrays.copyOfRange(newData, 1, newData.length);
				}
				// Dispatch waits until the current index equals the last index. Header 0x22
				// completes a three-packet message, and 0x00 completes at once. Headers 0x01 to
				// 0x0F never match, so their payload is stored but not dispatched.
				if (first >> 4 != (first & 0xf)) return;
			} else {
				// A single-byte notification is used whole, header byte included.
				receivedData = Arrays.copyOf(newData, newData.length);
			}
			if (receivedData.length == 0) return;
			int firstBB = ((int) receivedData[0] + 256) % 256;
			switch (firstBB) {
				case 0xff: return;
				case 0:    return;
				case 1: {
					if (phase != 0) return;
					if (receivedData.length <= 1) return;
					int sub = receivedData[1];
					sub = (sub + 256) % 256;
					// After masking, 4 and 6 are replies passed to handleReply with 11 or 16
					// bytes. Cases that break go on to the 16-byte authentication check below, and
					// every other value reports an auth failure and tears down.
					sub &= 110;
					switch (sub) {
						case 2:
						case 3:
							break;

						case 4:
							if (receivedData.length <= 10) return;
							handler.removeCallbacks(replyTimeout);
							handleReply(Arrays.copyOf(receivedData, 11));
							return;

						case 6:
							if (receivedData.length <= 15) return;
							handler.removeCallbacks(replyTimeout);
							handleReply(Arrays.copyOf(receivedData, 16));
							return;

						case 16:
							break;
						case 17:
							break;
						case 18:
							break;
						case 19:
							break;

						default:
							if (phase == 0) {
								broadcast("com.messerschmitt.mstblelib.ERROR_AUTH_FAILED");
							}
							stopNotifications();
							return;
					}
					if (receivedData.length <= 15) return;
					handler.removeCallbacks(authTimeout);
					authenticated = true;
					byte[] fullData = Arrays.copyOf(receivedData, 16);
					handler.removeCallbacks(authTimeout);
					state = 5;
					authenticated = true;
					pendingWrite = null;

					// validate the authentication response against the device number
					LockSession current = session;
					byte[] buffer = current.buffer;
					// state is reset to 0 before checking, so a reply that fails any check leaves
					// the session unaccepted.
					for (int i = 0; i < 16; ++i) buffer[i] = fullData[i];
					current.state = 0;
					boolean valid = false;
					// Byte 0 with bit 4 cleared must be 1 (0x01 or 0x11), and byte 1 masked with
					// 0x13 must be at least 2.
					if (buffer.length == 16
							&& ((buffer[0] & 0xff) & 0xef) == 1
							&& ((buffer[1] & 0xff) & 0x13) >= 2) {
						current.deviceId = LockSession.deviceNumber & 0x3ff;
						current.checksum = BleUtils.checksum(14, buffer);
						// The checksum over the first 14 bytes must equal the checksum keyed with
						// the low 10 bits of deviceNumber.
						if (current.checksum == BleUtils.keyedChecksum(current.deviceId, 14, 0, buffer)) {
							for (int i = 0; i < 6; ++i) current.serialBytes[i] = buffer[i + 2];
							for (int i = 0; i < 6; ++i) current.codeBytes[i] = buffer[i + 8];
							int flags = buffer[1] & 0xff;
							// Bit 0x10 is tested first. Flags 0x12 give state 3, which expects a
							// 16-byte reply in handleReply; flags 0x02 give state 2, which expects
							// an 11-byte reply.
							if ((flags & 0x10) == 16) {
								current.state = 3;
							} else if ((flags & 0x12) == 2) {
								current.state = 2;
							}
							valid = current.state > 1;
						}
					}
					if (valid) {
						// The next step runs through authSuccessTask after 100 ms.
						handler.postDelayed(authSuccessTask, 100L);
						return;
					}
					broadcast("com.messerschmitt.mstblelib.ERROR_DEVICE_RESPONSE");
					stopNotifications();
					return;
				}
				case 2: {
					if (phase != 2) return;
					// A 16-byte reply answers the open request, a 1-byte reply ends the open, and
					// a 2-byte reply waits for closeDelay. Any other length is ignored.
					if (receivedData.length == 16) {
						handler.removeCallbacks(authFailTimeout);
						byte[] lockLevel = Arrays.copyOf(receivedData, 16);
						handler.removeCallbacks(authFailTimeout);
						handler.postDelayed(openTimeout, 5000L);
						state = 9;
						// A zero at byte 6 means the door opened; any other value broadcasts a
						// failure with a text extra. Either way, openTimeout stays armed for 5 s.
						if (lockLevel[6] == 0x00) {
							broadcast("com.messerschmitt.mstblelib.ACTION_OPEN_THE_DOOR");
						} else {
							Intent intent = new Intent("com.messerschmitt.mstblelib.ACTION_OPEN_THE_DOOR_FAILED");
							intent.putExtra("com.messerschmitt.mstblelib.EXTRA_DATA", "invalid Key Data");
							LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
						}
					} else if (receivedData.length == 1) {
						handler.removeCallbacks(openTimeout);
						handler.removeCallbacks(openTimeout);
						state = 10;
						stopNotifications();
					} else if (receivedData.length == 2) {
						// Phase 5 makes the next disconnect event only switch phase back to 2,
						// instead of tearing the connection down.
						phase = 5;
						handler.removeCallbacks(openTimeout);
						handler.postDelayed(closeDelay, 4000L);
					}
					return;
				}
				case 3: {
					if (receivedData.length <= 1) return;
					int errCode = receivedData[1];
					errCode = (errCode + 256) % 256;
					// Error codes 1 to 8 lead to handleAuthFailure, and any other code is ignored.
					switch (errCode) {
						case 1: break;
						case 2: break;
						case 3: break;
						case 4: break;
						case 5: break;
						case 6: break;
						case 7: break;
						case 8: break;
						default: return;
					}
					handleAuthFailure();
					return;
				}
				default: {
					if (phase != 1) return;
					byte[] nameBufFull = new byte[32];
					byte[] nameBuf16 = new byte[16];
					handler.removeCallbacks(specialNameTimeout);
					// requestTask is scheduled whether or not a usable name is found.
					handler.postDelayed(requestTask, 100L);
					String specialName;
					// Bytes 16 to 47 are preferred for the name, then the first 16 bytes, and
					// "Special" is the last fallback. The i < 48 bound keeps the copy inside the
					// 32-byte buffer.
					if (receivedData.length > 16) {
						for (int i = 16; i < receivedData.length && i < 48; ++i) nameBufFull[i - 16] = receivedData[i];
						for (int i = 0; i < 16; ++i) nameBuf16[i] = receivedData[i];
						specialName = BleUtils.readAsciiString(nameBufFull);
						if (specialName.length() < 1) {
							specialName = BleUtils.readAsciiString(nameBuf16);
						}
						if (specialName.length() < 1) {
							specialName = "Special";
						}
					} else {
						for (int i = 0; i < receivedData.length; ++i) nameBuf16[i] = receivedData[i];
						specialName = BleUtils.readAsciiString(nameBuf16);
						if (specialName.length() < 1) {
							specialName = "Special";
						}
					}
					Intent intent = new Intent("com.messerschmitt.mstblelib.ACTION_SPECIAL_NAME");
					intent.putExtra("com.messerschmitt.mstblelib.EXTRA_DATA", specialName);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					return;
				}
			}
		}

		@Override
		public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
			// Failed writes are ignored. The written array is compared by reference, which chains
			// the keys: key 0 leads to ackDelayA, key 1 to ackDelayB, key 2 to ackDelayC when key
			// 3 is longer than 16 bytes and otherwise to authFailTimeout, and key 3 to
			// authFailTimeout.
			if (status != BluetoothGatt.GATT_SUCCESS) return;
			try {
				if (characteristic.getValue() == pendingWrite) {
					handler.postDelayed(replyTimeout, 600L);
				}
				if (characteristic.getValue() == LockSession.getKey(0)) {
					handler.postDelayed(ackDelayA, 50L);
				}
				if (characteristic.getValue() == LockSession.getKey(1)) {
					handler.postDelayed(ackDelayB, 50L);
				}
				if (characteristic.getValue() == LockSession.getKey(2)) {
					if ((LockSession.getKey(3)).length > 16) {
						handler.postDelayed(ackDelayC, 50L);
					} else {
						handler.postDelayed(authFailTimeout, 1500L);
					}
				}
				if (characteristic.getValue() == LockSession.getKey(3)) {
					handler.postDelayed(authFailTimeout, 1500L);
				}
			} catch (UnknownError e) {
				return;
			}
		}

		@Override
		public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
		{
			switch (newState) {
				// Arms a 3 s discovery timeout, cancels the reconnect timeout set by setScanning,
				// stops scanning, then discovers services.
				case BluetoothProfile.STATE_CONNECTED:
					handler.postDelayed(discoverTimeout, 3000L);
					handler.removeCallbacks(reconnectTimeout);
					state = 1;
					setScanning(-1, false);
					gatt.discoverServices();
					return;
				case BluetoothProfile.STATE_DISCONNECTED:

					// A disconnect in phase 5 keeps gatt and session, and only moves phase back to
					// 2.
					if (phase == 5) {
						phase = 2;
						return;
					}

					// Any other disconnect cancels the pending timers, closes and clears gatt,
					// clears session and announces the finish.
					handler.removeCallbacks(connectWatchdog);

					handler.removeCallbacks(reconnectTimeout);

					handler.removeCallbacks(disconnectTimeout);
					try {
						BluetoothGatt currentGatt = DoorLockConnection.this.gatt;
						if (currentGatt != null) {
							currentGatt.close();
							DoorLockConnection.this.gatt = null;
						}
						session = null;
						broadcast("com.messerschmitt.mstblelib.ACTION_FINISH_OPEN");

					} catch (UnknownError e) {
						return;
					}
			}
		}

		@Override
		public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
		{
			// Before authentication (state below 5), a completed descriptor write clears
			// pendingWrite.
			if (state < 5) pendingWrite = null;
		}

		@Override
		public final void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
			// Both characteristics are cleared first, so a failed lookup leaves them null.
			// serviceReady is posted after 300 ms only when the service and both characteristics
			// are found.
			notifyCharacteristic = null;
			writeCharacteristic = null;
			state = 3;
			Handler handler = DoorLockConnection.this.handler;
			handler.removeCallbacks(discoverTimeout);
			if (gatt == null) {
				return;
			}

			BluetoothGattService service = gatt.getService(BleUtils.serviceUuid);
			if (service == null) return;

			notifyCharacteristic = service.getCharacteristic(BleUtils.characteristicUuid);
			if (notifyCharacteristic == null) return;

			writeCharacteristic = service.getCharacteristic(BleUtils.keyUuid);
			if (writeCharacteristic != null) {
				handler.postDelayed(DoorLockConnection.this.serviceReady, 300L);
			}
		}
	};

	@TargetApi(21)
	public DoorLockConnection(BluetoothHelper btHolder, Context context, SmartKeyConfig keyStore)
	{
		this.btHolder = btHolder;
		this.keyStore = keyStore;
		this.context = context;
		btHolder.getAdapter().getBluetoothLeScanner();
		// A no-argument Handler binds to the calling thread's Looper, so this constructor must run
		// on a thread that has one.
		handler = new Handler();
		scanTimeout = new ConnectionStepTask(this, 0);
		serviceReady = new ConnectionStepTask(this, 1);
		authTimeout = new ConnectionStepTask(this, 2);
		authSuccessTask = new ConnectionStepTask(this, 3);
		replyTimeout = new ConnectionStepTask(this, 4);
		requestTask = new ConnectionStepTask(this, 5);
		ackDelayA = new ConnectionStepTask(this, 6);
		ackDelayB = new ConnectionStepTask(this, 7);
		ackDelayC = new ConnectionStepTask(this, 8);
		authFailTimeout = new ConnectionStepTask(this, 9);
		openTimeout = new ConnectionStepTask(this, 10);
		disconnectTimeout = new ConnectionStepTask(this, 11);
		reconnectTimeout = new ConnectionStepTask(this, 12);
		discoverTimeout = new ConnectionStepTask(this, 13);
		specialRequestTask = new ConnectionStepTask(this, 14);
		specialNameTimeout = new ConnectionStepTask(this, 15);
		connectWatchdog = new ConnectionStepTask(this, 16);
		closeDelay = new ConnectionStepTask(this, 17);

		scanning = false;
		authenticated = false;
		connecting = false;
		notifying = false;
		pendingWrite = null;
		// A negative phase lets the scan callback accept the first matching device.
		phase = -1;
	}

	/**
	 * Writes the session key at index to writeCharacteristic; onCharacteristicWrite then arms the
	 * follow-up step. gatt and writeCharacteristic must already be set.
	 */
	public static void writeCommand(DoorLockConnection connection, int index)
	{
		connection.state = 8;
		try {
			BluetoothGattCharacteristic characteristic = connection.writeCharacteristic;
			characteristic.setValue(LockSession.getKey(index));
			connection.gatt.writeCharacteristic(connection.writeCharacteristic);
		} catch (UnknownError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes at once, without waiting for a disconnect callback, and announces the finish whether
	 * or not a gatt existed.
	 */
	public static void closeGatt(DoorLockConnection connection)
	{
		connection.handler.removeCallbacks(connection.connectWatchdog);
		BluetoothGatt currentGatt = connection.gatt;
		if (currentGatt == null) {
			connection.broadcast("com.messerschmitt.mstblelib.ACTION_FINISH_OPEN");
		} else {
			try {
				currentGatt.close();
				connection.gatt = null;
				connection.session = null;
				connection.broadcast("com.messerschmitt.mstblelib.ACTION_FINISH_OPEN");
			} catch (UnknownError e) {
			}
		}
	}

	/**
	 * authTimeout is armed before the indication descriptor is written, so a missing reply within
	 * 400 ms runs that step. notifyCharacteristic must already be found.
	 */
	public static void enableNotifications(DoorLockConnection connection)
	{
		try {
			connection.authenticated = false;
			connection.handler.postDelayed(connection.authTimeout, 400L);
			connection.gatt.setCharacteristicNotification(connection.notifyCharacteristic, true);
			BluetoothGattDescriptor descriptor = connection.notifyCharacteristic.getDescriptor(BleUtils.descriptorUuid);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
			connection.gatt.writeDescriptor(descriptor);
			connection.state = 4;
		} catch (UnknownError e) {
		}
	}

	/**
	 * Only requests a disconnect; the cleanup and the finish broadcast happen in
	 * onConnectionStateChange. With no gatt, the finish is announced at once.
	 */
	public static void disconnectGatt(DoorLockConnection connection)
	{
		connection.handler.removeCallbacks(connection.connectWatchdog);
		BluetoothGatt currentGatt = connection.gatt;
		if (currentGatt == null) {
			connection.broadcast("com.messerschmitt.mstblelib.ACTION_FINISH_OPEN");
		} else {
			try {
				currentGatt.disconnect();
			} catch (UnknownError e) {
			}
		}
	}

	public final void handleReply(byte[] data)
	{
		handler.removeCallbacks(replyTimeout);
		state = 7;
		LockSession current = session;
		byte previousState = current.state;
		byte[] buffer = current.buffer;
		boolean accepted = false;

		// For a 16-byte reply whose byte 1 has low nibble 6: bytes 7 to 10 are ciphered with
		// keys[2] and XORed with bytes 11 to 14, and the result is ciphered with sessionKey to
		// give the token.
		if (previousState == 3) {
			current.state = 0;
			if (data.length == 16) {
				for (int i = 0; i < 16; ++i) buffer[i] = data[i];
				if (((buffer[0] & 0xff) & 0xef) == 1 && ((buffer[1] & 0xff) & 0xf) == 6) {
					byte[] challenge = current.challenge;
					byte[] response = current.response;
					for (int i = 0; i < 4; ++i) {
						challenge[i] = buffer[i + 7];
						response[i] = buffer[i + 11];
					}
					current.cipheredChallenge = BleUtils.cipher(challenge, BleUtils.keys[2]);
					byte[] unmasked = current.unmasked;
					for (int i = 0; i < 4; ++i) {
						unmasked[i] = (byte) ((response[i] & 0xff) ^ (current.cipheredChallenge[i] & 0xff));
					}
					current.token = BleUtils.cipher(unmasked, current.sessionKey);
					// XOR checksum over the first 15 bytes and the token, compared with the last byte
					current.checksumValue = current.checksumSeed & 0xff;
					for (int i = 0; i < 15; ++i) {
						current.checksumValue = current.checksumValue ^ (buffer[i] & 0xff);
					}
					for (int i = 0; i < 4; ++i) {
						current.checksumValue = current.checksumValue ^ (current.token[i] & 0xff);
					}
					// On a match, the session's flags are filled in and state 3 is restored to
					// mark acceptance.
					if (current.checksumValue == (buffer[15] & 0xff)) {
						byte[] flags = current.flags;
						flags[0] = 1;
						flags[1] = 0;
						flags[2] = 0;
						flags[3] = -128;
						current.state = 3;
						accepted = true;
					}
				}
			}
		}

		// A failed state-3 check leaves state at 0, so this branch runs only for sessions that
		// entered in state 2. It checks an 11-byte reply with low nibble 4 and a seeded 9-byte
		// checksum, and copies bytes 7 and 8 into counterBytes[2] and counterBytes[3].
		if (!accepted && current.state == 2) {
			for (int i = 0; i < 11; ++i) buffer[i] = data[i];
			if (((buffer[0] & 0xff) & 0xef) == 1 && ((buffer[1] & 0xff) & 0xf) == 4
					&& (current.checksumValue = BleUtils.checksum(9, buffer)) == BleUtils.keyedChecksum(current.checksumSeed, 9, 0, buffer)) {
				byte[] counter = current.counterBytes;
				counter[2] = buffer[7];
				counter[3] = buffer[8];
				current.state = 2;
				accepted = true;
			}
		}

		// If the reply is accepted and the key matches keyData, the next request follows after 100
		// ms, using the special task for subCode 1 or 8. Anything else reports a device error and
		// tears down.
		if (accepted) {
			boolean special = LockSession.subCode == 1 || LockSession.subCode == 8;
			if (session.checkKey(keyStore.keyData)) {
				handler.postDelayed(special ? specialRequestTask : requestTask, 100L);
				return;
			}
		}
		broadcast("com.messerschmitt.mstblelib.ERROR_DEVICE_RESPONSE");
		stopNotifications();
	}

	public final void handleAuthFailure()
	{
		handler.removeCallbacks(authFailTimeout);
		// The auth error is broadcast only in phase 0, but teardown happens in every phase.
		if (phase == 0) {
			broadcast("com.messerschmitt.mstblelib.ERROR_AUTH_FAILED");
		}
		stopNotifications();
		return;
	}

	public final void broadcast(String action) {

		// Sends an intent with no extras, delivered only inside this process.
		Intent abc = new Intent(action);
		LocalBroadcastManager.getInstance(this.context).sendBroadcast(abc);
		return;
	}

	@SuppressLint("MissingPermission")
	public final void stopNotifications() {
		try {
			// Disables indications by writing the descriptor; disconnectTimeout runs after 2 s as
			// the next teardown step.
			handler.removeCallbacks(connectWatchdog);

			handler.postDelayed(disconnectTimeout, 2000L);

			BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(BleUtils.descriptorUuid);
			descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(descriptor);
		} catch (UnknownError err) {
			return;
		}
	}

	public final void setScanning(int delay, boolean enable)
	{
		if (enable) {
			// Enabling twice has no effect. scanTimeout fires after delay, and reconnectTimeout
			// after 10 s unless a connection removes it.
			if (scanning) return;
			handler.postDelayed(scanTimeout, delay);
			handler.postDelayed(reconnectTimeout, 10000L);
			scanning = true;
			boolean f = btHolder.getAdapter().startLeScan(scanCallback);
			ErrorLogger.Companion.log("[20220602]" + " scan started : " + f);
		} else {
			// Disabling cancels scanTimeout only; reconnectTimeout is left for
			// onConnectionStateChange to cancel.
			scanning = false;
			handler.removeCallbacks(scanTimeout);
			btHolder.getAdapter().stopLeScan(scanCallback);
		}
	}
}
