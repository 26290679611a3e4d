/*
 * Base for parameterless use cases. Each invoke builds a fresh LiveData whose block runs on
 * Dispatchers.IO once an observer becomes active, so calling invoke twice runs the work twice.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import result.ApiResult

/**
 * Use case without parameters whose result is an [ApiResult]; [invoke] runs it into a LiveData.
 * A subclass that gives no [execute] throws there, and the LiveData then gets no value.
 */
abstract class BaseUseCase<out T : Any> {
    open suspend fun execute(): ApiResult<T> = throw UnsupportedOperationException(javaClass.name)

    operator fun invoke(): LiveData<ApiResult<Any>> = liveData(Dispatchers.IO) { invokeUseCase(this@BaseUseCase) }
}
