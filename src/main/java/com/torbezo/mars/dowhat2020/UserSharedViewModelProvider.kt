package com.torbezo.mars.dowhat2020

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.internal.firebase_auth_api.h1_2
import org.koin.core.qualifier.Qualifier
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel

/**
 * Factory that resolves UserSharedViewModel for the given owner, qualifier and parameters each
 * time it is invoked; the lookup is delegated to h1_2.h.
 */
class UserSharedViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return h1_2.h(
            owner,
            UserSharedViewModel::class,
            qualifier,
            parameters
        )
    }
}
