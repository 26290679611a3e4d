/*
 * Exposes door lock operations to the UI. Most methods wrap one repository call from an injected
 * use case in a cold flow, so nothing runs until a caller collects it, and the repository's errors
 * are rethrown to that collector. Five of these flows move their work to the IO dispatcher. The
 * PIN lookup works differently: it launches its own coroutine, decrypts the returned key data with
 * a password from the caller, and publishes the text through pinKey, which the UI observes as
 * pinKeyFlow. Calls that take a room pass the session's room_seq, or 0 when there is no room.
 */
package com.torbezo.dowhatuser_smartkey.p0_doorlock.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import util.CollectionFormatter

import com.torbezo.mars.nsdefaultprojectsettings.click.truncateText

import iot.usecase.AddRemoteUseCase
import iot.usecase.ControlDeviceUseCase
import iot.usecase.DeviceOnlineUseCase
import iot.usecase.DeviceRegistrationUseCase
import iot.usecase.DoorLockCodeUseCase
import iot.usecase.IotRemoteListUseCase
import iot.usecase.RemoteStateUpdateUseCase
import iot.usecase.SmartLockMobileKeyUseCase
import iot.usecase.SmartLockMobileKeyV1UseCase
import iot.usecase.SmartLockPinUseCase
import iot.usecase.SmartLockPinV1UseCase

import java.util.Base64
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import mars.nomad.com.a11_iot_core.entity.DeviceControlParam
import mars.nomad.com.a11_iot_core.entity.IotRemote
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.info.UserSession

class DoorLockViewModel(
    val myInfo: UserSession,
    private val useCaseGetMobileAuthentication : AddRemoteUseCase,
    useCaseTryMobileCheckIn : DeviceRegistrationUseCase,
    private val useCaseGetDoorLockCardKeyRACAS : RemoteStateUpdateUseCase,
    private val useCaseUnlockDoorTMR : DeviceOnlineUseCase,
    private val useCaseGetRoomControlList : IotRemoteListUseCase,
    private val useCaseRoomControllcmdState : ControlDeviceUseCase,
    private val useCaseGetSmartELockMoblieKey : SmartLockMobileKeyV1UseCase,
    useCaseGetSmartELockPIN : SmartLockPinV1UseCase,
    private val useCaseGetSmartELockPIN2 : SmartLockPinUseCase,
    private val UseCaseGetSmartELockMoblieKey2 : SmartLockMobileKeyUseCase,
    private val useCaseGetDoorLockCodeData : DoorLockCodeUseCase
) : ViewModel() {

    init {
        CollectionFormatter.initialize()
    }

    fun getDoorLockCodeData() = flow {
        // Failures are passed on to the collector, so on error the flow ends with that error. A
        // missing room is sent as 0.
        useCaseGetDoorLockCodeData.repository.getDoorlockCodeData(myInfo.room?.room_seq ?: 0)
                .catch { e -> throw e }
                .run{ emitAll(this) }
    }.flowOn(Dispatchers.IO)

    val pinKey = MutableStateFlow<String>("")
    /**
     * Read-only view of pinKey. Only getSmartELockPinKey2 writes the value, so observers see
     * either the decrypted PIN or an empty string.
     */
    val pinKeyFlow = pinKey as StateFlow<String>

    /** The RACOS lock's status code ("108"/"109" take the BLE key); no call of the app sets one. */
    class StatusHolder(var status: String = "") { fun getCurrentStatus() = status }
    private val statusHolder = StatusHolder()
    /**
     * Returns the same instance on every call, so a status set by one caller is seen by every
     * other caller.
     */
    fun getStatusHolder() = statusHolder

    fun getRacosDoorLockKey() = flow {
        val sessionId = AutoLoginInfo.findFirst()?.sessionId
        // Uses the first 16 characters of the saved login's session id. When there is no saved
        // login, a random UUID goes through truncateText instead.
        val session = sessionId?.substring(0, 16) ?: truncateText(16, UUID.randomUUID().toString())

        useCaseGetDoorLockCardKeyRACAS.repository.getRacosDoorLockKey(
            myInfo.companySeq, myInfo.authCode,
            session
        ).catch { e -> throw e }.run {
            emitAll(this)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * This flow has no flowOn, so it runs on the collector's dispatcher, as do the next two flows.
     */
    private fun getSmartELockMoblieKey() = flow {
        useCaseGetSmartELockMoblieKey.repository.getSmartELockMoblieKey().catch { e -> throw e }.run {
            emitAll(this)
        }
    }

    private fun getMobileAuthentication(id : String, pw : String) = flow {
        // map { } turns each emission into Unit, so collectors learn only that a result arrived
        // and whether the flow failed.
        useCaseGetMobileAuthentication.repository.getMobileAuthentication(id, pw).catch { e -> throw e }.map { }.run {
            emitAll(this)
        }
    }

    fun getSmartELockMoblieKey2() = flow {
        UseCaseGetSmartELockMoblieKey2.repository.getSmartELockMoblieKey2().catch { e -> throw e }.run {
            emitAll(this)
        }
    }

    /**
     * Returns nothing. The result arrives later through pinKey. Each call starts an independent
     * job in viewModelScope, which is cancelled when the ViewModel is cleared. If calls overlap,
     * whichever finishes last sets pinKey.
     */
    fun getSmartELockPinKey2(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // An upstream error is caught and not rethrown, so collection ends quietly and pinKey
            // keeps its previous value.
            useCaseGetSmartELockPIN2.repository.getSmartELockPIN2(myInfo.room?.room_seq ?: 0)
                .catch { e -> e.message}
                .collect { result ->
                    val realKeyData = result.customerPinCode?.key_data ?: ""

                    try {
                        val realData = Base64.getDecoder().decode(realKeyData)

                        // 20-byte salt, 16-byte IV, then the ciphertext
                        val salt = realData.sliceArray(0..19)
                        val iv = realData.sliceArray(20..35)
                        // Everything after the IV is ciphertext. For example, an 84-byte blob
                        // gives a 20-byte salt, a 16-byte IV and 48 bytes, which is three AES
                        // blocks.
                        val rawData = realData.sliceArray(36..realData.size - 1)

                        // Derives a 256-bit AES key from the caller's password with 70000 PBKDF2
                        // iterations. The derived key matches only if key, salt and iteration
                        // count are the same as at encryption.
                        val secretKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                            .generateSecret(PBEKeySpec(key.toCharArray(), salt, 70000, 256)).encoded

                        val aesKey = SecretKeySpec(secretKey, "AES")

                        val ivSpec = IvParameterSpec(iv)

                        val cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING")
                        cipher.init(Cipher.DECRYPT_MODE, aesKey, ivSpec)

                        val plain = cipher.doFinal(rawData)
                        // This string is the value of the try block, and it becomes the new
                        // pinKey.
                        String(plain, Charsets.UTF_8)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any failure in decoding, slicing, key derivation or padding ends up
                        // here. It yields null, and pinKey is then reset to an empty string.
                        null
                    }?.let { am ->
                        pinKey.value = am
                    } ?: kotlin.run {
                        pinKey.value = ""
                    }
                }
        }
    }

    fun loadRsDoorLockControlList() = flow {
        useCaseGetRoomControlList.repository.getRoomControlList().catch { e -> throw e }.map {
            // Keeps only the entries whose device_type is "DOORLOCK", so the caller receives a
            // filtered mutable list and not the full room control list.
            it.filter { it.device_type == "DOORLOCK" }.toMutableList()
        }.run {
            emitAll(this)
        }
    }.flowOn(Dispatchers.IO)

    fun openRsDoorLock(item: IotRemote) = flow {
        // Builds a fixed command aimed at the item's gateway. A missing gateway_seq is sent as 0.
        val deviceControlParam =
            DeviceControlParam(item.gateway_seq ?: 0, "DOOR", 0, 0, "1", 0, 0)

        useCaseRoomControllcmdState.repository.controllcmdState(
            deviceControlParam
        ).catch { e -> throw e }.run {
            emitAll(this)
        }
    }.flowOn(Dispatchers.IO)

    fun unlockDoorTMR() = flow {
        // Takes no room or device argument, so the target is chosen entirely by the repository.
        useCaseUnlockDoorTMR.repository.unlockDoorTMR().catch { e -> throw e }.run {
            emitAll(this)
        }
    }.flowOn(Dispatchers.IO)
}
