package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.a11_iot_core.entity.DeviceControlParam
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Each override delegates to a block function with the shared mApi; userNetworkController and
 * myInfo are held here but not used by any shown method.
 */
class IotRepositroyImpl(
    private val mApi: ApiServiceFactory,
    private val userNetworkController: UserNetworkController,
    private val myInfo: UserSession
) : IotRepository {

    /**
     * The first three calls apply no flowOn, so their blocks run in the collector's context; the
     * rest are moved to Dispatchers.IO.
     */
    override fun getSmartELockPIN2(itemSEQ: Int) = smartELockPinBlock(mApi, itemSEQ)

    override fun getDoorlockCodeData(poSeq: Int) = doorlockCodeDataBlock(mApi, poSeq)

    override fun getSmartELockMoblieKey2() = smartELockMobileKey2Block(mApi)

    override fun registerRoomkeyMaster(
        deviceID: String
        , devkey: String
    ) = registerRoomkeyMasterBlock(mApi, deviceID, devkey).flowOn(Dispatchers.IO)

    /**
     * Forwards serialCode, deviceName and type in that order, so argument order must match
     * racosDoorLockKeyBlock's parameters.
     */
    override fun getRacosDoorLockKey(serialCode: String,
                                             deviceName : String, type : String
                                             ) = racosDoorLockKeyBlock(mApi, serialCode,
        deviceName,type
    ).flowOn(Dispatchers.IO)

    override fun getMasterShareMobileKey(master: Int) =
        masterShareMobileKeyBlock(mApi, master).flowOn(Dispatchers.IO)

    override fun getRoomSmartKeyList() = roomSmartKeyListBlock(mApi).flowOn(Dispatchers.IO)

    override fun unlockDoorTMR() = unlockDoorTMRBlock(mApi).flowOn(Dispatchers.IO)

    override fun getMobileAuthentication(
        roomKeySeq: String,
        platform: String
    ) = mobileAuthenticationBlock(mApi, roomKeySeq, platform).flowOn(Dispatchers.IO)

    override fun controllcmdState(param: DeviceControlParam) =
        controllCmdStateBlock(mApi, param).flowOn(Dispatchers.IO)

    override fun getSmartELockMoblieKey() =
        smartELockMobileKeyBlock(mApi).flowOn(Dispatchers.IO)

    override fun activateKeyRoomSlave(
        message: String
        , owner: String
        , slaveName: String
    ) = activateKeyRoomSlaveBlock(mApi, message, owner, slaveName).flowOn(Dispatchers.IO)

    override fun createRoomKeySlave(
        itemSEQ: Int,
        itemName: String
    ) = createRoomKeySlaveBlock(mApi, itemSEQ, itemName).flowOn(Dispatchers.IO)

    /**
     * The second id is passed through as the slave to remove alongside its master.
     */
    override fun removeRoomkeySlave(
        master: Int,
        salve: Int
    ) = removeRoomkeySlaveBlock(mApi, master, salve).flowOn(Dispatchers.IO)

    override fun getRoomControlList() = roomControlListBlock(mApi).flowOn(Dispatchers.IO)

    override fun getRoomControlState(master: Int) =
        roomControlStateBlock(mApi, master).flowOn(Dispatchers.IO)


}
