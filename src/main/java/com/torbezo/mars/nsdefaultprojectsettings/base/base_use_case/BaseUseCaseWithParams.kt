/*
 * Base for two-parameter flow use cases. execute just forwards to invoke, so overriding invoke
 * changes both, while buildUseCase's third value is typed as the result type T.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Use case with two parameters whose result is a flow of [T]; without an [invoke] of its own the
 * flow is empty. [buildUseCase] is the repository call of the subclasses that take three values.
 */
abstract class BaseUseCaseWithParams<P1, P2, T> {
    open suspend fun buildUseCase(p1: P1?, p2: P2?, p3: T?): Flow<*> = emptyFlow<Nothing>()

    open operator fun invoke(p1: P1, p2: P2): Flow<T> = emptyFlow()

    fun execute(p1: P1, p2: P2): Flow<T> = invoke(p1, p2)
}
