package mars.nomad.com.dowhatuser_more.ui.presentation

import androidx.lifecycle.ViewModel

import usecase.GetUserInfoSimpleUseCase
import usecase.IsLoginUserUseCase

import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_more.data.ChangeLanguageUseCase

import mytrip.GetMyTripMainListUseCase

import navigation.INavigationLogin

import coupon.INavigationCoupon

/**
 * Only exposes its injected dependencies as public properties; callers invoke the use cases and
 * navigation directly.
 */
class MoreViewModel(
        val myInfo: UserSession,
        val mApi: ApiServiceFactory,
        val iNavigationLogin: INavigationLogin,
        val iNavigationCoupon: INavigationCoupon,
        val useCaseIsLoginUser: IsLoginUserUseCase,
        val useCaseGetUserInfoSimple: GetUserInfoSimpleUseCase,
        val useCaseChangeLanguage: ChangeLanguageUseCase,
        val useCaseGetMyTripMainList: GetMyTripMainListUseCase
) : ViewModel() {

}
