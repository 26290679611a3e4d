/*
 * Shows a bottom sheet where the user can toggle a heart selection and a wish-hotel selection for
 * one promotion, then save both. On view creation it passes any supplied item to the view model,
 * wires the click handlers, and starts two collections that run while the fragment is resumed. One
 * collection copies the view model's promotion state into the two toggles, and the other loads
 * data by sequence. Saving sends the current toggle states through processApi, wraps the call in
 * the activity's loading indicator, hands any non-null result to the shared view model, and closes
 * the sheet.
 */
package com.torbezo.dowhatuser_promotion.p0_main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import bd.DialogPromotionHeartBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionHeartDialogViewModel
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionSharedViewModel
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.l2_baseview.BaseActivity
import logging.ErrorLogger

class DialogPromotionHeart(
    /** Promotion Sequence */
    val mPromotionSeq: Int,
    /** Promotion Item */
    val mPromotionItem: PromotionItem? = null,

    ) : BottomSheetDialogFragment() {

    companion object {
        private const val ZERO = 0
    }

    /**
     * Nullable so the view can be released in onDestroyView. Every `!!` access below assumes it
     * runs between onCreateView and onDestroyView.
     */
    private var binding: DialogPromotionHeartBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPromotionHeartBinding.inflate(inflater, container, false)
        // Cannot be null here, because inflate has just assigned it.
        return binding?.root!!
    }

    /** View Model */
    private val viewModel: PromotionHeartDialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(PromotionHeartDialogViewModel::class)
    }

    /** Shared View Model */
    private val sharedViewModel: PromotionSharedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(PromotionSharedViewModel::class)
    }

    override fun getTheme() = mars.nomad.com.l4_dialog.R.style.AppBottomSheetDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            /** Set Promotion Item If Exist */
            if (mPromotionItem != null) viewModel.applyPromotionData(mPromotionItem)
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }

        try {
            setEvent()
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }

        try {
            // Collection pauses while the fragment is not resumed. Null states are filtered out,
            // so the toggles change only once data arrives. A flag of exactly 1 selects a toggle,
            // and any other value clears it.
            lifecycleScope.launchWhenResumed {
                viewModel.promotionStateFlow
                    .filter { it != null }
                    .collect {
                        binding!!.linearLayoutSelectHeart.isSelected = it?.is_like == 1
                        binding!!.linearLayoutSelectWishHotel.isSelected = it?.is_wish == 1
                    }
            }
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }

        try {
            lifecycleScope.launchWhenResumed {
                // Emitted values are discarded and the flow is collected only for its effect.
                // Failures are shown as a localized message instead of being thrown.
                viewModel.loadList(mPromotionSeq)
                    .catch {
                        ErrorLogger.show(requireContext(), LanguageUtils.localizeException(it))
                    }
                    .collect()
            }
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }
    }

    private fun setEvent() {
        try {
            // Clicks only flip the local selected state. Nothing is sent until save is pressed.
            binding!!.linearLayoutSelectHeart.setOnClickListener {
                it.isSelected = !it.isSelected
            }

            binding!!.linearLayoutSelectWishHotel.setOnClickListener {
                it.isSelected = !it.isSelected
            }

            /** On Save Click  */
            binding!!.cardViewCancel.setSafeOnClickListener {
                try {


                    // Both selected states are read when the coroutine starts, so they reflect the
                    // toggles at the moment of the click.
                    this@DialogPromotionHeart.lifecycleScope.launchWhenResumed {
                        viewModel
                            .processApi(binding!!.linearLayoutSelectHeart.isSelected, binding!!.linearLayoutSelectWishHotel.isSelected)
                            .onStart {
                                try {
                                    (requireActivity() as BaseActivity).showLoading()
                                } catch (e: Exception) {
                                    ErrorLogger.showError(e)
                                }
                            }
                            .onCompletion {
                                try {
                                    (requireActivity() as BaseActivity).hideLoading()
                                } catch (e: Exception) {
                                    ErrorLogger.showError(e)
                                }
                            }
                            .catch {
                                ErrorLogger.show(requireContext(), LanguageUtils.localizeException(it))
                            }
                            .collect {

                                ErrorLogger.log("20220610 - refreshItem = $it")

                                // A null result skips the shared event, but the sheet is still
                                // dismissed.
                                if (it != null) sharedViewModel.produceEvent(it)

                                this@DialogPromotionHeart.dismiss()
                            }


                    }
                } catch (e: Exception) {
                    ErrorLogger.showError(e)
                }
            }

        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        try {
            // Clears the view model's data when the view goes away, so a later view starts without
            // the previous state.
            viewModel.clearData()
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }

        binding = null
    }

    override fun onResume() {
        super.onResume()
        try {
            // The fragment's root view sits inside the bottom sheet container, so its parent is
            // what BottomSheetBehavior controls. Setting the state to expanded on every resume
            // opens the sheet at full height rather than at its peek height.
            val bottomSheet = requireView().parent as View

            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }
    }
}
