/*
 * Wraps the item list request in a cold flow. The request runs through waitAndRun, and its result
 * goes to a success branch that emits the full response and an error branch that rethrows.
 */
package com.torbezo.mars.a13_checkout_core.repository

import com.torbezo.mars.a13_checkout_core.api.CheckOutItemListResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 성공 시 항목 목록 응답을 그대로 방출하고, 실패 시 받은 예외를 다시 던진다.
 */
internal fun CheckoutRepositoryImpl.itemListFlow(): Flow<CheckOutItemListResponse> =
    flow {
        val result =
            userNetworkController.waitAndRun {
                // The request includes the current language name, so results depend on the
                // language setting at collection time.
                requestItemList()
            }
        result.isSuccessSuspend {
            emitItemList(it)
        }
        result.isErrorSuspend {
            rethrowItemListError(it)
        }
    }
