package com.torbezo.mars.dowhat2020

import callbacks.NoArgCallback
import login.LoginInterface
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class SpecialInjectLambda(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: NoArgCallback<DefinitionParameters>?,
) : NoArgCallback<Any?> {
    // Resolves the injected dependency from the root Koin scope.
    override fun invoke(): Any? {
        // Resolves ActivityRoot's injected dependency (its activity-result handler, LoginInterface) from the Koin
        // instance, with optional qualifier and parameters.
        return thisInject.getKoin().get(LoginInterface::class, qualifier, parameters?.let { p -> { p() } })
    }
}
