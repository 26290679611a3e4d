/*
 * Supplies the cart's RoomServiceCartViewModel as a no-argument function, so callers can get it
 * without holding the fragment themselves. Each call asks Koin again for the shared instance of
 * this fragment.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import androidx.fragment.app.Fragment
import callbacks.NoArgCallback
import com.torbezo.dowhatuser_roomservice.p2_cart.presentation.RoomServiceCartViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * 공유 ViewModel 로 [RoomServiceCartViewModel] 을 가져온다.
 */
class CartViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: NoArgCallback<DefinitionParameters>?,
) : () -> RoomServiceCartViewModel {
    /**
     * 반환값 — fragment + qualifier + parameters 로 가져온 [RoomServiceCartViewModel].
     */
    override fun invoke(): RoomServiceCartViewModel {
        // The parameters callback is wrapped in a lambda so Koin can call it when it builds the
        // view model. A null callback stays null, which means no definition parameters are passed.
        return fragment.getSharedViewModel(
            RoomServiceCartViewModel::class,
            qualifier,
            parameters?.let { p -> { p() } },
        )
    }
}
