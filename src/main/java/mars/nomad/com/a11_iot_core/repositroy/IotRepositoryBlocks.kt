/*
 * Builds the Flow behind each IoT repository call as an extension of IotRepositroyImpl. Every
 * block but one wraps a flow { } builder, so nothing runs until a collector subscribes, and each
 * new collection runs the body again. Inside, the body hands off to a per-call worker. The worker
 * is either a value built from the repository and the call's arguments and then called with the
 * FlowCollector, or a function given the repository or the collector. activateKeyRoomSlaveBlock is
 * the exception: it returns activateKeyRoomSlaveFlow's flow as is, so its timing is whatever that
 * flow does.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockCodeData
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse2
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse2
import mars.nomad.com.a11_iot_core.api.response.IotRemoteStateResponse
import mars.nomad.com.a11_iot_core.entity.DbSmartKey
import mars.nomad.com.a11_iot_core.entity.DeviceControlParam
import mars.nomad.com.a11_iot_core.entity.IotRemote
import mars.nomad.com.a11_iot_core.entity.MobileKeyDataModel
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory

// The cold flows behind IotRepositroyImpl's calls: each collection runs its request once through
// the repository's api (the same factory that the calls hand in).

internal fun IotRepositroyImpl.smartELockPinBlock(api: ApiServiceFactory, roomSeq: Int): Flow<GetSmartELockPINResponse2> =
    flow { SmartELockPinFlow(this@smartELockPinBlock, roomSeq)(this) }

/**
 * Inside flow { } a plain `this` is the FlowCollector, so the repository has to be named as
 * `this@doorlockCodeDataBlock`.
 */
internal fun IotRepositroyImpl.doorlockCodeDataBlock(api: ApiServiceFactory, roomSeq: Int): Flow<GetDoorLockCodeData> =
    flow { DoorlockCodeDataFlow(this@doorlockCodeDataBlock, roomSeq)(this) }

/**
 * collectMobileKey is handed the repository, while the non-2 variant below is handed the
 * collector. The two mobile-key blocks therefore reach their workers differently.
 */
internal fun IotRepositroyImpl.smartELockMobileKey2Block(api: ApiServiceFactory): Flow<GetSmartELockMoblieKeyResponse2> =
    flow { collectMobileKey(this@smartELockMobileKey2Block) }

/**
 * Here `this` is the FlowCollector itself, passed to smartELockMobileKeyFlow.
 */
internal fun IotRepositroyImpl.smartELockMobileKeyBlock(api: ApiServiceFactory): Flow<GetSmartELockMoblieKeyResponse> =
    flow { smartELockMobileKeyFlow(this) }

internal fun IotRepositroyImpl.unlockDoorTMRBlock(api: ApiServiceFactory): Flow<Boolean> =
    flow { unlockDoorTmrFlow(this@unlockDoorTMRBlock) }

/**
 * clientId and clientPw go to MobileAuthFlow in that order. The collector is supplied only when
 * the built value is called.
 */
internal fun IotRepositroyImpl.mobileAuthenticationBlock(api: ApiServiceFactory, clientId: String, clientPw: String): Flow<String> =
    flow { MobileAuthFlow(this@mobileAuthenticationBlock, clientId, clientPw)(this) }

internal fun IotRepositroyImpl.racosDoorLockKeyBlock(api: ApiServiceFactory, companySeq: String, authCode: String, eKey: String): Flow<String> =
    flow { RacosDoorLockKeyFlow(this@racosDoorLockKeyBlock, companySeq, authCode, eKey)(this) }

internal fun IotRepositroyImpl.roomSmartKeyListBlock(api: ApiServiceFactory): Flow<List<DbSmartKey>> =
    flow { roomSmartKeyListFlow(this) }

internal fun IotRepositroyImpl.registerRoomkeyMasterBlock(api: ApiServiceFactory, uniqueKey: String, deviceTitle: String): Flow<Int> =
    flow { registerRoomkeyMasterFlow(this@registerRoomkeyMasterBlock, uniqueKey, deviceTitle) }

internal fun IotRepositroyImpl.masterShareMobileKeyBlock(api: ApiServiceFactory, customerMasterKeySeq: Int): Flow<MobileKeyDataModel> =
    flow { MasterShareMobileKeyFlow(this@masterShareMobileKeyBlock, customerMasterKeySeq)(this) }

/**
 * Arguments come first and the collector last, unlike the blocks that pass the collector first.
 */
internal fun IotRepositroyImpl.createRoomKeySlaveBlock(api: ApiServiceFactory, customerMasterKeySeq: Int, mobileKey: String): Flow<String> =
    flow { createRoomKeySlaveFlow(customerMasterKeySeq, mobileKey, this) }

/**
 * Not wrapped in flow { }: activateKeyRoomSlaveFlow is called as soon as this block is called, and
 * the flow it returns is passed through unchanged.
 */
internal fun IotRepositroyImpl.activateKeyRoomSlaveBlock(api: ApiServiceFactory, mobileKey: String, uniqueKey: String, deviceTitle: String): Flow<Int> =
    activateKeyRoomSlaveFlow(mobileKey, uniqueKey, deviceTitle)

/**
 * removeRoomkeySlaveFlow gets its dependencies as arguments: the repository's
 * userNetworkController and myInfo, plus this call's api.
 */
internal fun IotRepositroyImpl.removeRoomkeySlaveBlock(api: ApiServiceFactory, customerKeySeq: Int, targetCustomerKeySeq: Int): Flow<Unit> =
    flow { removeRoomkeySlaveFlow(userNetworkController, api, myInfo, customerKeySeq, targetCustomerKeySeq) }

internal fun IotRepositroyImpl.roomControlListBlock(api: ApiServiceFactory): Flow<List<IotRemote>> =
    flow { roomControlListFlow(this) }

/**
 * The collector goes first and gatewaySeq second.
 */
internal fun IotRepositroyImpl.roomControlStateBlock(api: ApiServiceFactory, gatewaySeq: Int): Flow<IotRemoteStateResponse> =
    flow { roomControlStateFlow(this, gatewaySeq) }

/**
 * param goes first and the collector second, the reverse of roomControlStateFlow's order.
 */
internal fun IotRepositroyImpl.controllCmdStateBlock(api: ApiServiceFactory, param: DeviceControlParam): Flow<Unit> =
    flow { controlCmdStateFlow(param, this) }
