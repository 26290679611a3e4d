/*
 * Shows a confirmation dialog for one concierge item, with the message built by the order view
 * model and a localized immediate-request confirm label. Confirming runs OrderDndHandler for that
 * item. Any exception while building or showing the dialog is swallowed, including the one
 * requireContext throws on a detached fragment.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.dialog.DialogAlertChoice

internal class ImmediateOrderCallback(
    private val sub: FragmentConciergeSub,
    private val concierge: Concierge2020,
) : () -> Unit {
    override fun invoke() {
        try {
            DialogAlertChoice(
                sub.requireContext(),
                sub.orderViewModel.buildConfirmMessage(concierge),
                {
                    OrderDndHandler(sub, concierge)(Unit)
                },
                confirmText = LanguageUtils.getLocalizedText(
                    "myhotel_03_smart_order_09_immediate_01",
                    "즉시 요청하기"
                ),
            ).show()
        } catch (ignore: Exception) {
        }
    }
}
