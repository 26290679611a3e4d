/*
 * Resolves a qc.a_2 instance from the given component's Koin container, using the stored qualifier
 * and parameters, on every invoke.
 */
package com.torbezo.dowhatuser_home_root

import org.koin.core.qualifier.Qualifier

class SpecialInjectDefault(
    private val inject: org.koin.core.KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
): () -> Any? {
    override fun invoke(): Any? {
        return inject.getKoin().get(qc.a_2::class, qualifier, parameters)
    }
}
