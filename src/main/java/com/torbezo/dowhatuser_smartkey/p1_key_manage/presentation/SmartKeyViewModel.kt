package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import android.content.Context
import android.os.Build

import androidx.lifecycle.ViewModel

import iot.usecase.CheckDeviceStatusUseCase
import iot.usecase.MobileKeyUseCase
import iot.usecase.RegisterSmartKeyUseCase
import iot.usecase.RemoteDeleteUseCase
import iot.usecase.RemoteRenameUseCase
import iot.usecase.SmartKeyListUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.jvm.internal.Ref

import mars.nomad.com.a11_iot_core.entity.DbSmartKey
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.UserSession

import logging.ErrorLogger

import com.torbezo.al4_languagepack.value.LanguageUtils

class SmartKeyViewModel(
    val myInfo: UserSession
    ,private val useCaseCreateRoomKeySlave: RegisterSmartKeyUseCase
    ,private val useCaseCreateMasterSmartKey: RemoteRenameUseCase
    ,private val useCaseGetRoomSmartKeyList: SmartKeyListUseCase
    ,private val useCaseActivateKeyRoomSlave: CheckDeviceStatusUseCase
    ,private val useCaseGetMasterShareMoblieKey: MobileKeyUseCase
    ,private val useCaseRemoveRoomKeySlave: RemoteDeleteUseCase
):ViewModel() {

    companion object{
        // Joins the four key digits; prompts the user when any digit is missing
        fun joinKeyInput(context:Context?, num1:String, num2:String, num3:String, num4:String):String{
            return try {
                // Missing digits are only logged; the partial join is still returned, so "1", "",
                // "3", "4" yields "134".
                if(num1.isEmpty() || num2.isEmpty() || num3.isEmpty() || num4.isEmpty()){
                    ErrorLogger.log(context, LanguageUtils.getLocalizedText("paraspara_doorlock_key_manage_09 ","모바일 키 4자리를 입력해 주세요."))
                }
                num1 + num2 + num3 + num4
            }catch (e:Exception){
                ""
            }
        }
    }

    sealed class KeyState {
        data class SlaveKey(val count:Int?):KeyState()
        data class MasterKey(val count:Int):KeyState()
    }
    sealed class Action {
        object Reset : Action()
        object Create : Action()
        object Activate : Action()
        object Refresh : Action()
    }
    interface ViewCallback {
        fun onAction(action: Action)
        fun trySmartKeyCreate(message: String)
        fun openDoorLock()
        fun copyShareLink()
        fun trySmartKeySharedActivate(share: String)
        fun close()
    }

    var retryCount: Int = 0

    /**
     * Starts as null so collectors see "not yet checked"; clearState returns it to null.
     */
    internal val stateFlow: MutableStateFlow<KeyState?> = MutableStateFlow(null)
    val publicStateFlow: StateFlow<KeyState?> = stateFlow

    fun checkSmartKeyState():Flow<KeyState?> = flow {
        // When smart key management is disabled, collectors get a single null and stateFlow keeps
        // its previous value.
        if (!DoWhatAccessUtil.useSmartKeyManage()) {
            emit(null)
            return@flow
        }

        var keyState: KeyState? = null
        // companySeq "123" is always handled as a master key
        if (myInfo.companySeq != "123") {
            // Emits once per list the repository produces, so state and subscribers follow each
            // list update; a failed list is swallowed and then nothing is emitted. This phone's own
            // key in the list decides master or slave, and a room with no key yet makes it the master.
            getRoomSmartKeyList()
                .catch {
                }
                .collect(CheckSmartKeyStateCollector(this@SmartKeyViewModel, Ref.ObjectRef(), this))
            return@flow
        }
        // Skips the list lookup entirely, so this branch emits exactly once.
        keyState = KeyState.MasterKey(0).also { stateFlow.value = it }
        emit(keyState)
    }.flowOn(Dispatchers.IO)

    // Same check as checkSmartKeyState, without updating the state flow: this phone's own key in
    // the list decides master or slave, and a room with no key yet makes it the master.
    fun checkSmartKeyStateNonEmit():Flow<KeyState?> = flow {
        if (!DoWhatAccessUtil.useSmartKeyManage()) {
            emit(null)
            return@flow
        }

        var keyState: KeyState? = null
        if (myInfo.companySeq == "123"){
            keyState = KeyState.MasterKey(0)
            emit(keyState)
        } else{
            getRoomSmartKeyList()
                .catch {
                }
                .collect(NonEmitListCollector(this@SmartKeyViewModel, this, Ref.ObjectRef()))
        }

    }.flowOn(Dispatchers.IO)

    // Registers this phone as the room's master key and hands on the key's sequence.
    fun createMasterKey(): Flow<Int> =
        useCaseCreateMasterSmartKey.repository.registerRoomkeyMaster(myInfo.getUserId(), Build.MODEL)

    /**
     * Upstream errors are dropped, so a failure completes this flow with no emission rather than
     * throwing to the collector.
     */
    fun getMasterShareMobileKey(customerMasterKey: Int): Flow<List<String>> = flow {
        useCaseGetMasterShareMoblieKey.repository.getMasterShareMobileKey(customerMasterKey)
            .catch {
            }
            .collect { mobileKey ->
                emit(mobileKey.getSplitMobileKey())
            }
    }.flowOn(Dispatchers.IO)
    
    // A key can be activated while the room holds fewer keys than the stay's persons.
    fun checkValidSmartKeyActivate(): Flow<Boolean> = flow {
        useCaseGetRoomSmartKeyList.repository.getRoomSmartKeyList()
            .catch { e ->
                throw e
            }
            .collect(ValidActivateCollector(this@SmartKeyViewModel, this))
    }.flowOn(Dispatchers.IO)
    
    fun getRoomSmartKeyList():Flow<List<DbSmartKey>> = flow {
        useCaseGetRoomSmartKeyList.repository.getRoomSmartKeyList()
            .catch {
            }
            .collect { smartKeyList ->
                emit(smartKeyList)
            }
    }.flowOn(Dispatchers.IO)
    
    fun activateKeyRoomSlave(moblieKey: String, uniqueKey:String?):Flow<Int> = flow {
        // The device model name is sent along with the keys.
        useCaseActivateKeyRoomSlave.buildUseCase(moblieKey, uniqueKey, Build.MODEL, 0)
            .catch { e ->
                throw e
            }
            .collect { result ->
                emit(result)
            }
    }.flowOn(Dispatchers.IO)

     fun clearState(){
        // Skips the write when already null so collectors are not touched needlessly.
        if (stateFlow.value != null){
            stateFlow.value = null
        }
    }

    fun createRoomKeySlave(moblieKey:String): Flow<Unit> = flow {
        // Falls back to 0 when there is no first stored key or it is not a master, and the request
        // is still sent with 0.
        val customerMasterKey = DbSmartKey.first?.takeIf { it.isMaster() }?.customer_key_seq ?: 0
        useCaseCreateRoomKeySlave.repository.createRoomKeySlave(customerMasterKey, moblieKey)
            .catch { e ->
                throw e
            }
            .collect {
                    emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    fun removeRoomKeySlave(mtargetKeySeq: Int): Flow<Unit> = flow {
        // Same master lookup as createRoomKeySlave, so removal also proceeds with 0 when no master
        // is stored.
        val customerMasterKey = DbSmartKey.first?.takeIf { it.isMaster() }?.customer_key_seq ?: 0
        useCaseRemoveRoomKeySlave.repository.removeRoomkeySlave(customerMasterKey, mtargetKeySeq)
            .catch { e ->
                throw e
            }
            .collect {
                    emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

}
