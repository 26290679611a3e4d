/*
 * Base for one-parameter use cases. invoke casts itself to the Any-typed form so invokeBlock can
 * take every subclass, then runs it with param on Dispatchers.IO inside a fresh LiveData.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import result.ApiResult

/**
 * Use case with one parameter whose result is an [ApiResult]; [invoke] runs it into a LiveData.
 */
abstract class BaseUseCaseWithObject<P : Any, T : Any> {
    abstract suspend fun execute(param: P): ApiResult<T>

    @Suppress("UNCHECKED_CAST")
    operator fun invoke(param: P): LiveData<ApiResult<Any>> =
        liveData(Dispatchers.IO) { invokeBlock(this@BaseUseCaseWithObject as BaseUseCaseWithObject<Any, Any>, param) }
}
