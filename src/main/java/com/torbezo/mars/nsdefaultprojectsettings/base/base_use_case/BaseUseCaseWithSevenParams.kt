/*
 * Base whose buildUseCase passes seven nullable values on and returns a flow of unstated element
 * type; the default emits nothing.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** Use case that passes seven values to one repository call, its [buildUseCase]. */
abstract class BaseUseCaseWithSevenParams<P1, P2, P3, P4, P5, P6, P7> {
    open suspend fun buildUseCase(p1: P1?, p2: P2?, p3: P3?, p4: P4?, p5: P5?, p6: P6?, p7: P7?): Flow<*> =
        emptyFlow<Nothing>()
}
