/*
 * Exposes two cold flows that call the hotel evaluation API inside
 * userNetworkController.waitAndRun, sending the session's company sequence, the check-in auth code
 * and the display language. Successful results are emitted downstream, and error resources are
 * rethrown so collectors receive them as flow exceptions. Posting an evaluation also marks the
 * stored check-in record as evaluated.
 */
package com.torbezo.mars.a14_evaluate_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.a14_evaluate_core.api.LordaRixListResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import database.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import app.evaluate.HotelEvaluateApi
import response.ResponseUnwrapper

class EvaluateRepositoryImpl(
    private val serviceLocator: ApiServiceFactory,
    private val userNetworkController: UserNetworkController,
    private val userInfoProvider: UserSession
) : EvaluateRepository {

    /**
     * Nothing runs until the flow is collected, and flowOn moves the request and the emission onto
     * Dispatchers.IO.
     */
    override fun getLordaRixList(): Flow<LordaRixListResponse> = flow {
        val resource = userNetworkController.waitAndRun {
            // A missing check-in turns the auth code into the text "null", because toString is
            // called on the nullable value.
            val response =
                serviceLocator.createApi(HotelEvaluateApi::class.java)
                    .getHotelScores(
                        userInfoProvider.companySeq,
                        userInfoProvider.getCheckIn()?.authCode.toString(),
                        LanguageUtils.getLanguageDisplayName(null)
                    )
            ResponseUnwrapper.unwrap(response)
        }.isSuccessSuspend { emit(it) }
        // The error branch rethrows the wrapped throwable, so collectors get an exception instead
        // of a value.
        resource.isErrorSuspend {
            throw it
        }
    }.flowOn(Dispatchers.IO)

    override fun registerLordaRix(payload: String): Flow<Unit> = flow {
        val resource = userNetworkController.waitAndRun {
            val response =
                serviceLocator.createApi(HotelEvaluateApi::class.java)
                    .postEvaluate(
                        userInfoProvider.companySeq,
                        userInfoProvider.getCheckIn()?.authCode.toString(),
                        payload,
                        LanguageUtils.getLanguageDisplayName(null)
                    )
            ResponseUnwrapper.unwrap(response)
        }.isSuccessSuspend {
                    // If no check-in row exists, a fresh DbUserCheckInInfo is created, so the flag
                    // is still written.
                    val checkInInfo = DatabaseHelper.findFirst(DbUserCheckInInfo::class.java)
                        ?: DbUserCheckInInfo()
                    checkInInfo.didEvaluate = true
                    // The row is matched by its own authCode, so only records with that auth code
                    // are updated.
                    checkInInfo.saveOrUpdate("authCode = ?", checkInInfo.authCode)
                    // Unit is emitted only after the flag is stored, so collectors can treat it as
                    // both steps finishing.
                    emit(Unit)
                }
        resource.isErrorSuspend {
            throw it
        }
    }.flowOn(Dispatchers.IO)
}
