/*
 * Keeps the home screen's state in private MutableStateFlows, each exposed as a read-only
 * StateFlow, and returns cold flows that fill them. Nothing loads until a caller collects one of
 * these flows. Each flow runs on Dispatchers.IO through flowOn and rethrows any repository error
 * to its collector. Most loaders read the local database first and then the server, so a state
 * holds the cached list until the server's list replaces it. loadMenu reads the menu and session
 * data, and only when asked also tries an automatic check-in, reloading both if it succeeds.
 */
package com.torbezo.dowhatuser_home_root.presentation

import androidx.lifecycle.ViewModel

import usecase.LoadMenuSetFromDbUseCase
import ci.TryAutoCheckInAsUserUseCase

import coupon.usecase.CouponListFlowUseCase
import coupon.usecase.CouponListUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.a2_home_core.db.DbCongest
import mars.nomad.com.a2_home_core.db.DbNotice2020
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.db.CustomerData2020
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession

import logging.ErrorLogger

import homeusecase.GetPopupEventFromDbUseCase
import homeusecase.GetPopupEventFromServerUseCase
import homeusecase.LoadCongestFromDbUseCase
import homeusecase.LoadCongestFromServerUseCase
import homeusecase.LoadNoticeFromDbUseCase
import homeusecase.LoadNoticeFromServerUseCase

class HomeViewModel(
    private val useCaseTryAutoCheckInAsUser: TryAutoCheckInAsUserUseCase,
    private val useCaseLoadMenuSetFromDb: LoadMenuSetFromDbUseCase,
    private val useCaseLoadCongestFromDb: LoadCongestFromDbUseCase,
    private val useCaseLoadCongestFromServer: LoadCongestFromServerUseCase,
    private val useCaseGetCouponListFromDb: CouponListUseCase,
    private val useCaseGetCouponListFromServer: CouponListFlowUseCase,
    private val useCaseLoadNoticeFromDb: LoadNoticeFromDbUseCase,
    private val useCaseLoadNoticeFromServer: LoadNoticeFromServerUseCase,
    private val useCaseGetPopupEventFromServer: GetPopupEventFromServerUseCase,
    private val useCaseGetPopupEventFromDb: GetPopupEventFromDbUseCase,
    val userInfo : UserSession,
    val serverInfo: ApiServiceFactory
): ViewModel() {

    /**
     * Reads room, customer and hotel from the session one after another. An exception is logged
     * and swallowed, so the calling flow continues. Any fields set before the failure keep their
     * new values, and the rest keep their old ones.
     */
    private suspend fun loadHotelAndRoomInfoFromDb(){
        try{
            _room.value = userInfo.getRoom()?.copy()
            _customer.value = userInfo.getCustomer()?.copy()
            _hotel.value = userInfo.getHotel()?.copy()
        }catch (e:Exception){
            ErrorLogger.e(e)
        }
    }
    /**
     * Suspends until the menu flow completes. Its errors are rethrown, so they end loadMenu's
     * flow.
     */
    private suspend fun loadMenuFromDb(){
        useCaseLoadMenuSetFromDb.repository.loadMenuSetFromDb()
            .catch {
                throw  it
            }
            .collect(HomeListCollector(this))
    }

    @JvmField
    val menuState = MutableStateFlow<List<DoWhatMenu>>(listOf())
    val menu: StateFlow<List<DoWhatMenu>> = menuState

    private val _hotel = MutableStateFlow<HotelData2020?>(null)
    val hotel: StateFlow<HotelData2020?> = _hotel

    private val _room = MutableStateFlow<RoomData2020?>(null)
    val room: StateFlow<RoomData2020?> = _room

    private val _customer = MutableStateFlow<CustomerData2020?>(null)
    val customer: StateFlow<CustomerData2020?> = _customer

    private val _coupons = MutableStateFlow<List<Coupon>>(listOf())
    val coupons: StateFlow<List<Coupon>> = _coupons

    private val _congest = MutableStateFlow<List<DbCongest>>(listOf())
    val congest: StateFlow<List<DbCongest>> = _congest

    private val _notices = MutableStateFlow<List<DbNotice2020>>(listOf())
    val notices: StateFlow<List<DbNotice2020>> = _notices

    private val _popup = MutableStateFlow<List<DbPopupEvent>>(listOf())


    /**
     * Emits a single Unit only after the database flow and then the server flow have both
     * completed. If the server flow fails, _congest keeps the database value and the collector
     * gets the exception instead of Unit.
     */
    fun loadCongest() = flow {
        useCaseLoadCongestFromDb.repository
            .loadCongestFromDb()
            .catch {
                throw it
            }
            .collect {
                _congest.value = it
            }

        useCaseLoadCongestFromServer.repository
            .loadCongestFromServer()
            .catch {
                throw it
            }
            .collect {
                _congest.value = it
            }
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /**
     * Follows the same database-then-server order as loadCongest, and emits Unit only when both
     * flows finish.
     */
    fun loadCoupon() = flow {
        useCaseGetCouponListFromDb.repository
            .getCouponListFromDb()
            .catch {
                throw it
            }
            .collect {
                _coupons.value = it
            }

        useCaseGetCouponListFromServer.repository
            .getCouponListFromSv("")
            .catch {
                throw it
            }
            .collect {
                _coupons.value = it
            }
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    fun loadMenu(requireCheckIn: Boolean) = flow {
        loadMenuFromDb()
        loadHotelAndRoomInfoFromDb()
        // When no check-in is required, the flow completes without emitting. A collector that
        // waits for Unit receives nothing.
        if (!requireCheckIn) return@flow
        useCaseTryAutoCheckInAsUser.repository
            .tryAutoCheckInAsUser()
            .catch {
                throw  it
            }
            .collect {
                // Each true from the check-in flow reloads the menu and session data and emits
                // Unit. Any other value throws, which ends the flow with an error.
                if (it == true) {
                    loadMenuFromDb()
                    loadHotelAndRoomInfoFromDb()
                    emit(Unit)
                } else {
                    throw Exception("Failed to checkin")
                }
            }
    }.flowOn(Dispatchers.IO)

    fun loadNotice() = flow {
        // only the first two notices are kept
        useCaseLoadNoticeFromDb.repository
            .loadNoticeFromDb()
            .catch {
                throw  it
            }
            .collect { notices ->
                _notices.value = if (notices.size > 2) {
                    // For example, five notices become the first two. subList returns a view
                    // backed by the received list, not a copy.
                    notices.subList(0, 2)
                } else {
                    notices
                }
            }

        // Uses the same two-item cap for the server list, so the database list shown first is then
        // replaced.
        useCaseLoadNoticeFromServer.repository
            .loadNoticeFromServer()
            .catch {
                throw  it
            }
            .collect { notices ->
                _notices.value = if (notices.size > 2) {
                    notices.subList(0, 2)
                } else {
                    notices
                }
            }
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the server's popup results instead of Unit. Each database emission is passed to the
     * server call, and every item that call produces is forwarded, so one database emission can
     * yield several values.
     */
    fun loadPopup() = flow {
        useCaseGetPopupEventFromDb.repository.loadPopupEventFromDb()
            .catch {
                throw it
            }
            .collect {
                useCaseGetPopupEventFromServer.repository.loadPopupEventFromServer(it)
                    .catch {
                        throw it
                    }
                    .collect {
                        emit(it)
                    }
            }
    }.flowOn(Dispatchers.IO)
}
