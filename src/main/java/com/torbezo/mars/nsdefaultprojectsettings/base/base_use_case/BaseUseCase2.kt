/*
 * Base for parameterless flow use cases. invoke, execute and selectedFlow all call resultFlow,
 * whose default wraps doKind in flow{}, so doKind runs only when, and each time, the flow is
 * collected.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

/**
 * Use case without parameters whose result is a flow. A subclass gives [resultFlow] or [doKind];
 * one that gives neither yields an empty flow.
 */
abstract class BaseUseCase2<T> {
    open suspend fun doKind(): Flow<T> = emptyFlow()

    open val resultFlow: () -> Flow<T> = { flow { emitAll(doKind()) } }

    operator fun invoke(): Flow<T> = resultFlow()

    fun execute(): Flow<T> = resultFlow()

    fun selectedFlow(): Flow<T> = resultFlow()
}
