/*
 * Declares the guest room's IoT calls, each returning a Flow of its result. They cover smart
 * e-lock PINs, door-lock code data and mobile keys, and a TMR unlock that reports a Boolean. They
 * also cover the RACOS authentication and key requests, the room-key master and slave keys, and
 * the room-control devices with their state and commands. The Unit flows carry no value beyond
 * completing.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.Flow
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockCodeData
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse2
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse2
import mars.nomad.com.a11_iot_core.api.response.IotRemoteStateResponse
import mars.nomad.com.a11_iot_core.entity.DbSmartKey
import mars.nomad.com.a11_iot_core.entity.DeviceControlParam
import mars.nomad.com.a11_iot_core.entity.IotRemote
import mars.nomad.com.a11_iot_core.entity.MobileKeyDataModel

/** The smart keys, door locks and room devices (RCU) of the guest's room. */
interface IotRepository {
    /**
     * Only the PIN call among the 2 variants takes a parameter, itemSEQ. The 2 variants return the
     * second response shapes, GetSmartELockPINResponse2 and GetSmartELockMoblieKeyResponse2.
     */
    fun getSmartELockPIN2(itemSEQ: Int): Flow<GetSmartELockPINResponse2>
    fun getSmartELockPIN(): Flow<GetSmartELockPINResponse>
    fun getDoorlockCodeData(poSeq: Int): Flow<GetDoorLockCodeData>
    fun getSmartELockMoblieKey2(): Flow<GetSmartELockMoblieKeyResponse2>
    fun getSmartELockMoblieKey(): Flow<GetSmartELockMoblieKeyResponse>
    fun unlockDoorTMR(): Flow<Boolean>

    /** RACOS: the partner server's token, the check-in key and the door-lock key. */
    fun getMobileAuthentication(roomKeySeq: String, platform: String): Flow<String>
    fun tryMobileCheckIn(roomNo: String, roomType: String, checkOutDate: String, checkOutTime: String, specialArea: String, eKey: String): Flow<String>
    fun getRacosDoorLockKey(serialCode: String, deviceName: String, type: String): Flow<String>
    /**
     * Takes room name, room type and eKey directly, where getRacosDoorLockKey takes a serial code,
     * device name and type instead.
     */
    fun getRacosDoorLockKeyDebug(roomName: String, roomType: String, eKey: String): Flow<String>

    /** Room keys: the master key, the slave keys it shares and their removal. */
    fun getRoomSmartKeyList(): Flow<List<DbSmartKey>>
    fun registerRoomkeyMaster(deviceID: String, devkey: String): Flow<Int>
    fun getMasterShareMobileKey(master: Int): Flow<MobileKeyDataModel>
    /**
     * Creation yields a String and activation an Int. Activation takes a message, owner and slave
     * name rather than an item sequence.
     */
    fun createRoomKeySlave(itemSEQ: Int, itemName: String): Flow<String>
    fun activateKeyRoomSlave(message: String, owner: String, slaveName: String): Flow<Int>
    fun removeRoomkeySlave(master: Int, salve: Int): Flow<Unit>

    /** Room devices through the room-control unit. */
    fun getRoomControlList(): Flow<List<IotRemote>>
    fun getRoomControlState(master: Int): Flow<IotRemoteStateResponse>
    /**
     * Returns Unit, so any device state after the command has to be read through
     * getRoomControlState.
     */
    fun controllcmdState(param: DeviceControlParam): Flow<Unit>
}
