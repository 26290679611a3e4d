package com.torbezo.dowhatuser_promotion_core.repository

import response.ResponseUnwrapper
import com.google.gson.Gson
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import promotion.PromotionApi

class PromotionRepositoryImpl(
    private val api: PromotionApi,
    private val networkController: UserNetworkController
) {

    fun getPromotionGroupListFromDb(): Flow<MutableList<PromotionGroup>> = flow {
        // The language code keys the cache, so reads and writes must use the same code to see each
        // other's data.
        val langCode = LanguageUtils.targetLangTransCode(null)
        val cachedList = PromotionGroup.getCachedList(langCode)
        // Evaluate the valid promotion list of every cached group before emitting
        cachedList.forEach { group ->
            group.validPromotionList
        }
        emit(cachedList.toMutableList())
    }

    fun getPromotionGroupListFromServer(page: Int): Flow<MutableList<PromotionGroup>> = flow {
        val langCode = LanguageUtils.targetLangTransCode(null)
        // The unwrapped response is fetched through the network controller; a failure reaches the
        // collector as a thrown exception.
        val result = networkController.waitAndRun {
            ResponseUnwrapper.unwrap(
                api.getGroupList(
                    page = page,
                    lang = langCode
                )
            )
        }
        result
            .isSuccessSuspend { data ->
                val list = data.groupList
                // The language is stamped on each group so saved rows can later be found by
                // language.
                list.forEach { g->
                    g.langType = langCode
                    // The item list is stored as JSON text on the group so the cache can hold it
                    // in one column; every group from the server gets this before saving.
                    g.promotion_list_db  =  Gson().toJson( g.itemList )
                }
                // Only the first page replaces the cache for this language, so the cache holds
                // page 1 only and later pages are just emitted.
                if( page == 1 ) {
                    PromotionGroup.saveByLangCode(
                        langCode,
                        list
                    )
                }
                emit(list.toMutableList())
            }
            .isErrorSuspend { throwable ->
                throw throwable
            }
    }

    fun getPromotionPopularListFromServer(): Flow<MutableList<PromotionItem>> = flow {
        val langCode = LanguageUtils.targetLangTransCode(null)
        val result = networkController.waitAndRun {
            ResponseUnwrapper.unwrap(
                api.getPopularPromotions(
                    lang = langCode
                )
            )
        }
        result
            .isSuccessSuspend { data ->
                emit(data.itemList.toMutableList())
            }
            .isErrorSuspend { throwable ->
                throw throwable
            }
    }

    fun getPromotionPopularListFromDb(): Flow<MutableList<PromotionItem>> = flow {
        val list = PromotionItem.getCachedList(
            langCode = LanguageUtils.targetLangTransCode(null),
            gid = 0
        ).toMutableList()
        emit(list)
    }

}
