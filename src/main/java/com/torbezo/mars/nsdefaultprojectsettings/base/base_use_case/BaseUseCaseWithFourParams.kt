/*
 * Base whose buildUseCase takes four nullable values and returns a flow of unstated element type;
 * the default emits nothing and completes.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** Use case that passes four values to one repository call, its [buildUseCase]. */
abstract class BaseUseCaseWithFourParams<P1, P2, P3, P4> {
    open suspend fun buildUseCase(p1: P1?, p2: P2?, p3: P3?, p4: P4?): Flow<*> = emptyFlow<Nothing>()
}
