/*
 * Opens a door lock over Bluetooth Low Energy with a key fetched from DoorLockViewModel, and
 * reports the result through the onSuccess and onFailed callbacks. getCardKey collects the key
 * flow and reads the status holder's current status. For "108" or "109" it builds a SmartKeyConfig
 * and a DoorLockConnection and listens for status broadcasts through a local receiver. For any
 * other status it derives a check-in key and runs an OpenTask on a new thread. A separate path,
 * startBle, searches with BluetoothDoorLock and calls unlockBle on a connect, and the
 * isAttemptingOpen flag shared by startBle, unlockBle and resetOpenAttempt gates that call.
 */
package com.torbezo.dowhatuser_smartkey.p0_doorlock.helper

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import bluetooth.BleStateListener
import bluetoothlock.BluetoothLockHelper.OpenTask
import com.torbezo.dowhatuser_smartkey.p0_doorlock.presentation.DoorLockViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.getLifecycleOwner
import com.torbezo.mars.nsdefaultprojectsettings.click.truncateText
import crypto.CryptoHelper
import app.doorlock.BluetoothDoorLock
import app.doorlock.LockManagerHolder
import kotlinx.coroutines.flow.catch
import logging.PLog
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import app.doorlock2.BluetoothHelper
import app.doorlock2.DoorLockConnection
import app.doorlock2.SmartKeyConfig
import java.util.UUID

/**
 * equals, hashCode and toString compare only the four constructor values; the BLE objects, key
 * data, session id and counters are left out.
 */
class RACOSDoorLockHelper(
    private val context: Context,
    private val mViewModel: DoorLockViewModel,
    val onSuccess: (Unit) -> Unit,
    @JvmField val onFailed: (String) -> Unit
) : DoorLockHelper(context) {

    /**
     * Counts refetches of an empty key across all getCardKey calls on this helper and is never
     * reset here, so after four refetches an empty key goes on to the status check and is used as
     * it is.
     */
    private var retryCount = 0
    /**
     * Set only on the status "108"/"109" path of getCardKey; it drives the scan whose progress
     * comes back as local broadcasts.
     */
    private var bleDevice: DoorLockConnection? = null
    private var keyData: SmartKeyConfig? = null

    /**
     * While true, further connect events in startBle do not start another unlock; only
     * resetOpenAttempt sets it back to false.
     */
    private var isAttemptingOpen = false
    /**
     * Worked out once, at construction: the stored login session id if there is one, otherwise a
     * random UUID passed through truncateText with 50. Both key paths use its first 16 characters.
     */
    private val sessionId = AutoLoginInfo.findFirst()?.sessionId ?: truncateText(50, UUID.randomUUID().toString())
    /**
     * Called from unlockBle's catch so that the next connect event can start a fresh unlock; any
     * exception here is ignored.
     */
    fun resetOpenAttempt() {
        try {
            synchronized(isAttemptingOpen) {
                isAttemptingOpen = false
            }
        }catch (e: Exception){
        }
    }

    /**
     * Passed as the second argument to makeCheckinKey on the OpenTask path.
     */
    private val deviceKeyText = "DEVICE_KEY_00000"

    private val cryptoHelper = CryptoHelper()

    /**
     * Built at construction; disconnect sets it to null and startBle builds a new one when it
     * finds null.
     */
    private var bleManager: BluetoothDoorLock? = BluetoothDoorLock(context)
    /**
     * Supplies the lockManager that OpenTask runs against.
     */
    private val bleClient = LockManagerHolder(context)
    /**
     * When the permission is missing, it asks for it with request code 1 and returns without
     * calling onGranted; the answer goes to the Activity, not to this method. A context that is
     * not an Activity makes the cast throw, and the catch swallows that.
     */
    override fun requestLocationPermission(onGranted: (Unit) -> Unit) {
        try{
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 1)
            } else {
                onGranted(Unit)
            }
        }catch (e: Exception){

        }
    }

    /**
     * Stops the search and drops the manager, so a later startBle starts from a new
     * BluetoothDoorLock.
     */
    override fun disconnect() {
        try {
            bleManager?.stopSearch()
            bleManager = null
        }catch (e: Exception){
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RACOSDoorLockHelper) return false

        if (context != other.context) return false
        if (mViewModel != other.mViewModel) return false
        if (onSuccess != other.onSuccess) return false
        if (onFailed != other.onFailed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + mViewModel.hashCode()
        result = 31 * result + onSuccess.hashCode()
        result = 31 * result + onFailed.hashCode()
        return result
    }

    override fun toString(): String {
        return "RACOSDoorLockHelper(context=$context, mViewModel=$mViewModel, onSuccess=$onSuccess, onFailed=$onFailed)"
    }

    /**
     * Fetches the key and starts one of the two open paths. Every failure inside the collect block
     * is reported through onFailed; failures while launching are swallowed.
     */
    override fun getCardKey() {
        try {
            // launchWhenCreated holds the block until the lifecycle owner reaches at least
            // CREATED.
            context.getLifecycleOwner().lifecycleScope.launchWhenCreated {
                mViewModel.getRacosDoorLockKey()
                    .catch {
                        onFailed(it.message ?: "")
                    }
                    .collect {

                        try {
                            // An empty key is fetched again, up to four more times
                            if (it.isEmpty()) {
                                if (retryCount <= 3) {
                                    retryCount += 1
                                    // The recursive call launches a new coroutine on a new flow;
                                    // this collect returns, so the empty key is not used here.
                                    getCardKey()
                                    return@collect
                                }
                            }

                            // The status chooses the path: for example, "200" goes to OpenTask,
                            // while "108" or "109" goes to the broadcast-driven
                            // DoorLockConnection.
                            if (mViewModel.getStatusHolder().getCurrentStatus() != "108" && mViewModel.getStatusHolder().getCurrentStatus() != "109") {
                                // substring(0, 16) throws when sessionId is shorter than 16
                                // characters. The catch below then reports that through onFailed.
                                val checkinKey = cryptoHelper.makeCheckinKey(sessionId.substring(0, 16), deviceKeyText, it)

                                bleClient?.let { client ->
                                    val unlockCallback = DoorLockCallback(this@RACOSDoorLockHelper)
                                    val openTask = OpenTask(
                                        client.lockManager,
                                        checkinKey,
                                        context,
                                        unlockCallback
                                    )

                                    // OpenTask runs on a plain thread so the collecting coroutine
                                    // is not blocked; DoorLockCallback receives this helper.
                                    Thread(openTask).start()
                                }
                            } else {

                                //Set key data
                                keyData = SmartKeyConfig(
                                    it,
                                    sessionId.substring(0, 16).toByteArray()
                                )


                                // BLE key
                                bleDevice = DoorLockConnection(
                                    BluetoothHelper(
                                        context,
                                        -85,
                                        -75
                                    ), context, keyData
                                )
                                // The receiver is only registered and the connection only started
                                // when the key carries a positive scanCount, a signature and a
                                // session key; if not, the failure is reported through onFailed.
                                if (keyData != null && keyData!!.scanCount > 0 && keyData!!.signature.isNotEmpty() && keyData!!.sessionKey.isNotEmpty()) {
                                    // Registered with LocalBroadcastManager, so only broadcasts
                                    // sent inside this app reach it. It is unregistered on scan
                                    // timeout or finish-open, and each pass through this branch
                                    // registers it again.
                                    LocalBroadcastManager.getInstance(context)
                                        .registerReceiver(
                                            MSTBleStatusChangeReceiver,
                                            createStatusFilter()
                                        )

                                    // action and attempts are set before setScanning so the
                                    // connection starts from the open action with a zero count.
                                    bleDevice?.let { ble ->
                                        ble.action = BLE_ACTION_START_OPEN
                                        ble.attempts = 0
                                        ble.setScanning(5000, true)
                                    }
                                } else {
                                    // Reached when keyData lacks a positive scanCount, a signature
                                    // or a session key; nothing is scanned.
                                    onFailed("invalid key data")
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception in the collect block, the substring case among them,
                            // ends here and is reported as a failure.
                            onFailed(e.message ?: "")
                        }
                    }
            }
        }catch (e: Exception){

        }
    }

    /**
     * Holds the broadcast action names that the receiver tests and that createStatusFilter
     * registers, plus the extra key under which some actions carry data.
     */
    companion object {
        private val BLE_ACTION_START_OPEN = "com.messerschmitt.mstblelib.ACTION_START_OPEN"
        private val BLE_ACTION_SCAN_TIMEOUT = "com.messerschmitt.mstblelib.ACTION_SCAN_TIMEOUT"

        private val BLE_ACTION_CONNECT_TO = "com.messerschmitt.mstblelib.ACTION_CONNECT_TO"
        private val BLE_ACTION_SPECIAL_NAME = "com.messerschmitt.mstblelib.ACTION_SPECIAL_NAME"
        private val BLE_ACTION_OPEN_THE_DOOR = "com.messerschmitt.mstblelib.ACTION_OPEN_THE_DOOR"
        private val BLE_ACTION_OPEN_THE_DOOR_FAILED = "com.messerschmitt.mstblelib.ACTION_OPEN_THE_DOOR_FAILED"
        private val BLE_ACTION_FINISH_OPEN = "com.messerschmitt.mstblelib.ACTION_FINISH_OPEN"

        private val BLE_EXTRA_DATA = "com.messerschmitt.mstblelib.EXTRA_DATA"

        private val BLE_ERROR_DEVICE_RESPONSE = "com.messerschmitt.mstblelib.ERROR_DEVICE_RESPONSE"
        private val BLE_ERROR_DISCOVER_SERVICES = "com.messerschmitt.mstblelib.ERROR_DISCOVER_SERVICES"
        private val BLE_ERROR_CONNECT = "com.messerschmitt.mstblelib.ERROR_CONNECT"
        private val BLE_ERROR_DOOR_STATE = "com.messerschmitt.mstblelib.ERROR_DOOR_STATE"
        private val BLE_ERROR_KEY_RESULT = "com.messerschmitt.mstblelib.ERROR_KEY_RESULT"
        private val BLE_ERROR_ENABLE_NOTIFY = "com.messerschmitt.mstblelib.ERROR_ENABLE_NOTIFY"
        private val BLE_ERROR_AUTH_FAILED = "com.messerschmitt.mstblelib.ERROR_AUTH_FAILED"

        /**
         * If unlock throws, the flag is cleared and a new search starts, so the next connect event
         * can try again.
         */
        private fun unlockBle(helper: RACOSDoorLockHelper) {
            try {
                PLog.d("[220419] unlockBleAction:" + (helper.bleManager != null))
                helper.bleManager?.unlock(
                    UnlockRequest(
                        helper
                    )
                )
            }catch (e: Exception){
                helper.resetOpenAttempt()
                helper.startBle()
            }
        }

        /**
         * Adds all fourteen actions the receiver tests; an action missing here would never reach
         * onReceive.
         */
        private fun createStatusFilter(): IntentFilter {
            val statusFilter = IntentFilter()
            statusFilter.addAction(BLE_ACTION_START_OPEN)
            statusFilter.addAction(BLE_ACTION_SCAN_TIMEOUT)

            statusFilter.addAction(BLE_ACTION_CONNECT_TO)
            statusFilter.addAction(BLE_ACTION_SPECIAL_NAME)
            statusFilter.addAction(BLE_ACTION_OPEN_THE_DOOR)
            statusFilter.addAction(BLE_ACTION_OPEN_THE_DOOR_FAILED)
            statusFilter.addAction(BLE_ACTION_FINISH_OPEN)

            statusFilter.addAction(BLE_ERROR_DEVICE_RESPONSE)
            statusFilter.addAction(BLE_ERROR_DISCOVER_SERVICES)
            statusFilter.addAction(BLE_ERROR_CONNECT)
            statusFilter.addAction(BLE_ERROR_DOOR_STATE)
            statusFilter.addAction(BLE_ERROR_KEY_RESULT)
            statusFilter.addAction(BLE_ERROR_ENABLE_NOTIFY)
            statusFilter.addAction(BLE_ERROR_AUTH_FAILED)
            return statusFilter
        }
    }

    /**
     * Turns each broadcast action into a callback. The checks are separate ifs, but an intent
     * carries one action, so at most one branch acts. Start-open, connect-to and special-name are
     * read but report nothing.
     */
    private val MSTBleStatusChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action

                if (action == BLE_ACTION_START_OPEN) {
                }
                // A scan timeout is reported as a failure, and the receiver then unregisters
                // itself; an error while unregistering is ignored.
                if (action == BLE_ACTION_SCAN_TIMEOUT) {
                    onFailed("time out")
                    try {
                        LocalBroadcastManager.getInstance(this@RACOSDoorLockHelper.context)
                            .unregisterReceiver(this)
                    } catch (e: java.lang.Exception) {
                    }
                }

                if (action == BLE_ACTION_CONNECT_TO) {
                    val enter = intent.getIntExtra(BLE_EXTRA_DATA, 0)
                }
                if (action == BLE_ACTION_SPECIAL_NAME) {
                    val deviceName = intent.getStringExtra(BLE_EXTRA_DATA)
                }

                // onSuccess gets no data; the receiver stays registered until finish-open or a
                // timeout arrives.
                if (action == BLE_ACTION_OPEN_THE_DOOR) {
                    onSuccess(Unit)
                }
                // The failure text comes from the extra data, or an empty string when the extra is
                // absent.
                if (action == BLE_ACTION_OPEN_THE_DOOR_FAILED) {
                    val enter = intent.getStringExtra(BLE_EXTRA_DATA)
                    PLog.d("[20220531] failed : $enter")
                    onFailed(enter ?: "")
                }
                // Only unregisters; success or failure has already been reported by an earlier
                // action.
                if (action == BLE_ACTION_FINISH_OPEN) {
                    try {
                        LocalBroadcastManager.getInstance(this@RACOSDoorLockHelper.context)
                            .unregisterReceiver(this)
                    } catch (e: java.lang.Exception) {
                    }
                }

                // Each error action maps to one fixed message and does not unregister the
                // receiver.
                if (action == BLE_ERROR_CONNECT) {
                    onFailed("could not connect to device during 10s")
                }
                if (action == BLE_ERROR_DEVICE_RESPONSE) {
                    onFailed("Device Challenge failed")
                }
                if (action == BLE_ERROR_DISCOVER_SERVICES) {
                    onFailed("could not find necassary services at connected device")
                }
                if (action == BLE_ERROR_DOOR_STATE) {
                    onFailed("device gives no door state")
                }
                if (action == BLE_ERROR_ENABLE_NOTIFY) {
                    onFailed("could not enable device notification")
                }
                if (action == BLE_ERROR_KEY_RESULT) {
                    onFailed("device gives no key result")
                }
                if (action == BLE_ERROR_AUTH_FAILED) {
                    onFailed("authentification failed")
                }
            }catch (e: Exception){

            }
        }
    }


    /*
    bluetooth
     */
    fun startBle() {
        // Builds a manager again if disconnect cleared it, then starts a search whose listener
        // drives the unlock.
        try {
            PLog.d("[220419] startBleAction:" + (bleManager != null))
            if (bleManager == null) {
                bleManager = BluetoothDoorLock(
                    context
                )
            }

            bleManager?.startSearch(object : BleStateListener {
                override fun onConnectResult(connected: Boolean, type: Int) {
                    PLog.d("[220419] startBlueTooth connected:$connected type:$type")

                    // Only a connect event that finds the flag false starts an unlock; the flag is
                    // set inside the same synchronized block before unlockBle runs.
                    if (connected) {
                        synchronized(isAttemptingOpen) {
                            if (!isAttemptingOpen) {
                                PLog.d("[220419] unlockBleAction isAttemptingOpen:$isAttemptingOpen")

                                isAttemptingOpen = true
                                unlockBle(this@RACOSDoorLockHelper)
                            }
                        }
                    }
                }

                override fun onLog(message: String) {
                    Log.d(PLog.TAG, "log = $message")
                }

                // A disconnect restarts the search but leaves isAttemptingOpen as it is, so later
                // connects do not unlock until resetOpenAttempt clears it.
                override fun onDisconnected() {
                    startBle()
                }

            })

        }catch (e: Exception){
            // A failure in startBle is reported through onFailed.
            onFailed(e.message ?: "")
        }
    }
}
