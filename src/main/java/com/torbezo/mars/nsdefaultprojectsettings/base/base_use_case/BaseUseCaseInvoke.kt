package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import androidx.lifecycle.LiveDataScope
import logging.ErrorLogger
import result.ApiResult

/**
 * Body of the liveData block built by BaseUseCase.invoke: emits the use case result, logging failures.
 */
internal suspend fun LiveDataScope<ApiResult<Any>>.invokeUseCase(
    useCase: BaseUseCase<Any>
) {
    try {
        // A thrown exception is logged and nothing is emitted, so observers get no value for that
        // run.
        emit(useCase.execute())
    }catch (e:Exception){
        ErrorLogger.logError(e)
    }
}
