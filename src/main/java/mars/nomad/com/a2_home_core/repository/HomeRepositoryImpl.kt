/*
 * Implements HomeRepository by wrapping each operation in a cold flow whose body runs on
 * Dispatchers.IO through flowOn. No request or cache read starts until a caller collects, and each
 * new collection repeats it. Most bodies pass their work to helpers, giving them the flow
 * collector so they emit themselves, or the repository so they can reach homeApiService,
 * userNetworkController and userInfo. Only the popup-event server call and sendMainContentsLog
 * make their request here, sending success and failure through isSuccessSuspend and
 * isErrorSuspend.
 */
package mars.nomad.com.a2_home_core.repository

import api.HomeApiService
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a2_home_core.db.DbCongest
import mars.nomad.com.a2_home_core.db.DbMainContents2020
import mars.nomad.com.a2_home_core.db.DbNotice2020
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.dowhatuser_common.db.MemberPrice
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import response.unwrap

/**
 * Every load method hands on to its part in this package; a failed server request ends the flow
 * with its error, while the cache is kept.
 */
class HomeRepositoryImpl constructor(
        internal val homeApiService: HomeApiService,
        internal val userNetworkController: UserNetworkController,
        internal val userInfo: UserSession
)  : HomeRepository {
    /**
     * The server list replaces the cached one of the current language.
     */
    override fun loadMainContentsFromServer() = flow<List<DbMainContents2020>> {
        // The receiver is the flow collector, so this calls a collector extension that takes the
        // repository, not this member; emitted lists reach the caller through it.
        this.loadMainContentsFromServer(this@HomeRepositoryImpl)
    }.flowOn(Dispatchers.IO)

    override fun loadMainContentsFromDb() = flow<List<DbMainContents2020>> {
        // Passing the collector as an argument cannot match the parameterless member, so this
        // calls a separate helper and does not recurse.
        loadMainContentsFromDb(this)
    }.flowOn(Dispatchers.IO)

    override fun loadNoticeFromServer() = flow<List<DbNotice2020>> {
        this.loadNoticeFromServer(this@HomeRepositoryImpl)
    }.flowOn(Dispatchers.IO)

    override fun loadNoticeFromDb() = flow<List<DbNotice2020>> {
        this.loadNoticeFromDb()
    }.flowOn(Dispatchers.IO)

    override fun loadDowhatPopupEventFromDb() = flow<List<DbPopupEvent>> {
        loadDowhatPopupEventFromDb(this)
    }.flowOn(Dispatchers.IO)

    override fun loadDoWhatPopupEventFromServer(originalList: List<DbPopupEvent>) = flow<List<DbPopupEvent>> {
        // One langCode is computed per collection and shared by the request and the response
        // handler, so both use the same value.
        val langCode = LanguageUtils.getLanguageDisplayName(null)
        userNetworkController.waitAndRun { PopupEventRequest(this@HomeRepositoryImpl, langCode)(it) }
            .isSuccessSuspend { PopupEventResponseHandler(langCode, originalList, this)(it) }
            .isErrorSuspend { PopupEventErrorHandler()(it) }
    }.flowOn(Dispatchers.IO)

    override fun loadPopupEventFromServer(originalList: List<DbPopupEvent>) = flow<List<DbPopupEvent>> {
        emitPopupEventsFromServer(originalList, this)
    }.flowOn(Dispatchers.IO)

    override fun loadPopupEventFromDb() = flow<List<DbPopupEvent>> {
        emitPopupEventsFromDb()
    }.flowOn(Dispatchers.IO)

    override fun sendMainContentsLog(main_contents_seq: Int, startTime: Long, endTime: Long, cnt: Int) = flow {

        // Views shorter than three seconds are not sent
        if(endTime-startTime < 3000){
            // For example, startTime 1000 and endTime 3500 give 2500, so one Unit is emitted and
            // no request goes out; an endTime of 4000 would be sent.
            emit(Unit)
            return@flow
        }

        val company_seq     = userInfo.companySeq
        val hotel_seq       = userInfo.hotelSeq
        // room_seq stays null when no room is set, while a missing customer is sent as
        // customer_seq 0.
        val room_seq        = userInfo.getRoom()?.device_seq

        val logStartTime    = NsDate.dateFormatDefault.format(startTime)

        val logEndTime      = NsDate.dateFormatDefault.format(endTime)

        val customer_seq    = userInfo.getCustomer()?.customer_seq ?: 0

        val room_key        = userInfo.roomKey
        val auth_code       = userInfo.authCode



        // Unlike the loaders, this call does not wait in userNetworkController, and an exception
        // thrown here ends the flow with an error instead of emitting Unit.
        val req = homeApiService.sendMainContentsLog(company_seq, hotel_seq, room_seq, main_contents_seq, logStartTime, logEndTime, cnt, customer_seq, room_key, auth_code).unwrap()

        // Unlike the short-view path, nothing is emitted directly here; any emission comes from
        // these callbacks.
        req.isSuccessSuspend {
            onMainContentsLogSent(it)
        }.isErrorSuspend {
            onMainContentsLogFailed(it)
        }
    }.flowOn(Dispatchers.IO)

    override fun loadCongestFromServer() = flow<List<DbCongest>> {
        // The congest and member-price helpers are objects built with the repository and then
        // invoked with the collector; the db variant needs no repository.
        CongestFlowLoader(this@HomeRepositoryImpl)(this)
    }.flowOn(Dispatchers.IO)

    override fun loadCongestFromDb() = flow<List<DbCongest>> {
        LoadCongestFromDbBlock().invoke(this)
    }.flowOn(Dispatchers.IO)

    override fun servicePriceByMember() = flow<List<MemberPrice>> {
        ServicePriceByMemberFlowBlock(this@HomeRepositoryImpl).invoke(this)
    }.flowOn(Dispatchers.IO)
}
