/*
 * Registers room-service dependencies with Koin as singletons: the network API, a repository built
 * on it, and the use cases that consume them. Koin creates each one on first request and shares it
 * afterwards, so declaration order here does not matter.
 */
package mars.nomad.com.a5_roomservice_core.di

import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.dsl.module
import roomservice.api.RoomServiceApi
import roomservice.usecase.LoadReviewCandidates
import roomservice.usecase.LoadReviewList
import roomservice.usecase.LoadRoomServiceCategories
import roomservice.usecase.LoadRoomServiceOptions
import roomservice.usecase.LoadRoomServicesByCategory
import roomservice.usecase.ObserveRoomServiceCategories
import roomservice.usecase.ObserveRoomServices
import roomservice.usecase.OrderRoomService
import roomservice.usecase.RoomServiceStringUseCase
import roomservice.usecase.SubmitReview

val roomserviceCoreModule = module {
    // ApiServiceFactory must be declared in a module loaded together with this one, or resolving
    // the API fails.
    single<RoomServiceApi> { get<ApiServiceFactory>().createPlainApi(RoomServiceApi::class.java) }
    // Koin fills the three get() calls by matching the constructor's parameter types.
    single<RoomServiceRepository> { RoomServiceRepositoryImpl(get(), get(), get()) }

    // Each use case receives one dependency, resolved by its parameter type.
    single { LoadRoomServiceCategories(get()) }
    single { ObserveRoomServiceCategories(get()) }
    single { LoadRoomServicesByCategory(get()) }
    single { ObserveRoomServices(get()) }
    single { LoadRoomServiceOptions(get()) }
    single { LoadReviewList(get()) }
    single { LoadReviewCandidates(get()) }
    single { SubmitReview(get()) }
    single { OrderRoomService(get()) }
    single { RoomServiceStringUseCase(get()) }
}
