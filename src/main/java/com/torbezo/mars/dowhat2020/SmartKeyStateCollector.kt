/*
 * Picks a UI response to each SmartKey state, and logs every value first. A null state does
 * nothing. A SlaveKey with a missing or zero count attaches the activity's fragment manager to the
 * smart key navigator. Any other state does the same when not in Waffle doorlock mode. In Waffle
 * mode it opens the Waffle doorlock dialog instead.
 */
package com.torbezo.mars.dowhat2020

import androidx.fragment.app.DialogFragment
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import com.torbezo.mars.waffle_doorlock.DFragmentWaflleDoorlock
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import logging.ErrorLogger

/** SmartKey 상태 수집기 */
class SmartKeyStateCollector(private val root: ActivityRoot) : FlowCollector<SmartKeyViewModel.KeyState?> {
    override suspend fun emit(value: SmartKeyViewModel.KeyState?) {
        val mSmartKeyState = value
        ErrorLogger.Companion.println("[220419] mSmartKeyState:$mSmartKeyState")
        // A null value skips everything below.
        mSmartKeyState?.run {

            // SlaveKey 이고 keyCount 가 없거나 0 인 경우
            if (this is SmartKeyViewModel.KeyState.SlaveKey &&
                (this as SmartKeyViewModel.KeyState.SlaveKey).count ?: 0 == 0
            ) {
                root.userSharedViewModel.mINavigationSmartKey.attachFragmentManager(
                    root.supportFragmentManager
                )
                // This return leaves emit before the Waffle check, so a SlaveKey with no keys
                // never opens the dialog.
                return
            }
            root.getCurrentFragment().run {
                // 와플 도어락 DialogFragment 표시
                if (DoWhatUserConstants.isWaffleDoorlock()) {

                    // Each missing customer or room field becomes an empty string, so the dialog
                    // is still built without stay info.
                    val lockAct: DialogFragment = DFragmentWaflleDoorlock(
                        folioNo = root.rootViewModel.myInfo.customer?.folioNo ?: "",
                        seq = root.rootViewModel.myInfo.room?.sanha_room_seq ?: "",
                        name = root.rootViewModel.myInfo.room?.room_name ?: "",
                        type = root.rootViewModel.myInfo.room?.room_building_name ?: "",
                        start = root.rootViewModel.myInfo.customer?.check_in ?: "",
                        end = root.rootViewModel.myInfo.customer?.check_out_expected ?: "",
                        floorSeq = root.rootViewModel.myInfo.room?.sanha_floor_seq ?: ""
                    )

                    // FragmentHomeUser hosts the dialog in its child fragment manager, and any
                    // other current fragment uses the activity's manager.
                    if (this@run is FragmentHomeUser) {
                        lockAct.show(this@run.childFragmentManager, null)
                    } else {
                        lockAct.show(root.supportFragmentManager, null)
                    }
                } else {
                    root.userSharedViewModel.mINavigationSmartKey.attachFragmentManager(root.supportFragmentManager)
                }

            }
        }
    }
}
