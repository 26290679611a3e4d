package com.torbezo.mars.dowhat2020

import callbacks.NoArgCallback
import dependency.ActivityRootDependency
import org.koin.core.KoinComponent
import qualifier.DependencyQualifier

internal class SpecialInjectLambda(
    private val thisInject: KoinComponent,
    private val qualifier: DependencyQualifier?,
    private val parameters: NoArgCallback?,
) : NoArgCallback {
    // Resolves the injected dependency from the root Koin scope.
    override fun invoke(): Any? {
        // Resolves ActivityRootDependency from the Koin instance, with optional qualifier and
        // parameters.
        return thisInject.koin.get(ActivityRootDependency::class, qualifier, parameters)
    }
}
