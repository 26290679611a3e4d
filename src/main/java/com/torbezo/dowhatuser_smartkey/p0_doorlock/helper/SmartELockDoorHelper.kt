/*
 * Opens a Briraria hotel lock by first collecting door code data and then, for each emission,
 * collecting the customer mobile key. It builds scan parameters from both and starts a Bluetooth
 * scan. Results come back through a BluetoothCallback, which reports success or failure on the
 * main thread and schedules rescans after failures. The sdk field is shared by the first scan and
 * every rescan. A failure counter is shared by all callbacks created in one tryOpen call.
 */
package com.torbezo.dowhatuser_smartkey.p0_doorlock.helper

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.torbezo.dowhatuser_smartkey.p0_doorlock.presentation.DoorLockViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.getLifecycleOwner
import com.briraria.hotel_lock_sdk.Bluetooth.BluetoothCallback
import com.briraria.hotel_lock_sdk.Model.BrirariaDevice
import com.briraria.hotel_lock_sdk.BrirariaHotelLockSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import mars.nomad.com.dowhatuser_common.log.UserLog
import logging.ErrorLogger

/**
 * Opens the lock over Bluetooth with the Briraria SDK, using door code data and the customer's
 * mobile key from the view model. The result goes to onSuccess or onFailed, and a failure of
 * either flow goes to onError.
 */
class SmartELockDoorHelper( val activity: Activity,
                            val context: Context,
                            val mViewModel: DoorLockViewModel,
                            val onSuccess: (Unit) -> Unit,
                            val onFailed: (String) -> Unit,
                            val onError: (Unit) -> Unit = {}): DoorLockHelper(context) {

    // Holds the SDK instance made by the most recent key emission. Rescans read this field when
    // they fire, so they use whichever instance was stored last.
    var sdk: BrirariaHotelLockSDK? = null
    // Calls the callback with Unit. Any exception it throws is logged and swallowed, so the caller
    // never sees it.
    override fun runCallback(callback: (Unit) -> Unit) {
        try {
            callback.invoke(Unit)
        } catch (_: Exception) {
            ErrorLogger.collectLog()
        }
    }

    override fun tryOpen() {
        try {
            // Declared outside the coroutine so every callback from this tryOpen call shares it.
            // It is never reset for a new emission.
            var numOfOpen = 0
            // The block runs only once the lifecycle is at least CREATED, and it is suspended
            // while the lifecycle is below that state.
            context.getLifecycleOwner().lifecycleScope.launchWhenCreated {
                // This catch handles only exceptions from the upstream code data flow. It calls
                // onError, and after that no more values are collected.
                mViewModel.getDoorLockCodeData().catch {
                    UserLog.log("SmartELockHelper - getDoorLockCodeData ERROR ${it.message}")
                    onError.invoke(Unit)
                }.collect { data ->
                    UserLog.log("SmartELockHelper - getDoorLockCodeData SUCCESS ${data}")
                    // This collect is nested, so each code data emission starts a new key
                    // collection. The outer collection waits until the inner one completes.
                    mViewModel.getSmartELockMoblieKey2().catch {
                        UserLog.log("SmartELockHelper - getCardKey ERROR ${it.message}")
                        onError.invoke(Unit)
                    }.collect {
                        try {
                            UserLog.log("SmartELockHelper - getCardKey SUCCESS")

                            // Stays null when the customer has no mobile key. It is passed to
                            // startScan unchanged.
                            val keyCard = it.customerMobileKey?.key_data

                            val deviceId = "1"
                            val productCode = "001001"
                            // Missing code data or a missing group field defaults to "0".
                            val groupA = data.codeData?.group_a ?: "0"
                            val groupB = data.codeData?.group_b ?: "0"
                            // Group C is parsed to Int and later turned back into a string. For
                            // example, "07" is sent as "7", and "x" or null is sent as "0".
                            val groupC = data.codeData?.group_c?.toIntOrNull() ?: 0
                            val callback = object : BluetoothCallback {
                                // 92: opened, -1: failed (scan is retried up to 3 times)
                                override fun onStatus(statusCode: Int) {
                                    UserLog.log("[SmartELock] onStatus : $statusCode")
                                    when (statusCode) {
                                        92 -> {
                                            ErrorLogger.collectLog()
                                            // Launching on Dispatchers.Main makes onSuccess run on
                                            // the main thread, whatever thread the SDK calls from.
                                            CoroutineScope(Dispatchers.Main).launch {
                                                onSuccess.invoke(Unit)
                                            }
                                        }
                                        -1 -> {
                                            ErrorLogger.collectLog()
                                            // The counter is changed only inside main-thread
                                            // coroutines, so updates from different failures do
                                            // not interleave.
                                            CoroutineScope(Dispatchers.Main).launch {
                                                onFailed.invoke("")
                                                // Trace: the first failure sets the count to 1 and
                                                // the second to 2, and each schedules a rescan. The
                                                // third failure sets it to 3, and no further rescan
                                                // is scheduled.
                                                numOfOpen++
                                                if (numOfOpen < 3) {
                                                    // Rescans after 500 ms on the main looper, using the
                                                    // same arguments as the first scan.
                                                    Handler(Looper.getMainLooper()).postDelayed({
                                                        try {
                                                            sdk!!.startScan(
                                                                10000, -200,
                                                                deviceId,
                                                                productCode,
                                                                groupA,
                                                                groupB,
                                                                groupC.toString(),
                                                                keyCard
                                                            )
                                                        } catch (_: Exception) {
                                                            ErrorLogger.collectLog()
                                                        }
                                                    }, 500)
                                                }
                                            }
                                        }
                                        else -> {
                                            // Any other status code is only logged, and neither
                                            // onSuccess nor onFailed is called.
                                            ErrorLogger.collectLog("ble status : $statusCode")
                                        }
                                    }
                                }

                                override fun onBattery(battery: Int) {

                                }

                                override fun onMSG(status: String) {
                                    ErrorLogger.collectLog("[SmartELock] onMSG - $status")
                                    UserLog.log("[SmartELock] onMSG : $status")
                                }

                                override fun receiveScanResult(pd: BrirariaDevice) {
                                    // The no-argument Handler posts to the looper of the thread
                                    // the SDK calls from, so the logging runs after this callback
                                    // returns.
                                    Handler().post {
                                        try {
                                            ErrorLogger.collectLog("[SmartELock] ${pd.building}, ${pd.group}, ${pd.id}, ${pd.lockID()}")
                                            UserLog.log("[SmartELock] receiveScanResult ${pd.building}, ${pd.group}, ${pd.id}, ${pd.lockID()}")
                                        } catch (_: Exception) {
                                            ErrorLogger.collectLog()
                                        }
                                    }
                                }

                                override fun receiveDuplicateResult(macAddress: String, code: Int) {

                                }
                            }
                            // A new SDK instance is made for each key emission. initBluetooth must
                            // run before startScan so the callback is registered.
                            sdk = BrirariaHotelLockSDK()
                            sdk!!.initBluetooth(context, activity, callback)
                            UserLog.log("[SmartELock] startScan : $groupA, $groupB, $groupC")
                            sdk!!.startScan(
                                10000, -200,
                                deviceId,
                                productCode,
                                groupA,
                                groupB,
                                groupC.toString(),
                                keyCard
                            )

                        } catch (e: Exception) {
                            // A setup failure is logged only. onError is not called here, so the
                            // caller gets no result.
                            ErrorLogger.collectLog()
                        }
                    }
                }
            }

        } catch (_: Exception) {
            // This catch covers only the launch call itself. The flow collection runs later inside
            // the coroutine, outside this try.
            ErrorLogger.collectLog()
        }
    }
}
