package mars.nomad.com.a2_home_core.repository

import api.HomeApiService
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import response.unwrap

/**
 * Every load method emits exactly one value: the response on success, or an empty response of the
 * same type on error, so collectors never see an error.
 */
class HomeRepositoryImpl constructor(
        private val mApi: HomeApiService,
        private val networkController: UserNetworkController,
        private val myInfo: UserSession
)  : HomeRepository {
    /**
     * On error an empty MainContentListResponse is emitted in place of the server result.
     */
    override fun loadMainContentsFromServer() = flow {
        val res = execute {
            mApi.loadMainContentsList()
        }

        res.isSuccess {
            emit(it)
        }

        res.isError {
            emit(MainContentListResponse())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Despite the name, no database is read; execute wraps a freshly built empty response.
     */
    override fun loadMainContentsFromDb() = flow {
        val res = execute {
            MainContentListResponse()
        }

        res.isSuccess {
            emit(it)
        }

        res.isError {
            emit(MainContentListResponse())
        }
    }.flowOn(Dispatchers.IO)

    override fun loadNoticeFromServer() = flow {
        val res = execute {
            mApi.loadNoticeList()
        }

        res.isSuccess {
            emit(it)
        }

        res.isError {
            emit(NoticeListResponse())
        }
    }.flowOn(Dispatchers.IO)

    override fun loadNoticeFromDb() = flow {
        val res = execute {
            NoticeListResponse()
        }

        res.isSuccess {
            emit(it)
        }

        res.isError {
            emit(NoticeListResponse())
        }
    }.flowOn(Dispatchers.IO)

    override fun loadDowhatPopupEventFromDb() = flow {
        val res = execute {
            PopupEventListResponse()
        }

        res.isSuccess {
            emit(it)
        }

        res.isError {
            emit(PopupEventListResponse())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * mLanguages must be non-empty, since only the first entry's language_seq is sent; an empty
     * list throws inside the flow.
     */
    override fun loadDoWhatPopupEventFromServer(mLanguages: List<Language>) = flow {
        val res = execute {
            // "D" is the type code for this popup list; loadPopupEventFromServer sends "B" to a
            // different endpoint.
            mApi.loadDoWhatEventPopupList(
                    myInfo.getCompanySeq(),
                    myInfo.getHotelSeq(),
                    mLanguages[0].language_seq,
                    "D")
        }

        res.isSuccess {
            emit(it)
        }

        res.isError {
            emit(PopupEventListResponse())
        }
    }.flowOn(Dispatchers.IO)

    override fun loadPopupEventFromServer(mLanguages: List<Language>) = flow {
        val res = execute {
            mApi.loadEventPopupList(
                    myInfo.getCompanySeq(),
                    myInfo.getHotelSeq(),
                    mLanguages[0].language_seq,
                    "B")
        }

        res.isSuccess {
            emit(it)
        }

        res.isError {
            emit(PopupEventListResponse())
        }
    }.flowOn(Dispatchers.IO)

    override fun loadPopupEventFromDb() = flow {
        val res = execute {
            PopupEventListResponse()
        }

        res.isSuccess {
            emit(it)
        }

        res.isError {
            emit(PopupEventListResponse())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits Unit exactly once whether the log is skipped, sent, or rejected, so callers only learn
     * that it finished.
     */
    override fun sendMainContentsLog(main_contents_seq: Int, startTime: Long, endTime: Long, cnt: Int) = flow {

        // Views shorter than three seconds are not sent
        if(endTime-startTime < 3000){
            // For example, startTime 1000 and endTime 3999 give 2999 ms, so nothing is sent; 4000
            // is sent.
            emit(Unit)
            return@flow
        }

        val company_seq     = myInfo.getCompanySeq()
        val hotel_seq       = myInfo.getHotelSeq()
        // room_seq stays null when there is no room, while a missing customer falls back to 0.
        val room_seq        = myInfo.getRoom()?.device_seq

        // Both times are sent as formatted strings rather than raw millisecond values.
        val logStartTime    = NsDate.dateFormatDefault.format(startTime)

        val logEndTime      = NsDate.dateFormatDefault.format(endTime)

        val customer_seq    = myInfo.getCustomer()?.customer_seq ?: 0

        val room_key        = myInfo.getRoomKey()
        val auth_code       = myInfo.getAuthCode()



        // Unlike the loaders, this call is not wrapped in execute, so an exception thrown here
        // ends the flow with an error instead of emitting Unit.
        val req = mApi.sendMainContentsLog(company_seq, hotel_seq, room_seq, main_contents_seq, logStartTime, logEndTime, cnt, customer_seq, room_key, auth_code).unwrap()

        req.isSuccessSuspend {
            emit(Unit)
        }.isErrorSuspend {
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)

    override fun loadCongestFromServer() = flow {
        val res = execute {
            mApi.loadCongestData()
        }

        res.isSuccess {
            emit(it)
        }

        res.isError {
            emit(CongestResponse())
        }
    }.flowOn(Dispatchers.IO)


    override fun loadCongestFromDb() = flow {
        val res = execute {
            CongestResponse()
        }

        res.isSuccess {
            emit(it)
        }

        res.isError {
            emit(CongestResponse())
        }
    }.flowOn(Dispatchers.IO)
}
