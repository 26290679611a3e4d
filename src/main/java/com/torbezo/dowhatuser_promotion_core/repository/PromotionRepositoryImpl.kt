/*
 * Serves promotion data as cold Kotlin Flows, pairing server calls with a LitePal-backed local
 * cache scoped by the value LanguageUtils.getLanguageDisplayName(null) returns. Each server call
 * runs inside networkController.waitAndRun and is unwrapped into a result. The flow emits on
 * isSuccessSuspend and rethrows on isErrorSuspend, so a collector sees a failure as a flow
 * exception. Only the first page of groups and the once-a-day sido list are written to the cache.
 * Most overrides hand the FlowCollector or the repository itself to helper functions that build
 * the flow body.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import response.ResponseUnwrapper
import response.unwrap
import com.google.gson.Gson
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionDetailResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionGroupDetailResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionSidoResponse
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionGugun
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionSido
import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner
import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import org.litepal.crud.DataSupport
import promotion.PromotionApi
import java.util.Date

class PromotionRepositoryImpl(
    val api: PromotionApi,
    val networkController: UserNetworkController
) : PromotionRepository {

    override fun getPromotionGroupListFromDb(): Flow<MutableList<PromotionGroup>> = flow {
        val langCode = LanguageUtils.getLanguageDisplayName(null)
        // Reads only the groups cached under the current language value, so switching language
        // yields a different cached set.
        val cachedList = PromotionGroup.getCachedList(langCode)
        // Evaluate the valid promotion list of every cached group before emitting
        cachedList.forEach { group ->
            group.getValidPromotionList()
        }
        emit(cachedList.toMutableList())
    }

    override fun getPromotionGroupListFromServer(page: Int): Flow<MutableList<PromotionGroup>> = flow {
        val langCode = LanguageUtils.getLanguageDisplayName(null)
        // The unwrap runs inside waitAndRun, so the API call is made through the network
        // controller rather than directly.
        val result = networkController.waitAndRun {
            ResponseUnwrapper.unwrap(
                api.getGroupList(
                    page = page,
                    langType = langCode
                )
            )
        }
        result
            .isSuccessSuspend { data ->
                val list = data.groupList
                list.forEach { g->
                    g.langType = langCode
                    // The item list is serialized to JSON in promotion_list_db, so each group row
                    // carries its items as a single stored string.
                    g.promotion_list_db  =  Gson().toJson( g.itemList )
                }
                // Only page 1 replaces the cached groups for this language. Later pages, such as
                // page 2, are emitted but never stored.
                if( page == 1 ) {
                    PromotionGroup.saveByLangCode(
                        langCode,
                        list
                    )
                }
                // Emission happens only inside the success branch; on error the throwable is
                // rethrown and the flow ends with that exception.
                emit(list.toMutableList())
            }
            .isErrorSuspend { throwable ->
                throw throwable
            }
    }

    // The popular list is cached by language, so getPromotionPopularListFromDb reads it back.
    override fun getPromotionPopularListFromServer(): Flow<List<PromotionItem>> = flow { popularListFlowBody(this) }

    override fun getPromotionPopularListFromDb(): Flow<MutableList<PromotionItem>> = flow {
        // Reads the items cached under the current language whose internalTypeDb is 0 and emits
        // them unchanged.
        val list = PromotionItem.getCachedList(
            langType = LanguageUtils.getLanguageDisplayName(null),
            internalTypeDb = 0
        ).toMutableList()
        emit(list)
    }

    override fun getSidoList()=
        flow<List<PromotionSido>> {
            val data=DataSupport.findFirst(PromotionSido::class.java)
            // A refresh is needed when the table is empty or the first row's saveDate differs from
            // today's formatted date. For example, a row saved yesterday forces a server call.
            // Checking one row works because every row is stamped with the same date when saved.
            var isNeedUpdate= data==null|| DateUtils.todayFormat.format(Date())!=data.saveDate
            // Only fall back to the locally cached list when no server request was made
            isNeedUpdate.takeIf { it }?.let {
                networkController.waitAndRun {
                    api.getSidoList().unwrap()
                }.isSuccessSuspend<PromotionSidoResponse?>{
                    // The non-null assertion means a null body or null sidoList raises
                    // NullPointerException inside the flow.
                    val list=it?.sidoList!!
                    for(i in list.indices){
                        list[i]?.isOpened=if(i==0) 1 else 0
                    }
                    try {
                        val date=DateUtils.todayFormat.format(Date())
                        for (city in list){
                            city?.saveDate=date
                        }
                        // Deleting before saving replaces the whole table. If either step throws,
                        // the exception is logged and the fresh list is still emitted.
                        DataSupport.deleteAll(PromotionSido::class.java)
                        DataSupport.saveAll(list)
                    }catch (e:Exception){ErrorLogger.logException(e)}
                    emit(list)
                }.isErrorSuspend {
                    throw it
                }
            } ?: run {
                // A null result from findAll is turned into an empty list, so an empty cache emits
                // an empty list.
                val list=DataSupport.findAll(PromotionSido::class.java)?: emptyList()
                list.forEachIndexed { index, sido -> sido.isOpened = if(index==0)  1 else 0 }
                emit(list)
            }
        }

    /**
     * Takes the language explicitly and is not an override; the override below supplies the
     * current language value.
     */
    fun loadPromotionDetailFromServer(promotionSeq:Int, langCode:String)=
        flow<PromotionDetailResponse?> {
            networkController.waitAndRun {
                api.getPromotionDetail(promotionSeq, langCode).unwrap()
            }.isSuccessSuspend<PromotionDetailResponse?> {
                emit(it)
            }.isErrorSuspend {
                throw it
            }
        }

    override fun loadPromotionDetailFromServer(promotionSeq: Int) =
        loadPromotionDetailFromServer(promotionSeq, LanguageUtils.getLanguageDisplayName(null))

    override fun getPromotionBannerListFromServer(): Flow<List<PromotionBanner>> =
        flow { BannerListFromServerFlow(this@PromotionRepositoryImpl)(this) }

    override fun getPromotionBannerListFromDb(): Flow<List<PromotionBanner>> = flow { emitCachedBanners() }

    override fun getPromotionGroupDetailFromServer(groupSeq: Int, page: Int): Flow<PromotionGroupDetailResponse> =
        flow { GroupDetailFromServerFlow(this@PromotionRepositoryImpl, groupSeq, page)(this) }

    override fun processPromotionLike(promotionSeq: Int, isLike: Boolean): Flow<Unit> =
        flow { processPromotionLike(promotionSeq, isLike, this) }

    override fun processPromotionWish(hotelSeq: Int, isWish: Boolean, isDeleteAll: Boolean): Flow<Unit> =
        flow { emitPromotionWish(isWish, this@PromotionRepositoryImpl, isDeleteAll, hotelSeq) }

    /**
     * Unlike most members here, this, getMyHotelList and changeAlarmOnOff return the helper's flow
     * directly instead of wrapping a body in flow.
     */
    override fun getMyLikeList(page: Int) = getMyLikeListFlow(page)

    /**
     * Passes the controller and api to the helper, which collects into this flow.
     */
    override fun getMyWishList(page: Int): Flow<List<PromotionItem>> = flow { collectWishList(networkController, api, page) }

    override fun getMyHotelList() = getMyHotelListFlow()

    override fun changeAlarmOnOff(onOff: Int) = changeAlarmOnOffFlow(onOff)

    override fun getGugunList(): Flow<List<PromotionGugun>> = flow { getGugunList(this) }

    override fun getDongListFromServer(): Flow<List<PromotionSimpleHotel>> = flow { getDongListFromServer(this) }

    override fun getPromotionSearchResult(page: Int, hotelSeqs: String): Flow<List<PromotionItem>> =
        flow { searchResultFlowBody(hotelSeqs, page, this) }

    override fun searchPromotionHotelByName(page: Int, query: String): Flow<List<PromotionSimpleHotel>> =
        flow { emitPromotionHotelsByName(this@PromotionRepositoryImpl, query, page) }
}
