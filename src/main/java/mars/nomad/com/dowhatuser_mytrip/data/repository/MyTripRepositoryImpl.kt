/*
 * Wraps each MyTripApi call in a cold Flow that emits one value per collection: cancellations emit
 * Unit, and list queries emit a list field of the unwrapped response. Every request runs inside
 * networkController.waitAndRun, and its result goes through isSuccessSuspend and then
 * isErrorSuspend. An error is rethrown to the collector instead of being emitted. The request is
 * made only when the returned flow is collected, and again on each new collection.
 */
package mars.nomad.com.dowhatuser_mytrip.data.repository

import response.unwrap
import qi.MyTripApi
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripDetail
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList

class MyTripRepositoryImpl(
    private val networkController: UserNetworkController,
    private val api: MyTripApi
) : TripRepository {

    /**
     * 개별 호텔에 대한 예약 취소
     */
    override fun cancelMyTripHotel(companySeq : String, hotelSeq : String) :  Flow<Unit> {
        // Nothing is sent until collection, and emit is called from the success block, so that
        // block must stay inside this flow builder.
        return flow {
            networkController.waitAndRun {
                api.cancelHotel(companySeq, hotelSeq)
                    .unwrap()
            }.isSuccessSuspend {
                emit(Unit)
            }.isErrorSuspend {
                // Rethrowing ends the flow with the error, which the collector must catch.
                throw it
            }
        }
    }


    /**
     * 예약 한 건 취소
     */
    override fun cancelMyTripSingle(companySeq : String, hotelSeq : String, targetType : String, targetKey : String) :  Flow<Unit> {
        return flow {
            networkController.waitAndRun {
                api.cancelSingle(companySeq, hotelSeq, targetType, targetKey)
                    .unwrap()
            }.isSuccessSuspend {
                emit(Unit)
            }.isErrorSuspend {
                throw it
            }
        }
    }

    /**
     * 마이트립 메인 페이지 조회
     */
    override fun getMyTripMainList(pageIndex : Int) : Flow<List<UserMyTripList>> {
        return flow {
            networkController.waitAndRun {
                api.getMainList(pageIndex)
                    .unwrap()
            }.isSuccessSuspend {
                // Only the myTripGroupList field of the unwrapped response reaches the collector.
                emit(
                    it.myTripGroupList
                )
            }.isErrorSuspend {
                throw it
            }
        }
    }

    /**
     * 마이트립 상세 페이지
     */
    override fun getMyTripDetailList(companySeq : String, hotelSeq : String,  page : Int) : Flow<List<UserMyTripDetail>> {
        return flow {
            networkController.waitAndRun {
                // The language display name goes in as the third argument, looked up with a null
                // argument.
                api.getDetailList(companySeq,hotelSeq, LanguageUtils.getLanguageDisplayName(null),page)
                    .unwrap()
            }.isSuccessSuspend {
                emit(
                    it.myTripList
                )
            }.isErrorSuspend {
                throw it
            }
        }
    }

}
