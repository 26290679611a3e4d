/*
 * Holds the room's remote list and per-gateway temperature and lamp states, and sends control
 * commands for them. getRoomControlList loads the remotes, and getRoomControlState fills
 * temperatureStates and lampStates with entries keyed by gateway_seq. The lookup, toggle and
 * adjust methods read those lists, so they return defaults (0, false or null) until state has been
 * loaded. Network flows run on Dispatchers.IO and rethrow upstream errors to the collector.
 */
package com.torbezo.mars.dowhatuser_iot.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.DoWhatWSLogger
import mars.nomad.com.a11_iot_core.entity.DeviceControlParam
import mars.nomad.com.a11_iot_core.entity.IotRemote
import mars.nomad.com.a11_iot_core.entity.IotRemoteLampState
import mars.nomad.com.a11_iot_core.entity.IotRemoteTemperatureState
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import iot.usecase.ControlDeviceUseCase
import iot.usecase.IotRemoteListUseCase
import iot.usecase.IotRemoteStateUseCase
import util.CollectionFormatter

class IotRemoteViewModel(private val useCaseControllcmdState: ControlDeviceUseCase,
                         private val useCaseGetRoomControlState: IotRemoteStateUseCase,
                         private val useCaseGetRoomControlList: IotRemoteListUseCase) : ViewModel() {

    val remoteListFlow = CollectionFormatter.createStateFlow<List<IotRemote>>()
    /**
     * Each pair is (gateway_seq, state); lookups take the first pair whose gateway matches, and
     * the increase and decrease methods replace the whole list.
     */
    var temperatureStates : MutableList<Pair<Int, IotRemoteTemperatureState>>? = arrayListOf()

    /**
     * Entries are only appended, by getRoomControlState, so firstOrNull returns the earliest entry
     * for a gateway.
     */
    val lampStates = arrayListOf<Pair<Int, IotRemoteLampState>>()

    fun postIotRemoteList(list: List<IotRemote>) {
        viewModelScope.launch { remoteListFlow.value = list }
    }

    fun getRemoteListFlow(): Flow<List<IotRemote>> = remoteListFlow
    fun getRoomControlList(): Flow<List<IotRemote>> = flow {
        useCaseGetRoomControlList
            .execute()
            .catch { throw it }
            .collect {
                // Only remotes whose device_type is "GROUP" in any letter case are passed on; for
                // example, "group" is kept and "LAMP" is dropped.
                emit(
                    it.filter { it.device_type.equals("GROUP", ignoreCase = true) }.toMutableList()
                )
            }
    }.flowOn(Dispatchers.IO)

    fun getRoomControlState(gatewaySeq: Int): Flow<Unit> = flow {
        useCaseGetRoomControlState
            .execute(gatewaySeq)
            .catch { throw it }
            .collect {
                // Every temperature state in a response is appended and paired with the requested
                // gatewaySeq; a lamp state is added only when the response has one.
                it.temperature.forEach {
                    temperatureStates?.add(Pair(gatewaySeq, it))
                }
                it.lamp?.let { lampStates.add(Pair(gatewaySeq, it)) }
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    /**
     * A null remote falls back to the first stored state of any gateway, and any exception yields
     * null.
     */
    fun findTemperatureState(remote: IotRemote?): IotRemoteTemperatureState? {
        return try {
            if (remote != null) temperatureStates?.firstOrNull { it.first == remote.gateway_seq }?.second
            else temperatureStates?.firstOrNull()?.second
        } catch (e: Exception) {
            null
        }
    }

    fun decreaseSetTemp(item: IotRemote): Int {
        // With no state for this gateway the base is 0, so this returns 0 and stores nothing.
        val map = temperatureStates?.firstOrNull { it.first == item.gateway_seq }?.second
        val newTemp = (map?.setTempInt ?: 0) - 1
        // The result is clamped at 0: a setTempInt of 0 gives newTemp -1 but returns 0.
        val setTemp = if (newTemp < 0) 0 else newTemp
        map?.setTempInt = newTemp
        val setTempList = temperatureStates?.map { it.copy() }
        // Pair.copy is shallow, so this writes the clamped value to the same state object that was
        // just set to newTemp.
        setTempList?.firstOrNull { it.first == item.gateway_seq }?.second?.setTempInt = setTemp
        temperatureStates = setTempList?.toMutableList()
        return setTemp
    }

    fun increaseSetTemp(item: IotRemote): Int {
        val map = temperatureStates?.firstOrNull { it.first == item.gateway_seq }?.second
        val newTemp = (map?.setTempInt ?: 0) + 1
        // For example, 24 becomes 25 and is stored and returned; a missing state returns 1.
        val setTemp = if (newTemp < 0) 0 else newTemp
        map?.setTempInt = newTemp
        val setTempList = temperatureStates?.map { it.copy() }
        setTempList?.firstOrNull { it.first == item.gateway_seq }?.second?.setTempInt = setTemp
        temperatureStates = setTempList?.toMutableList()
        return setTemp
    }

    fun changeLampState(item: IotRemote): Flow<Unit> = flow {
        // A missing gateway_seq is sent as gateway 0.
        val gatewaySeq = item.gateway_seq ?: 0
        val deviceCodeList = item.getDeviceCodeList()
        // Toggle: send 0 (off) when the lamp is on, 1 (on) otherwise
        val switch = if (isSwitchOn(item)) 0 else 1
        DoWhatWSLogger.log("[IotRemote] CONTROL TYPE:LAMP DEVICE:${deviceCodeList.joinToString(",")} SWITCH:$switch")
        useCaseControllcmdState
            .execute(
                DeviceControlParam(gatewaySeq, "LAMP", 0, 0, deviceCodeList.joinToString(","), switch, 0)
            )
            .catch { throw it }
            .collect {
                // Local lamp state is updated only after the command flow emits, once for each
                // device code, on the gateway's first lamp entry.
                deviceCodeList.forEach { lampStates.firstOrNull { it.first == gatewaySeq }?.second?.changeLampState(it, switch) }
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    fun changeTempState(item: IotRemote, changeType: Int, switch: Int, tem: Int, speed: Int): Flow<Unit> = flow {
        val find = findTemperatureState(item)
        val gatewaySeq = item.gateway_seq ?: 0
        // With no stored state the command targets sensor 0.
        val sensorNo = find?.sensorNo?.toInt() ?: 0
        // The last parameter is 1 for changeType 1, the switch value for 2, and the speed for any
        // other type.
        val format = when (changeType) {
            1 -> 1
            2 -> switch
            else -> speed
        }
        useCaseControllcmdState
            .execute(DeviceControlParam(gatewaySeq, "TEMPERATURE", 0, sensorNo, changeType.toString(), tem, format))
            .catch { throw it }
            .collect { emit(Unit) }
    }.flowOn(Dispatchers.IO)

    /**
     * When checkUseTMRIot is true, raising is allowed only below 30 and lowering only above 16; a
     * missing state counts as 0. Otherwise, or if the check throws, adjustment is always allowed.
     */
    fun isTemperatureAdjustable(item: IotRemote, isUp: Boolean): Boolean = (temperatureStates?.firstOrNull { it.first == item.gateway_seq }?.second?.setTempInt ?: 0).let {
        try {
            if (DoWhatAccessUtil.checkUseTMRIot()) (if (isUp) it < 30 else 16 < it) else true
        } catch (e: Exception) { true }
    }

    /**
     * A group counts as on when any of its child lamps is on; exceptions are logged and return
     * false.
     */
    fun isSwitchOn(item: IotRemote): Boolean = try {
        if (item.isTemperature()) findTemperatureState(item)?.switchState == 1
        else lampStates.firstOrNull { it.first == item.gateway_seq }?.second.let {
            if (it == null) false else if (item.isGroup()) item.items?.filter { lamp -> lamp.checkLampSwitch(it) == 1 }.isNullOrEmpty().not()
            else item.checkLampSwitch(it) == 1
        }
    } catch (e: Exception) { false.also { DoWhatWSLogger.log(e) } }
}
