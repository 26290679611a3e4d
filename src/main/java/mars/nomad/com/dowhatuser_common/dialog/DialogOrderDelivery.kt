/*
 * Bottom sheet that asks how an order should be delivered and reports the choice to the caller as
 * an integer. Three tap targets share one lock and the dismissed flag, so only the first tap takes
 * effect. Cancel just closes the sheet, while each of the two options calls onUseDelivery with 0
 * or 1 before closing. onStart forces the sheet fully expanded, and getTheme supplies its style.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import ui.binding.DialogOrderDeliveryBinding
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.R

class DialogOrderDelivery(private val onUseDelivery: (Int) -> Unit) :
    BottomSheetDialogFragment() {

    private var binding: DialogOrderDeliveryBinding? = null
    /**
     * Guards the check-and-set of dismissed so that two listeners cannot both pass the check.
     */
    private val lock = Any()
    /**
     * Set by the first choice, so later taps neither report a choice nor dismiss again.
     */
    var dismissed = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogOrderDeliveryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // Cancel marks the sheet as handled without calling onUseDelivery, so the caller
            // receives no value.
            binding!!.cardViewCancel.setSafeOnClickListener {
                synchronized(lock) {
                    if (dismissed) return@setSafeOnClickListener
                    dismissed = true
                    dismiss()
                }
            }

            binding!!.linearLayoutSelectHuman.setSafeOnClickListener {
                synchronized(lock) {
                    if (dismissed) return@setSafeOnClickListener
                    dismissed = true
                    // linearLayoutSelectHuman reports 0; the callback runs while the lock is held
                    // and before dismiss.
                    onUseDelivery(0)
                    dismiss()
                }
            }

            binding!!.linearLayoutSelectRobot.setSafeOnClickListener {
                synchronized(lock) {
                    if (dismissed) return@setSafeOnClickListener
                    dismissed = true
                    // linearLayoutSelectRobot reports 1.
                    onUseDelivery(1)
                    dismiss()
                }
            }

        } catch (err: Exception) {
            ErrorLogger.report(err)
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // BottomSheetBehavior is attached to the container holding this view, not to the view
            // itself; if the parent is missing, the cast throws and the error is only reported.
            val parent = requireView().parent as View
            val bottomSheetBehavior = BottomSheetBehavior.from(parent)

            // Expanding here opens the sheet at full height instead of a partly collapsed peek.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (err: Exception) {
            ErrorLogger.report(err)
        }
    }

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

}
