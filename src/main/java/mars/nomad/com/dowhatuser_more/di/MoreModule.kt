/*
 * Wires the More feature for Koin: one UserSettingsService from ApiServiceFactory backs one
 * MoreRepositoryImpl, which all three use cases share, while the ViewModels get their arguments by
 * type.
 */
package mars.nomad.com.dowhatuser_more.di

import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_more.data.ChangeAlarmSettingUseCase
import mars.nomad.com.dowhatuser_more.data.ChangeLanguageUseCase
import mars.nomad.com.dowhatuser_more.data.GetLanguageUseCase
import mars.nomad.com.dowhatuser_more.data.MoreDataSource
import mars.nomad.com.dowhatuser_more.data.MoreRepositoryImpl
import mars.nomad.com.dowhatuser_more.ui.presentation.AlarmSettingViewModel
import mars.nomad.com.dowhatuser_more.ui.presentation.MoreViewModel
import mars.nomad.com.dowhatuser_more.ui.presentation.UserSettingViewModel
import app.usersettings.UserSettingsService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * 더보기 [Koin Module] 모듈
 */
val moreModule = module {

    // ─── API Service ───
    single<UserSettingsService> {
        get<ApiServiceFactory>().createPlainApi(UserSettingsService::class.java)
    }

    // ─── DataSource ───
    single<MoreDataSource> {
        // UserNetworkController has no definition here, so another loaded module must supply it.
        MoreRepositoryImpl(
            mApi              = get(),
            networkController = get()
        )
    }

    // ─── UseCase ───
    single { GetLanguageUseCase(get()) }
    single { ChangeAlarmSettingUseCase(get()) }
    single { ChangeLanguageUseCase(get()) }


    // ─── ViewModel ───
    viewModel {
        // Each get() is resolved by the parameter's type when the ViewModel is created, so a
        // missing definition fails then, not at startup.
        MoreViewModel(get(), get(), get(), get(), get(), get(), get(), get())
    }


    viewModel {
        UserSettingViewModel(get(), get(), get(), get())
    }

    viewModel {
        AlarmSettingViewModel(get(), get())
    }

}
