/*
 * Loads a company's app coupon list for the current display language. It fills each coupon's
 * file_path_android from its first file's thumbnail, then passes the list to result, and rethrows
 * any failure to the caller.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import coupon2.CouponApi
import mars.nomad.com.dowhatuser_common.db.Coupon

suspend inline fun CouponRepositoryImpl.myCouponDetailListFlow(
    companySeq: String,
    crossinline result: suspend (List<Coupon>) -> Unit
) {
    networkController.waitAndRun {
        val service = api.createPlainApi(CouponApi::class.java)
        ResponseUnwrapper.unwrap(service.getAppCouponList(LanguageUtils.getLanguageDisplayName(null), companySeq))
    }.isSuccessSuspend {
        data_collection->
        data_collection.roomCouponList.forEach {
            var loop_item = it
            // first image's thumbnail, or "" when there is none
            loop_item.file_path_android = loop_item.file_list.takeIf { it.isNotEmpty() }?.get(0)?.thumb_path ?: ""
        }
        // result gets the same coupon objects changed in the loop above, and is called only on
        // success.
        result(data_collection.roomCouponList)
    }.isErrorSuspend { throw it }
}
