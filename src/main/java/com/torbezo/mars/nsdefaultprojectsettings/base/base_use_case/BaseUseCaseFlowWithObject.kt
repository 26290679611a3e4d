/*
 * Turns one parameter into a Flow. invoke, execute and selectedFlow all call resultFlow. By
 * default resultFlow wraps buildUseCaseFlow in a cold flow, so that call runs only when collected.
 * buildUseCaseFlow falls through to onExecuteNewUseCaseFlow.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

abstract class BaseUseCaseFlowWithObject<in P: Any, out T: Any> {
    internal suspend operator fun invoke(param: P): Flow<T> = resultFlow(param)

    // A subclass gives one of these three; one that gives none yields an empty flow.
    open val resultFlow: (param: P) -> Flow<T> = { param -> flow { emitAll(buildUseCaseFlow(param)) } }
    open suspend fun buildUseCaseFlow(p1: P): Flow<T> = onExecuteNewUseCaseFlow(p1)
    open fun onExecuteNewUseCaseFlow(objectData: P): Flow<T> = emptyFlow()

    fun execute(param: P): Flow<T> = resultFlow(param)
    fun selectedFlow(poSeq: P): Flow<T> = resultFlow(poSeq)

    /**
     * executeBlock calls these no-op hooks on error, start and completion.
     */
    val mCatchAction: (Throwable) -> Unit = {  }
    val mStartAction: (Unit) -> Unit = {  }
    val mCompleteAction: (Unit) -> Unit = {  }

}
