package com.torbezo.mars.dowhat2020

import androidx.lifecycle.ViewModel
import callbacks.NoArgCallback
import com.torbezo.mars.dowhat2020.presentation.RootViewModel
import qualifier.DependencyQualifier
import androidx.lifecycle.ViewModelStoreOwner

internal class SpecialViewModelLambda(
    private val thisViewModel: ViewModelStoreOwner,
    private val qualifier: DependencyQualifier?,
    private val parameters: NoArgCallback?,
) : NoArgCallback {
    /**
     * Resolves a RootViewModel for the given owner, applying the optional qualifier and
     * parameters.
     */
    override fun invoke(): ViewModel {
        return com.google.android.gms.internal.firebase_auth_api.h1_2.h(
            thisViewModel, RootViewModel::class, qualifier,
            parameters
        )
    }
}
