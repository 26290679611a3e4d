/*
 * Shows a dialog that summarizes one concierge order (intro text and price) and lets the user type
 * a request, submit it, close, or go home. Android calls onCreateView to inflate the binding, then
 * onViewCreated to style the status bar, fill in the order data and wire the clicks. onDestroyView
 * then drops the binding. The binding is usable only between those two calls.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R as SettingsR
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import databinding.OrderImmediateBinding
import text.validation.CouponFormatter
import logging.ErrorLogger
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/**
 * The item and both callbacks come in through the constructor; onClickRequest receives the text
 * typed into the request field.
 */
class DFragmentOrderImmediate(
    private val mItem: Concierge2020,
    private val onClickRequest: (String) -> Unit,
    private val onClickHome: () -> Unit,
) : BaseDialogFragment() {

    private var _binding: OrderImmediateBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: OrderImmediateBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = OrderImmediateBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    private fun bindOrderData() {
        val item = mItem

        try {
            // Hides the intro when smartOrderContents is blank; the text is still assigned either
            // way.
            binding.textViewIntro.setViewVisibility(item.smartOrderContents.isNotBlankText())
            binding.textViewIntro.text = item.smartOrderContents
            // Appends the localized currency suffix to the formatted price, with "원" as the
            // fallback.
            binding.textViewPrice.text =
                "${CouponFormatter.formatPrice(item.orderPrice)}${LanguageUtils.getLocalizedText("text_won", "원")}"
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun setClickListeners() {
        try {
            binding.imageViewClose.setSafeOnClickListener { dismiss() }
            binding.frameLayoutSwipeDismiss.mCloseAction = onCloseAction

            binding.textViewOrder.setSafeOnClickListener {
                try {
                    val requestContents = binding.editTextRequest.text.toString()
                    // The callback runs before dismiss, so if it throws, the dialog stays open and
                    // the error is only logged.
                    onClickRequest(requestContents)
                    dismiss()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            binding.imageViewHome.setSafeOnClickListener {
                try {
                    // Unlike the order button, this does not dismiss the dialog.
                    onClickHome()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // If either status-bar call throws, data binding and click wiring are both skipped.
            refreshStatusBarAppearance()
            setStatusBarColor(SettingsR.color.colorWhite)

            bindOrderData()
            setClickListeners()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
