/*
 * Implements IotRepository by handing the shared api and each call's arguments to a separate block
 * function. Most overrides then move the block's upstream work to Dispatchers.IO with flowOn. The
 * last three overrides build their flow here instead. Two of them pass the whole repository to
 * their helper, which gives that helper access to userNetworkController and myInfo as well as api.
 * The debug one passes the flow's own collector, so its helper emits straight into it.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.a11_iot_core.entity.DeviceControlParam
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Each override delegates to a block function with the shared api; the blocks' requests go through
 * userNetworkController and read the guest's company, hotel and room from myInfo.
 */
class IotRepositroyImpl(
    val api: ApiServiceFactory,
    val userNetworkController: UserNetworkController,
    val myInfo: UserSession
) : IotRepository {

    /**
     * This override and the next two return their block's result unchanged, with no flowOn applied
     * here, unlike every later override.
     */
    override fun getSmartELockPIN2(itemSEQ: Int) = smartELockPinBlock(api, itemSEQ)

    override fun getDoorlockCodeData(poSeq: Int) = doorlockCodeDataBlock(api, poSeq)

    override fun getSmartELockMoblieKey2() = smartELockMobileKey2Block(api)

    override fun registerRoomkeyMaster(
        deviceID: String
        , devkey: String
    ) = registerRoomkeyMasterBlock(api, deviceID, devkey).flowOn(Dispatchers.IO)

    override fun getRacosDoorLockKey(serialCode: String,
                                             deviceName : String, type : String
                                             ) = racosDoorLockKeyBlock(api, serialCode,
        deviceName,type
    ).flowOn(Dispatchers.IO)

    override fun getMasterShareMobileKey(master: Int) =
        masterShareMobileKeyBlock(api, master).flowOn(Dispatchers.IO)

    override fun getRoomSmartKeyList() = roomSmartKeyListBlock(api).flowOn(Dispatchers.IO)

    override fun unlockDoorTMR() = unlockDoorTMRBlock(api).flowOn(Dispatchers.IO)

    override fun getMobileAuthentication(
        roomKeySeq: String,
        platform: String
    ) = mobileAuthenticationBlock(api, roomKeySeq, platform).flowOn(Dispatchers.IO)

    override fun controllcmdState(param: DeviceControlParam) =
        controllCmdStateBlock(api, param).flowOn(Dispatchers.IO)

    override fun getSmartELockMoblieKey() =
        smartELockMobileKeyBlock(api).flowOn(Dispatchers.IO)

    override fun activateKeyRoomSlave(
        message: String
        , owner: String
        , slaveName: String
    ) = activateKeyRoomSlaveBlock(api, message, owner, slaveName).flowOn(Dispatchers.IO)

    override fun createRoomKeySlave(
        itemSEQ: Int,
        itemName: String
    ) = createRoomKeySlaveBlock(api, itemSEQ, itemName).flowOn(Dispatchers.IO)

    override fun removeRoomkeySlave(
        master: Int,
        salve: Int
    ) = removeRoomkeySlaveBlock(api, master, salve).flowOn(Dispatchers.IO)

    override fun getRoomControlList() = roomControlListBlock(api).flowOn(Dispatchers.IO)

    override fun getRoomControlState(master: Int) =
        roomControlStateBlock(api, master).flowOn(Dispatchers.IO)

    /**
     * Inside flow { } a bare this is the FlowCollector, so the repository has to be named as
     * this@IotRepositroyImpl.
     */
    override fun getSmartELockPIN() = flow { collectSmartELockPin(this@IotRepositroyImpl) }.flowOn(Dispatchers.IO)

    /**
     * The six check-in strings go to the helper in the same order as the parameters, after the
     * repository.
     */
    override fun tryMobileCheckIn(roomNo: String, roomType: String, checkOutDate: String, checkOutTime: String, specialArea: String, eKey: String) =
        flow { tryMobileCheckInFlow(this@IotRepositroyImpl, roomNo, roomType, checkOutDate, checkOutTime, specialArea, eKey) }.flowOn(Dispatchers.IO)

    /**
     * Here this is the FlowCollector<String>, so the helper emits its strings directly. The
     * explicit type argument fixes the flow's element type.
     */
    override fun getRacosDoorLockKeyDebug(roomName: String, roomType: String, eKey: String) =
        flow<String> { racosDoorLockKeyDebugFlow(roomName, roomType, eKey, this) }.flowOn(Dispatchers.IO)
}
