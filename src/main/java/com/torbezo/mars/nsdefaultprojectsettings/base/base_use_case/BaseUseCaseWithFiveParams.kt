/*
 * Base whose invoke turns five arguments into a flow; the default flow completes at once and emits
 * nothing to collectors.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** Use case with five parameters whose result is a flow of [T]; without an [invoke] of its own the flow is empty. */
abstract class BaseUseCaseWithFiveParams<P1, P2, P3, P4, P5, T> {
    open operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): Flow<T> = emptyFlow()
}
