/*
 * Chooses which waiting dialog to show on a fragment, reading wait info once its lifecycle reaches
 * created. A true result opens DFragmentMyRenviNex with the wait details; otherwise
 * DFragmentRegistRenviNex opens.
 */
package com.torbezo.mars.dowhatuser_renvinex.delegate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.torbezo.mars.dowhatuser_renvinex.fragment.DFragmentMyRenviNex
import com.torbezo.mars.dowhatuser_renvinex.fragment.DFragmentRegistRenviNex
import kotlinx.coroutines.flow.catch
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.fragment.RenviNexNavigator
import app.renvinex.usecase.WaitInfoUseCase

/**
 * 체크인 대기 화면 네비게이션 (대기 정보에 따라 등록/내 대기 화면을 띄움)
 */
class NavigationRenviNexImpl : RenviNexNavigator, KoinComponent {

    private val renviNexService by inject<WaitInfoUseCase>()

    override fun attachFragment(fragment: UserBaseFragment, manager: FragmentManager) {
        fragment.lifecycleScope.launchWhenCreated {
            // Any exception from the flow lands here, so a failed lookup also shows the
            // registration dialog.
            renviNexService.repository.getWaitInfo().catch {
                DFragmentRegistRenviNex().show(manager, null)
            }.collect {
                if (it.result) {
                    // Null fields fall back to 0 and an empty hotel name.
                    DFragmentMyRenviNex(
                        it.waitingCount ?: 0, it.waitingNumber ?: 0, it.hotelName ?: ""
                    ).show(manager, null)
                } else {
                    DFragmentRegistRenviNex().show(manager, null)
                }
            }
        }
    }
}
