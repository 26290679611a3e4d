/*
 * Collects a use case's flow for one parameter, passes each value to onCollect and calls the use
 * case's hooks around it; suspends until the flow ends.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun CoroutineScope.executeBlock(
    useCase: BaseUseCaseFlowWithObject<Any, Any>,
    param: Any,
    onCollect: (Any) -> Unit
){
    // catch covers only the use case's own flow, not the later hooks or onCollect; after it
    // handles an error, the flow completes normally.
    useCase(param).catch {
        useCase.mCatchAction(it)
    }.onStart {
        useCase.mStartAction(Unit)
    }.onCompletion {
        useCase.mCompleteAction(Unit)
    }.collect(object: FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            onCollect(value)
        }

    })
}
