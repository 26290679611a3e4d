/*
 * Supplies a MainContentsViewModel on demand through Koin's getSharedViewModel on the given
 * fragment, passing the qualifier and parameters through.
 */
package com.torbezo.dowhatuser_home_root

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.torbezo.dowhatuser_home_root.presentation.MainContentsViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainContentsViewModelLazy(
    private val sharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
): () -> ViewModel {
    /**
     * Each call performs a new lookup; nothing is cached in this class.
     */
    override fun invoke(): ViewModel {
        return sharedViewModel.getSharedViewModel(MainContentsViewModel::class, qualifier, parameters as ParametersDefinition?)
    }
}
