/*
 * Keeps a local copy of the user's vehicle traffic entries and reads it back. saveTrafficFromSv
 * fetches the list from the server, stamps each entry with the current language and upserts it
 * into the LitePal store. getTrafficFromDb reads that store filtered by companySeq and language.
 * Upstream work in both flows runs on the IO dispatcher.
 */
package mars.nomad.com.a8_vehicle_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.ErrorLogger
import response.ResponseUnwrapper
import mars.nomad.com.a8_vehicle_core.api.UserVehicleResponse
import mars.nomad.com.a8_vehicle_core.entity.Traffic2020
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.litepal.crud.DataSupport
import app.vehicle.UserVehicleApi

class VehicleRepositoryImpl(
    private val mApi: ApiServiceFactory,
    private val userNetworkController: UserNetworkController,
    private val myInfo: UserSession
) : VehicleRepository {

    override fun getTrafficFromDb(): Flow<List<Traffic2020>> = flow {
        // The language filter uses the same call as the save path, so rows saved under another
        // language are skipped. A null find result becomes an empty list, so collectors always get
        // one emission.
        val list = DataSupport
            .where("company_seq = ? and langCode = ?", myInfo.companySeq,LanguageUtils.getLanguageDisplayName(null))
            .find(Traffic2020::class.java) ?: arrayListOf()

        ErrorLogger.d("20220310 - getTrafficFromDb : $list")
        emit(list)
    }.flowOn(Dispatchers.IO)

    override fun saveTrafficFromSv(): Flow<UserVehicleResponse> = flow {
        // With no check-in, the auth code argument is the text "null", from Kotlin's toString on a
        // null receiver.
        val response = userNetworkController.waitAndRun{
            ResponseUnwrapper.toApiResult(
                mApi.createPlainApi(UserVehicleApi::class.java)
                    .getUserVehicles(
                        myInfo.companySeq,
                        myInfo.getCheckIn()?.authCode.toString(),
                        LanguageUtils.getLanguageDisplayName(null)
                    )
            )
        }

        response.isSuccessSuspend { data ->
            //디비에 저장
            data.trafficList.apply {
                forEach { traffic2020: Traffic2020 ->
                    traffic2020.langCode = LanguageUtils.getLanguageDisplayName(null)

                    // The entry is updated when a row matches both its traffic_seq and the
                    // language, and inserted otherwise, so the same entry in two languages becomes
                    // two rows.
                    traffic2020.saveOrUpdate("traffic_seq = ? and langCode = ?", traffic2020.traffic_seq.toString(),LanguageUtils.getLanguageDisplayName(null))
                }
            }
            // The response is emitted only after every entry is saved; an error is rethrown and
            // ends the flow.
            emit(data)
        }.isErrorSuspend { e ->
            throw e
        }
    }.flowOn(Dispatchers.IO)


}
