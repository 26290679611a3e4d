/*
 * Filters a server coupon response, tags each coupon with its language and thumbnail, replaces
 * that language's stored rows, then emits the list.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository

import logging.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.api.UserCouponResponse
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import org.litepal.crud.DataSupport

suspend fun FlowCollector<List<Coupon>>.storeUserCoupons(
    langCode: String,
    response: UserCouponResponse
) {
    var list = response.roomCouponList
    // Only for parasparaHotel, coupons with recv_target USER_ONLY are dropped.
    if (DoWhatUserConstants.APP_IDENTIFY == "parasparaHotel")
        list = list.filter { data -> data.recv_target != "USER_ONLY" }

    list.forEach { item ->
        item.langType = langCode
        // An empty file_list yields "" rather than an index failure.
        item.file_path_android = item.file_list.takeIf { it.isNotEmpty() }?.get(0)?.thumb_path ?: ""
    }

    // Delete-then-save replaces rows. A failure is only logged, so the list is still emitted.
    try {
        DataSupport.deleteAll(Coupon::class.java, "langType = ?", langCode)
        DataSupport.saveAll(list)
    } catch (e: Exception) {
        ErrorLogger.logException(e)
    }

    emit(list)
}
