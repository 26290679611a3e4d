/*
 * Emits, on each collection, the stored coupons whose langType matches the current language name,
 * or an empty list when the query returns null.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.db.Coupon
import org.litepal.crud.DataSupport

/**
 * def:
 * couponListFromDb 业务逻辑
 **/
internal fun couponListFromDb(): Flow<List<Coupon>> = flow {
    emit(
        DataSupport.where("langType = ?", LanguageUtils.getLanguageDisplayName(null))
            .find(Coupon::class.java) ?: emptyList()
    )
}
