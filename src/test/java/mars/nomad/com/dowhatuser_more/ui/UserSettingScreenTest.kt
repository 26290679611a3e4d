package mars.nomad.com.dowhatuser_more.ui

import app.api.HotelApi
import app.api.UploadApi
import ci.LogoutUseCase
import com.torbezo.mars.dowhatuser_coupon.NoLogin
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.repository.CommonRepository
import mars.nomad.com.dowhatuser_common.repository.CommonRepositoryImpl
import more.hostActivity
import more.tap
import more.waitFor
import navigation.INavigationLogin
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import standin.server.guestInRoom
import usecase.IsLoginUserUseCase

@RunWith(RobolectricTestRunner::class)
class UserSettingScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun loggingOutFromTheSettingsEndsTheSessionOnTheServer() {
        standIn.guestInRoom()
        // commonModule's and InitModule's bindings, until the hub is in the build.
        loadKoinModules(module {
            single<CommonRepository> { CommonRepositoryImpl(get<ApiServiceFactory>().createPlainApi(HotelApi::class.java), get<ApiServiceFactory>().createPlainApi(UploadApi::class.java), get(), get()) }
            single { LogoutUseCase(get()) }
            single { IsLoginUserUseCase(get()) }
            single<INavigationLogin> { NoLogin }
        })
        val token = standIn.server.store.tokens.keys.single()
        var loggedOut = false
        val activity = hostActivity()
        DFragmentUserSetting({ loggedOut = true }, {}).show(activity.supportFragmentManager, null)
        waitFor { activity.supportFragmentManager.fragments.any { it is DFragmentUserSetting && it.view != null } }
        val screen = activity.supportFragmentManager.fragments.first { it is DFragmentUserSetting }.requireView()

        tap(screen.findViewById(R.id.textViewLogout))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(mars.nomad.com.l4_dialog.R.id.textViewConfirm) != null }
        tap(ShadowDialog.getLatestDialog().findViewById(mars.nomad.com.l4_dialog.R.id.textViewConfirm))
        waitFor { loggedOut }
        assertFalse(standIn.server.store.tokens.containsKey(token))
    }
}
