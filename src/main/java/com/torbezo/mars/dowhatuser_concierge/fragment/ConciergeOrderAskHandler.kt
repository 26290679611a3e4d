/*
 * When invoked, chooses how to ask for an order. If immediate ordering is enabled, it shows a
 * DFragmentOrderImmediate wired to memo and cancel handlers. Otherwise it shows a DialogOrderAsk
 * whose confirmation goes to OrderImmediateConfirmHandler.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_order.p3_order.dialog.DialogOrderAsk

internal class ConciergeOrderAskHandler(
    private val sub: FragmentConciergeSub,
    private val concierge: Concierge2020,
) : (Unit) -> Unit {

    override operator fun invoke(it: Unit) {
        if (DoWhatUserConstants.isImmediateOrderEnabled()) {
            // Shown on the child fragment manager with a null tag.
            DFragmentOrderImmediate(
                concierge,
                OrderImmediateMemoHandler(sub, concierge),
                OrderImmediateCancelHandler(sub),
            ).show(sub.childFragmentManager, null)
        } else {
            // The hint is the item's order_hint, or a language-pack string when that is null.
            DialogOrderAsk(
                sub.requireContext(),
                sub,
                1,
                concierge.order_hint ?: LanguageUtils.getString("myhotel_03_smart_order_09_memo_02", null),
                OrderImmediateConfirmHandler(sub, concierge),
            ).show()
        }
    }

}
