/*
 * Same as the one-parameter invokeBlock, but passes both values to execute; any Exception means
 * nothing is emitted.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import androidx.lifecycle.LiveDataScope
import result.ApiResult
import logging.ErrorLogger

internal suspend fun LiveDataScope<ApiResult<Any>>.invokeBlock(useCase: BaseUseCaseWithTwo<Any, Any, Any>, param1: Any, param2: Any) {
    try {
        val result = useCase.execute(param1, param2)
        emit(result)
    }catch (e: Exception){
        val logger = ErrorLogger.instance
    }
}
