/*
 * Shows a list of arbitrary items in a bottom sheet, turning each item into its label with onBind
 * and letting mDecorator style that row's TextView. onCreateView inflates the layout and keeps the
 * binding, onViewCreated sets up the title, close card, scroll listener and adapter, and onResume
 * forces the sheet fully open. Tapping a row dismisses the sheet and then passes the item to
 * selectionCallback. The close card runs onClickCloseAction before dismissing, and the nested
 * listener reports reaching the end of the list when detectBottom is true.
 */
package mars.nomad.com.l4_dialog.generic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.DialogCommonGenericBottomSheetBinding
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.R
import mars.nomad.com.l4_dialog.adapter.AdapterCommonGenericBottomSheet
import text.validation.CouponFormatter

class CommonGenericBottomSheet<T : Any>(
    val menu: List<T>,
    val onBind: (T) -> String,
    val selectionCallback: (T) -> Unit,
    val mDecorator: (TextView, T) -> Unit = { _, _ -> },
    val title: String? = "",
    val onClickCloseAction: ((Unit) -> Unit)? = null,
    val detectBottom: Boolean = false,
    val bottomDetectListener: (Unit) -> Unit = {},
    val hasCancelButton: Boolean = true
) : BottomSheetDialogFragment() {
    // Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated depend on
    // that call order.
    var binding: DialogCommonGenericBottomSheetBinding? = null
    var adapter: AdapterCommonGenericBottomSheet<T>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_common_generic_bottom_sheet, container, false)
        binding = DialogCommonGenericBottomSheetBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = title
        // Each setup step has its own try, so a logged failure in one step does not stop the later
        // steps from running.
        try {
            binding!!.let {
                it.recyclerViewList.layoutManager = LinearLayoutManager(context)

                // The listener keeps a reference to this sheet and reads detectBottom and
                // bottomDetectListener from it on each scroll-state change.
                val scrollListener = BottomSheetScrollListener(this)
                it.recyclerViewList.addOnScrollListener(scrollListener)

                // When CouponFormatter.hasText rejects the title, the view is set to GONE, so it
                // takes no space.
                if (CouponFormatter.hasText(title)) {
                    it.textViewTitle.visibility = View.VISIBLE
                    it.textViewTitle.text = title
                } else {
                    it.textViewTitle.visibility = View.GONE
                }

                if(hasCancelButton) it.cardViewClose.visibility = View.VISIBLE
                else it.cardViewClose.visibility = View.GONE
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        try {
            binding!!.let {
                it.cardViewClose.setSafeOnClickListener {
                    // Only the close card runs this; a row tap dismisses without it, and a null
                    // action just skips to dismiss.
                    onClickCloseAction?.invoke(Unit)
                    dismiss()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        try {
            adapter = AdapterCommonGenericBottomSheet(
                requireContext(),
                menu,
                onBind,
                {
                    // Dismisses first, so selectionCallback runs after the sheet has already been
                    // asked to close.
                    dismiss()
                    selectionCallback(it)
                },
                mDecorator
            )
            binding!!.let {
                it.recyclerViewList.adapter = adapter
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        try {
            // The root view's parent is the sheet container; if it has no BottomSheetBehavior,
            // from throws and the error is only logged.
            BottomSheetBehavior.from(requireView().parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    // Notifies the sheet when the list can no longer scroll down.
    class BottomSheetScrollListener(
        var dialog: CommonGenericBottomSheet<*>?
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // canScrollVertically(1) is false once nothing is left below, so this fires on every
            // scroll-state change at the bottom, for example after both a drag and its settle, and
            // also when the list is too short to scroll.
            if (!recyclerView.canScrollVertically(1) && dialog?.detectBottom == true) {
                dialog?.bottomDetectListener?.invoke(Unit)
            }
        }
    }
}
