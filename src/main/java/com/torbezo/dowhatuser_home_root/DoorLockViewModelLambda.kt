/*
 * Wraps a Koin ViewModel lookup in a no-argument function object: each invoke asks the stored
 * ViewModelStoreOwner for a DoorLockViewModel, passing the optional qualifier and parameter
 * definition through unchanged.
 */
package com.torbezo.dowhatuser_home_root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torbezo.dowhatuser_smartkey.p0_doorlock.presentation.DoorLockViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// DoorLockViewModel 을 가져오는 함수 객체
class DoorLockViewModelLambda(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return owner.getViewModel(DoorLockViewModel::class, qualifier, parameters)
    }
}
