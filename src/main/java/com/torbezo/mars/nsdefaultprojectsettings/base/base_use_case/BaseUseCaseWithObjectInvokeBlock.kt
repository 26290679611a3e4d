/*
 * Runs a one-parameter use case in a LiveData builder and emits its result; on an Exception
 * nothing is emitted.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import androidx.lifecycle.LiveDataScope
import result.ApiResult
import logging.ErrorLogger

internal suspend fun LiveDataScope<ApiResult<Any>>.invokeBlock(useCase: BaseUseCaseWithObject<Any, Any>, param: Any) {
    try {
        val result = useCase.execute(param)
        emit(result)
    }catch (e: Exception){
        val logger = ErrorLogger.instance
    }
}
