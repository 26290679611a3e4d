/*
 * Wraps the reservation item request in a cold flow: each collection sends the company and hotel
 * from myInfo, the outlet, category, language display name, time and date, unwraps the response
 * with ResponseUnwrapper, and emits it or rethrows the error.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import com.torbezo.al4_languagepack.value.LanguageUtils
import response.ResponseUnwrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun FacilityReservationRepositoryImpl.reservationItemListFlow(
    outletSeq: Int, categorySeq: Int, useTime: String, useDate: String): Flow<List<FrItem>> = flow {
    val apiResult = networkController.waitAndRun {
        ResponseUnwrapper.unwrap(
            api.getReservationItem(
                myInfo.companySeq, myInfo.hotelSeq, outletSeq, categorySeq, LanguageUtils.getLanguageDisplayName(null), useTime, useDate
            )
        )
    }
    apiResult.isSuccessSuspend {
        // Only itemList reaches collectors; the rest of the response is dropped.
        emit(it.itemList)
    }.isErrorSuspend {
        throw it
    }
}
