/*
 * Presents SelectiveItem choices in a bottom sheet that works in two modes, chosen by
 * confirmByButton. When it is false, tapping a row dismisses the sheet and passes that item
 * straight to selectionCallback. When it is true, row taps are left to the adapter, and the
 * confirm card later delivers the first item whose isSelected is true. onCreateView keeps the
 * binding, onViewCreated sets up labels, title, buttons and the adapter, and onResume expands the
 * sheet. isChestertons is only passed on to the adapter.
 */
package mars.nomad.com.l4_dialog.generic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import databinding.DialogCommonGenericSelectiveBottomSheetBinding
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.R
import mars.nomad.com.l4_dialog.adapter.AdapterCommonGenericSelectiveBottomSheet as AdapterCommonSelectiveBottomSheet
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem
import text.validation.CouponFormatter

class CommonSelectiveBottomSheet(
    val menu: List<SelectiveItem>,
    val selectionCallback: (SelectiveItem) -> Unit,
    val title: String? = "",
    val confirmByButton: Boolean = false,
    val confirmText: String? = null,
    val cancelText: String? = null,
    val isChestertons: Boolean = false,
) : BottomSheetDialogFragment() {
    /**
     * Valid only from onCreateView until onDestroyView, which is the span in which the !! calls
     * below run.
     */
    var binding: DialogCommonGenericSelectiveBottomSheetBinding? = null
    var adapter: AdapterCommonSelectiveBottomSheet? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater
            .inflate(R.layout.dialog_common_generic_selective_bottom_sheet, container, false)
        binding = DialogCommonGenericSelectiveBottomSheetBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = title
        try {
            binding!!.let {
                // The confirm card is shown only in button mode; otherwise selection happens on
                // row tap.
                it.cardViewConfirm.setViewGroupVisibility(confirmByButton)
                // A null text falls back to these built-in labels.
                it.textViewConfirm.text = confirmText ?: "확인"
                it.textViewCancel.text = cancelText ?: "취소"
                it.recyclerViewList.layoutManager = LinearLayoutManager(context)

                if (CouponFormatter.hasText(title)) {
                    it.textViewTitle.visibility = View.VISIBLE
                    it.textViewTitle.text = title
                } else {
                    it.textViewTitle.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        try {
            binding!!.let {
                it.cardViewClose.setSafeOnClickListener {
                    // Closing delivers nothing to selectionCallback, whatever is selected.
                    dismiss()
                }

                it.cardViewConfirm.setSafeOnClickListener {
                    try {
                        // If no item is selected, or the adapter or its items are null, nothing
                        // happens and the sheet stays open; if several are selected, the first in
                        // list order wins.
                        adapter?.let { adp ->
                            adp.items?.firstOrNull {
                                it.isSelected
                            }?.let { item ->
                                dismiss()
                                selectionCallback(item)
                            }
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logError(e)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        try {
            adapter = AdapterCommonSelectiveBottomSheet(
                requireContext(),
                menu,
                isChestertons
            ) {
                // In button mode the tap is ignored here, so the result can come only from the
                // confirm card.
                if (!confirmByButton) {
                    dismiss()
                    selectionCallback(it)
                }
            }
            binding!!.let {
                it.recyclerViewList.adapter = adapter
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once they are destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        try {
            // Opens the sheet fully each time it resumes; a missing behavior or a failed cast is
            // only logged.
            BottomSheetBehavior.from(requireView().parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }
}
