package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import kotlinx.coroutines.flow.Flow
import result.ApiResult

/**
 * Start, catch and complete hooks that executeBlock runs around collection; each defaults to a
 * no-op.
 */
abstract class BaseUseCaseFlowWithObject<in P: Any, out T: Any> {
    internal abstract suspend operator fun invoke(param: P): Flow<ApiResult<T>>

    val mCatchAction: (Throwable) -> Unit = {  }
    val mStartAction: (Unit) -> Unit = {  }
    val mCompleteAction: (Unit) -> Unit = {  }

}
