/*
 * Exposes a user's stamp log and hotel stamp info as cold Flows, so a request runs only when a
 * Flow is collected. Each request reads the hotel sequence, user id and language name from the
 * shared session, runs inside the network controller's waitAndRun and is unwrapped. A success
 * emits its payload, and an error is rethrown inside the Flow.
 */
package com.torbezo.mars.dowhatuser_stamp.data.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_stamp.data.api.response.HotelStampResponse
import com.torbezo.mars.dowhatuser_stamp.data.entity.StampLog
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import response.ResponseUnwrapper
import mars.nomad.com.dowhatuser_common.info.UserSession
import stampapi.StampApi

class StampRepositoryImpl(
    private val networkController: UserNetworkController,
    private val api: StampApi,
    private val userInfo: UserSession
) : StampRepository {

    /**
     * The page number goes to the API unchanged, and each new collection sends a fresh request.
     */
    override fun getStampLog(page: Int): Flow<List<StampLog>> = flow {
        val stampResponse = networkController.waitAndRun {
            ResponseUnwrapper.unwrap(
                api.getStampLog(
                    userInfo.hotelSeq,
                    userInfo.getUserId(),
                    LanguageUtils.getLanguageDisplayName(null),
                    page
                )
            )
        }
        // The error handler is applied to the result returned by the success handler.
        stampResponse.isSuccessSuspend {
            // Only the stampLog list is emitted, not the rest of the response.
            emit(it.stampLog)
        }.isErrorSuspend {
            // Throwing inside the flow builder surfaces the error to the collector, for example
            // through a catch operator.
            throw it
        }
    }

    /**
     * Follows the same steps as getStampLog without a page, and emits the whole response.
     */
    override fun getHotelStampInfo(): Flow<HotelStampResponse> = flow {
        val stampResponse = networkController.waitAndRun {
            ResponseUnwrapper.unwrap(
                api.getHotelStampInfo(
                    userInfo.hotelSeq,
                    userInfo.getUserId(),
                    LanguageUtils.getLanguageDisplayName(null)
                )
            )
        }
        stampResponse.isSuccessSuspend {
            emit(it)
        }.isErrorSuspend {
            throw it
        }
    }
}
