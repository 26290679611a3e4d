package mars.nomad.com.dowhatuser_find_account

import androidx.fragment.app.Fragment
import hi.FindAccountState
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_find_account.data.repository.FindAccountRepositoryImpl
import mars.nomad.com.dowhatuser_find_account.ui.presentation.FindAccountViewModel
import navigation.FindAccountNavigation
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import usecase.ChangePasswordUseCase
import usecase.ConfirmCodeUseCase
import usecase.FindIdUseCase
import usecase.SendCodeEmailUseCase
import usecase.SendCodePhoneUseCase
import user.api.UserAuthApi

@RunWith(RobolectricTestRunner::class)
class FindAccountTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    private fun viewModel(): FindAccountViewModel {
        // findAccountModule's bindings (the module waits for the find-account screens).
        val repository = FindAccountRepositoryImpl(get<ApiServiceFactory>().createPlainApi(UserAuthApi::class.java), get(), get())
        return FindAccountViewModel(SendCodeEmailUseCase(repository), SendCodePhoneUseCase(repository), ConfirmCodeUseCase(repository),
            FindIdUseCase(repository), ChangePasswordUseCase(repository), object : FindAccountNavigation {
                override fun findId(fragment: Fragment) = Unit
                override fun findPassword(fragment: Fragment, isAfterLogin: Boolean) = Unit
            })
    }

    @Test
    fun aGuestFindsTheirIdWithTheCodeSentToTheirPhoneButNotWithAWrongCode() = runBlocking {
        val finder = viewModel()
        finder.requestSms("01012345678").single()
        val code = standIn.server.store.authCodes.getValue("01012345678")
        val wrong = runCatching { runBlocking { finder.checkAuthCode("01012345678", code.reversed() + "9").single() } }
        assertEquals("err05", wrong.exceptionOrNull()?.message)

        finder.checkAuthCode("01012345678", code).single()
        assertEquals("guest@hotel.test", (finder.uiState.value as FindAccountState.IdFoundState).data.login_id)
    }
}
