/*
 * Registers the restaurant feature's dependencies as Koin singletons: a restaurant API client
 * built by the shared ApiServiceFactory, a repository bound to its RestaurantRepository interface,
 * and ten use cases that each take one constructor argument. Each argument is resolved by type
 * from the Koin graph when the instance is first requested, so this module needs another loaded
 * module that provides ApiServiceFactory.
 */
package mars.nomad.com.a7_restaurant_core.di

import mars.nomad.com.a7_restaurant_core.repository.RestaurantRepository
import mars.nomad.com.a7_restaurant_core.repository.RestaurantRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.dsl.module
import restaurant.service.RestaurantApi
import quavanex.GetRestaurantCategories2020UseCase
import quavanex.GetRestaurantCategoryListUseCase
import quavanex.GetRestaurantCouponsUseCase
import quavanex.GetRestaurantMenusUseCase
import quavanex.GetRestaurantsUseCase
import quavanex.GetUserRestaurantUseCase
import quavanex.RestaurantIdUseCase
import quavanex.RestaurantStringInputUseCase
import quavanex.SearchRestaurantsUseCase
import quavanex.SelectRestaurantUseCase

val restaurantCoreModule =
    module {
        single {
            // The client is registered under the RestaurantApi type, so every get() for
            // RestaurantApi returns this one instance.
            get<ApiServiceFactory>().createApi(RestaurantApi::class.java)
        }
        // Binding to the interface means a lookup of RestaurantRepositoryImpl itself will not
        // resolve; its three arguments are matched by their parameter types.
        single<RestaurantRepository> {
            RestaurantRepositoryImpl(
                get(),
                get(),
                get(),
            )
        }
        // Each use case is a single shared instance, so any state it keeps is seen by every class
        // that injects it.
        single {
            GetRestaurantCategoryListUseCase(
                get(),
            )
        }
        single {
            GetRestaurantCategories2020UseCase(
                get(),
            )
        }
        single {
            SearchRestaurantsUseCase(
                get(),
            )
        }
        single {
            GetRestaurantsUseCase(
                get(),
            )
        }
        single {
            GetUserRestaurantUseCase(
                get(),
            )
        }
        single {
            GetRestaurantMenusUseCase(
                get(),
            )
        }
        single {
            GetRestaurantCouponsUseCase(
                get(),
            )
        }
        single {
            RestaurantIdUseCase(
                get(),
            )
        }
        single {
            RestaurantStringInputUseCase(
                get(),
            )
        }
        single {
            SelectRestaurantUseCase(
                get(),
            )
        }
    }
