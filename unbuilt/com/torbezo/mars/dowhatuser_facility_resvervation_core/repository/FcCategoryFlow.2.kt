/*
 * Wraps the category request for an outlet, date and time in a cold flow run through
 * networkController. Successes go to emitFcCategory, and errors go to rethrowFcCategoryError.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun FacilityReservationRepositoryImpl.fcCategoryFlow(
    outletSeq: Int,
    date: String,
    time: String
): Flow<List<FrCategory>> = flow {
    networkController.waitAndRun {
        fetchFcCategory(
            outletSeq = outletSeq,
            date = date,
            time = time
        )
    }
        .isSuccessSuspend {
            // Passes this flow collector so the helper can emit into it.
            emitFcCategory(this, it)
        }
        .isErrorSuspend {
            rethrowFcCategoryError(it)
        }
}
