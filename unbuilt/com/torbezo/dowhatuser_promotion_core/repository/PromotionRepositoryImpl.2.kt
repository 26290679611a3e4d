package com.torbezo.dowhatuser_promotion_core.repository

import androidx.annotation.WorkerThread
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionDetailResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionSidoResponse
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionSido
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import kotlinx.coroutines.flow.flow
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import response.ResponseUnwrapper
import org.litepal.crud.DataSupport
import promotion.PromotionApi
import java.util.Date
import javax.inject.Inject

@WorkerThread
class PromotionRepositoryImpl @Inject constructor(
) : PromotionRepository {

    @Inject
    lateinit var api:PromotionApi;
    @Inject
    lateinit var networkController: UserNetworkController

    override fun getSidoList()=
        flow<List<PromotionSido>> {
            val data=DataSupport.findFirst(PromotionSido::class.java)
            // The cache counts as fresh only when its first row was saved under today's formatted
            // date, so a new day forces one server fetch.
            var isNeedUpdate= data==null|| DateUtils.todayFormat.format(Date())!=data.saveDate
            // Only fall back to the locally cached list when no server request was made
            isNeedUpdate.takeIf { it }?.let {
                networkController.waitAndRun {
                    api.getSidoList().ResponseUnwrapper()
                }.isSuccessSuspend<PromotionSidoResponse?>{
                    // A success with no sido list throws here and ends the flow with that
                    // exception.
                    val list=it?.sidoList!!
                    for(i in list.indices){
                        // Only the first entry starts opened (1); all others are closed (0).
                        list[i]?.opened=if(i==0) 1 else 0
                    }
                    try {
                        val date=DateUtils.todayFormat.format(Date())
                        for (city in list){
                            city?.saveDate=date
                        }
                        // Delete-then-save replaces the whole cache; if either step throws, the
                        // error is only logged and the fresh list is still emitted.
                        DataSupport.deleteAll(PromotionSido::class.java)
                        DataSupport.saveAll(list)
                    }catch (e:Exception){ErrorLogger.logException(e)}
                    emit(list)
                }.isErrorSuspend {
                    // Server errors are rethrown so the collector gets them, with no fallback to
                    // the cache.
                    throw it
                }
            } ?: run {
                // An empty cache emits an empty list rather than null.
                val list=DataSupport.findAll(PromotionSido::class.java)?: emptyList()
                list.forEachIndexed { index, sido -> sido.opened = if(index==0)  1 else 0 }
                emit(list)
            }
        }

    override fun loadPromotionDetailFromServer(promotionSeq:Int, langCode:String)=
        flow<PromotionDetailResponse?> {
            networkController.waitAndRun {
                api.getPromotionDetail(promotionSeq, langCode).ResponseUnwrapper()
            }.isSuccessSuspend<PromotionDetailResponse?> {
                emit(it)
            }.isErrorSuspend {
                throw it
            }
        }
}
