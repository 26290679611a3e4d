/*
 * On each call, looks up UserSession in the given component's Koin container with the stored
 * qualifier and parameters; whether the same instance comes back depends on its Koin definition.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import org.koin.core.qualifier.Qualifier
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition

/**
 * UserSessionInjector - UserSession 주입자 ( Function )
 */
class UserSessionInjector(
        private val thisInject: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> Any {

    override fun invoke(): Any = thisInject.getKoin().get(UserSession::class, qualifier, parameters)
}
