/*
 * Registers the alarm API, the repository and four use cases as Koin singletons, each built on
 * first request and then shared; ApiServiceFactory and UserNetworkController must be declared in
 * another loaded module.
 */
package mars.nomad.com.dowhatuser_alarm_core.di

import mars.nomad.com.dowhatuser_alarm_core.repository.AlarmRepository
import mars.nomad.com.dowhatuser_alarm_core.repository.AlarmRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import qh.AlarmApi
import sh.AlarmDetailSyncUseCase
import sh.AlarmDetailUseCase
import sh.AlarmListUseCase
import sh.AlarmSyncUseCase

val alarmCoreModule = org.koin.dsl.module {
    // Alarm related
    single {get<ApiServiceFactory>().createPlainApi(AlarmApi::class.java)}
    single<AlarmRepository> {AlarmRepositoryImpl(get<UserNetworkController>(), get<AlarmApi>())}
    // Each use case's constructor argument is resolved by type from this container.
    single{ AlarmDetailUseCase(get()) }
    single{ AlarmDetailSyncUseCase(get()) }
    single{ AlarmListUseCase(get()) }
    single{ AlarmSyncUseCase(get()) }
}
