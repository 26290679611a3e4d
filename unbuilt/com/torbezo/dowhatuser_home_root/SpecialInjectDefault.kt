package com.torbezo.dowhatuser_home_root

class SpecialInjectDefault(
    private val inject: org.koin.core.KoinComponent,
    private val qualifier: gl.a_2?,
    private val parameters: (() -> Any)?
): () -> Any? {
    /**
     * The qualifier and parameters are handed to the lookup unchanged, and a null result is
     * allowed.
     */
    override fun invoke(): Any? {
        return inject.getKoin().a.c().b(parameters, qc.a_2::class, qualifier)
    }
}
