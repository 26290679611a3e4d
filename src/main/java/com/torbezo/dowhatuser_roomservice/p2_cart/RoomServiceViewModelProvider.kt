/*
 * Supplies the main RoomServiceViewModel to cart code as a no-argument function. Because the view
 * model is shared, the cart can read the same instance that other fragments of the room service
 * flow use.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import androidx.fragment.app.Fragment
import callbacks.NoArgCallback
import com.torbezo.dowhatuser_roomservice.p0_main.presentation.RoomServiceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * 공유 ViewModel 로 [RoomServiceViewModel] 을 가져온다.
 */
class RoomServiceViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: NoArgCallback<DefinitionParameters>?,
) : () -> RoomServiceViewModel {
    /**
     * 반환값 — fragment + qualifier + parameters 로 가져온 [RoomServiceViewModel].
     */
    override fun invoke(): RoomServiceViewModel {
        // A null qualifier selects the unqualified definition. Null parameters mean nothing is
        // passed to the definition; otherwise the callback is wrapped in a lambda for Koin.
        return fragment.getSharedViewModel(
            RoomServiceViewModel::class,
            qualifier,
            parameters?.let { p -> { p() } },
        )
    }
}
