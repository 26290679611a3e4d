/*
 * Defers resolving ConciergeViewModel through Koin until invoke is called, exposing the lookup as
 * a Function0.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class ConciergeViewModelProvider(
            private val fragment: Fragment,
            private val qualifier: Qualifier?,
            private val parameters: ParametersDefinition?

): Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // The activity-scoped lookup returns one concierge instance for every fragment in the same
        // activity; qualifier and parameters are forwarded as given.
        return fragment.getSharedViewModel(ConciergeViewModel::class, qualifier, parameters)
    }

}
