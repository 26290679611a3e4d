/*
 * Holds the hotel and benefit lists for a preview screen and performs a preview check-in. Each
 * load method returns a cold flow: it collects the database use case into the shared state, then
 * the server use case into the same state, and emits Unit after both finish. Nothing runs until
 * the caller collects, and the work runs on Dispatchers.IO.
 */
package com.torbezo.dowhatuser_preview.p0_preview.presentation

import preview.usecase.GetPreviewBenefitsUseCase
import preview.usecase.GetPreviewHotelsUseCase
import preview.usecase.ObservePreviewBenefitsUseCase
import preview.usecase.ObservePreviewHotelsUseCase
import androidx.lifecycle.ViewModel
import cm.emptyStateFlow
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewHotel
import ci.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.info.UserSession
import navigation.TutorialNavigator
import pc.PreviewCheckInListener
import navigation.INavigationLogin

class PreviewViewModel(
    val myInfo: UserSession,
    val navigationLogin: INavigationLogin,
    val navigationCheckIn: PreviewCheckInListener,
    val navigationPreview: TutorialNavigator,
    private val useCaseGetPreviewHotelListFromServer: GetPreviewHotelsUseCase,
    private val useCaseGetPreviewBenefitListFromServer: GetPreviewBenefitsUseCase,
    private val useCaseGetPreviewHotelListFromDb: ObservePreviewHotelsUseCase,
    private val useCaseGetPreviewBenefitListFromDb: ObservePreviewBenefitsUseCase,
    val checkInAsUser: SessionManager
) : ViewModel() {

    private val hotelListState = emptyStateFlow<List<DbPreviewHotel>>()
    /**
     * Same object as hotelListState, so observers see every value the load flow writes.
     */
    val hotelList = hotelListState
    private val benefitListState = emptyStateFlow<List<DbPreviewBenefit>>()
    val benefitList = benefitListState

    /**
     * The database flow must complete before the server flow starts, so the server list overwrites
     * the cached one. Errors reach the collector, and Unit is skipped.
     */
    fun loadPreviewBenefit(): Flow<Unit> = flow {
        useCaseGetPreviewBenefitListFromDb()
            .catch { e -> throw e }
            .collect { list -> benefitListState.value = list }

        useCaseGetPreviewBenefitListFromServer()
            .catch { e -> throw e }
            .collect { list -> benefitListState.value = list }

        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /**
     * Same order as loadPreviewBenefit: database list first, then the server list replaces it.
     */
    fun loadPreviewHotel(): Flow<Unit> = flow {
        useCaseGetPreviewHotelListFromDb()
            .catch { e -> throw e }
            .collect { list -> hotelListState.value = list }

        useCaseGetPreviewHotelListFromServer()
            .catch { e -> throw e }
            .collect { list -> hotelListState.value = list }

        emit(Unit)
    }.flowOn(Dispatchers.IO)

    fun tryPreviewCheckIn(companySeq: String): Flow<Unit> = flow {
        // Suffix with "00000", then left-pad with zeros to at least eight characters
        var formatted = companySeq + "00000"
        // Example: "12" becomes "1200000" (7 chars) and is padded to "01200000". "123" becomes
        // "12300000" and stays unchanged.
        if (formatted.length < 8) {
            var padding = ""
            for (index in formatted.length until 8) {
                padding += "0"
            }
            formatted = padding + formatted
        }

        // Emits one Unit for each value that the check-in flow emits.
        checkInAsUser.checkInAsUser(formatted, false)
            .catch { e -> throw e }
            .collect { emit(Unit) }
    }.flowOn(Dispatchers.IO)

}
