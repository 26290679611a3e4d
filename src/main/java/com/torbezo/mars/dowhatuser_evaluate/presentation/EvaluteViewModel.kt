/*
 * Loads a list of LordaRix evaluation items with a header, then submits those items with a memo as
 * a JSON request. loadLordaRix stores each fetched list in evaluateList and emits its header.
 * registerLordaRix reads that same state, so it needs a load to have stored a list first. Both
 * return cold flows that run the repository calls on Dispatchers.IO and pass errors to the
 * collector.
 */
package com.torbezo.mars.dowhatuser_evaluate.presentation

import androidx.lifecycle.ViewModel
import app.lordarix.LordaRixFlowUseCase
import app.lordarix.LordaRixListUseCase
import com.google.gson.Gson
import com.torbezo.mars.a14_evaluate_core.entity.LordaRix
import com.torbezo.mars.a14_evaluate_core.entity.LordaRixApiWrapper
import com.torbezo.mars.a14_evaluate_core.entity.LordaRixApiWrapperSub
import com.torbezo.mars.a14_evaluate_core.entity.LordaRixHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.info.UserSession

class EvaluteViewModel(
    private val useCaseGetLordaRixList: LordaRixListUseCase,
    private val useCaseRegisterLordaRix: LordaRixFlowUseCase,
    val myInfo: UserSession
) : ViewModel() {

    /**
     * Each repository response replaces the whole list, and the list starts out empty.
     */
    val evaluateList: MutableStateFlow<List<LordaRix>> = MutableStateFlow(emptyList())
    /**
     * Same instance as evaluateList, so registerLordaRix sends whatever the last loadLordaRix
     * stored.
     */
    private val hotelScores = evaluateList

    fun loadLordaRix(): Flow<LordaRixHeader?> {
        return flow {
            useCaseGetLordaRixList.repository.getLordaRixList()
                .catch { e -> throw e }
                .collect { response ->
                    evaluateList.value = response.evaluateList
                    // One header is emitted per repository response, right after its list is
                    // stored.
                    emit(response.headerData)
                }
        }.flowOn(Dispatchers.IO)
    }

    fun registerLordaRix(memo: String): Flow<Unit> {
        return flow {
            val formattedLordaRix = arrayListOf<LordaRixApiWrapperSub>()

            // With no list loaded this loop adds nothing, and average() over an empty list gives
            // NaN.
            hotelScores.value.forEach { lordaRix ->
                val lordaRixResponseWrapperSub = LordaRixApiWrapperSub(
                    lordaRix.evaluate_seq,
                    lordaRix.score
                )
                formattedLordaRix.add(lordaRixResponseWrapperSub)
            }

            // averageStar is the mean of each entry's evaluateStar, so values 4, 5 and 3 give 4.0.
            val request = LordaRixApiWrapper(
                revisitation = 1,
                comment = memo,
                averageStar = formattedLordaRix.map { it.evaluateStar }.average().toFloat(),
                evaluateList = formattedLordaRix
            )
            // The request goes out as a Gson JSON string, and each repository emission becomes one
            // Unit.
            useCaseRegisterLordaRix.repository.registerLordaRix(Gson().toJson(request))
                .catch { e -> throw e }
                .collect { emit(Unit) }
        }.flowOn(Dispatchers.IO)
    }

}
