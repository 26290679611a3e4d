/*
 * Holds the current DoWhatUserSetting in a StateFlow that starts as null. The flows returned by
 * refreshUserSetting and flipVideoSetting fill it. Both run on Dispatchers.IO, and only once
 * collected.
 */
package mars.nomad.com.dowhatuser_more.ui.presentation

import androidx.lifecycle.ViewModel

import usecase.IsLoginUserUseCase
import ci.LogoutUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.dowhatuser_common.db.DoWhatUserSetting

import navigation.INavigationLogin
import navigation.INavigationWithdraw

class UserSettingViewModel(
        val useCaseLogout: LogoutUseCase,
        val useCaseIsLoginUser: IsLoginUserUseCase,
        val iNavigationLogin: INavigationLogin,
        val iNavigationWithdraw: INavigationWithdraw
) : ViewModel() {

    val userSettingFlow = MutableStateFlow<DoWhatUserSetting?>(null)
    /**
     * This is the same StateFlow object, not a snapshot, so a write through either name shows in
     * both.
     */
    val userSettingFlowCopy = userSettingFlow

    fun refreshUserSetting(): Flow<Unit> = flow {
        userSettingFlow.value = DoWhatUserSetting.getOrCreate()
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /**
     * This flow emits no values, so collectors see only completion; the flipped setting arrives
     * through userSettingFlow.
     */
    fun flipVideoSetting(): Flow<Unit> = flow<Unit> {
        val setting = DoWhatUserSetting.getOrCreate()
        setting.flipAndSave()
        userSettingFlow.value = setting
    }.flowOn(Dispatchers.IO)
}
