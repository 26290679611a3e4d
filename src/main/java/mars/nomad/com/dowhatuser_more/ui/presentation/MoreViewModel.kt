/*
 * A ViewModel with no methods of its own that only exposes its eight constructor dependencies as
 * public properties: a user session, an API factory, a login navigator and five use cases.
 */
package mars.nomad.com.dowhatuser_more.ui.presentation

import androidx.lifecycle.ViewModel

import ci.AlarmUseCase
import usecase.IsLoginUserUseCase

import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_more.data.ChangeLanguageUseCase

import si.GetMyTripMainListUseCase

import navigation.INavigationLogin

import app.fragment.AppSettingUseCase

/**
 * Go by the types, not the names: iNavigationCoupon holds an AppSettingUseCase, and
 * useCaseGetUserInfoSimple holds an AlarmUseCase.
 */
class MoreViewModel(
        val myInfo: UserSession,
        val mApi: ApiServiceFactory,
        val iNavigationLogin: INavigationLogin,
        val iNavigationCoupon: AppSettingUseCase,
        val useCaseIsLoginUser: IsLoginUserUseCase,
        val useCaseGetUserInfoSimple: AlarmUseCase,
        val useCaseChangeLanguage: ChangeLanguageUseCase,
        val useCaseGetMyTripMainList: GetMyTripMainListUseCase
) : ViewModel() {

}
