/*
 * Fetches member-specific service prices for the hotel inside the network controller's waitAndRun;
 * a success result is saved to the local database and then emitted, while an error result is
 * rethrown.
 */
package mars.nomad.com.a2_home_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import result.toApiResult
import database.DatabaseHelper
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.MemberPrice
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants

internal class ServicePriceByMemberFlowBlock(private val homeRepository: HomeRepositoryImpl) {

    suspend fun invoke(flow: FlowCollector<List<MemberPrice>>) {
        homeRepository.userNetworkController.waitAndRun {
            // Without a condo member, an empty customer number is sent instead of null.
            homeRepository.homeApiService.servicePriceByMember(
                homeRepository.userInfo.hotelSeq,
                homeRepository.userInfo.condoMember?.custNo.orEmpty(),
                homeRepository.userInfo.authCode,
                // 1 only for the parasparaCondo build
                if (DoWhatUserConstants.APP_IDENTIFY == "parasparaCondo") 1 else 0
            ).toApiResult().isSuccessSuspend {
                // Saving comes before emitting, so the database already holds the prices when the
                // collector receives them.
                DatabaseHelper.saveAll(MemberPrice::class.java, it.data)
                flow.emit(it.data)
            }.isErrorSuspend { throw it }
        }
    }
}
