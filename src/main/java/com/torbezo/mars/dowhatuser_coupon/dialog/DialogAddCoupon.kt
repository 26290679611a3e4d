/*
 * Provides a bottom-sheet dialog that reads a coupon code from a text field and submits it through
 * the view model's addCoupon flow. onCreateView inflates the binding and stores it in a field,
 * which onViewCreated then reads to wire the confirm button, and onStart opens the sheet fully
 * expanded. A non-empty code starts a coroutine that collects the flow. Errors raised inside the
 * flow go to the callback passed into the constructor, and each emitted value goes to the nested
 * collector, which shows a message and dismisses the dialog. An empty code only shows a localized
 * prompt.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import coupon.CouponViewModel2
import app.coupon.binding.DialogAddCouponBinding
import logging.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * displayErrorToast receives only exceptions caught upstream by the flow's catch operator;
 * exceptions thrown while collecting reach the try/catch in the coroutine and are logged.
 */
class DialogAddCoupon(private val displayErrorToast: (Throwable) -> Unit) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and read with !! afterwards, so it must be non-null before
     * onViewCreated runs.
     */
    private var binding: DialogAddCouponBinding? = null
    private val viewModel by viewModel<CouponViewModel2>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = DialogAddCouponBinding.inflate(inflater, container, false)
        .apply { binding = this }
        .root


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            binding!!.apply {
                cardViewConfirm.setSafeOnClickListener {
                    val code = binding!!.editTextCouponCode.text.toString()

                    // Only the empty string is rejected; a code made of spaces is still submitted.
                    when (code.isNotEmpty()) {
                        true -> lifecycleScope.launchWhenCreated {
                            try {
                                viewModel.addCoupon(code).catch {
                                    displayErrorToast.invoke(it)
                                }.collect(CouponSuccessCollector(this@DialogAddCoupon))
                            } catch (e: Exception) {
                                ErrorLogger.log(e)
                            }
                        }

                        else -> ErrorLogger.show(
                            requireContext(),
                            LanguageUtils.getString(
                                "botlang_1664180465299",
                                "\uc778\uc99d \ucf54\ub4dc\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694."
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // Show the sheet fully expanded
            BottomSheetBehavior.from(requireView().parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun getTheme(): Int = mars.nomad.com.l4_dialog.R.style.AppBottomSheetDialogTheme

    /**
     * Keeps the dialog so emit can use its context; requireContext throws if the fragment is
     * detached by then, and the coroutine's catch logs that exception.
     */
    class CouponSuccessCollector(private val parent: DialogAddCoupon) : FlowCollector<Unit>{
        override suspend fun emit(value: Unit) {
            ErrorLogger.show(
                parent.requireContext(),
                LanguageUtils.getString(
                    "botlang_1664180678625",
                    "\ucfe0\ud3f0\uc774 \ub4f1\ub85d\ub418\uc5c8\uc2b5\ub2c8\ub2e4."
                )
            )
            parent.dismiss()
        }

    }
}
