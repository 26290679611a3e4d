/*
 * Presents a bottom sheet with two choices, reporting the picked one through onClickRoom or
 * onClickCode, plus background and cancel taps that only close it. onCreateView inflates and
 * checks the views and stores the binding. onViewCreated then attaches the click handlers through
 * setEvents, and onStart expands the sheet once it is shown. All four handlers share the handled
 * flag under lock, so one sheet instance acts on at most one tap.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import ui.binding.ServiceLocationBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.R

class DialogServiceLocation(private val onClickRoom: (Unit) -> Unit, private val onClickCode: (Unit) -> Unit) : BottomSheetDialogFragment() {
    /**
     * Monitor guarding handled; each click handler checks and sets the flag inside a synchronized
     * block on this object.
     */
    private val lock = Any()
    /**
     * Set by the first tap that reaches the guard; later taps on any view return without
     * reporting a choice or dismissing again.
     */
    private var handled = false
    /**
     * Set in onCreateView and read with !! in setEvents, so setEvents must run after onCreateView
     * has returned a view.
     */
    private var binding: ServiceLocationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_bottom_service_location, container, false)
        // Bind every required view; a missing one fails with its resource name
        var id = R.id.cardViewCancel
        val cardViewCancel = ViewBindings.findChildViewById<CardView>(view, id)
        if (cardViewCancel != null) {
            // The cast runs after cardViewCancel is found, so a layout whose root is not a
            // FrameLayout fails with a ClassCastException rather than the missing-view message.
            val root = view as FrameLayout
            id = R.id.imageViewBg
            val imageViewBg = ViewBindings.findChildViewById<ImageView>(view, id)
            if (imageViewBg != null) {
                id = R.id.linearLayoutCode
                val linearLayoutCode = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (linearLayoutCode != null) {
                    id = R.id.linearLayoutRoom
                    val linearLayoutRoom = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (linearLayoutRoom != null) {
                        binding = ServiceLocationBinding(root, cardViewCancel, imageViewBg, linearLayoutCode, linearLayoutRoom)
                        return root
                    }
                }
            }
        }
        // id still holds the last ID looked up, for example R.id.linearLayoutCode when that view
        // is missing, so the message names the first absent view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * The style comes from the l4_dialog module's resources, not from this module's R.
     */
    override fun getTheme(): Int {
        return mars.nomad.com.l4_dialog.R.style.AppBottomSheetDialogTheme
    }

    private fun  setEvents(){
        try{
            binding!!.apply {
                // Background and cancel taps only close the sheet; neither callback is called.
                imageViewBg.setSafeOnClickListener {
                    synchronized(lock) {
                        if (handled) return@setSafeOnClickListener
                        handled = true
                        dismiss()
                    }
                }
                cardViewCancel.setSafeOnClickListener {
                    synchronized(lock) {
                        if (handled) return@setSafeOnClickListener
                        handled = true
                        dismiss()
                    }
                }
                linearLayoutRoom.setSafeOnClickListener {
                    // The callback runs inside the guard, so only the first choice is reported.
                    synchronized(lock) {
                        if (handled) return@setSafeOnClickListener
                        handled = true
                        onClickRoom(Unit)
                        dismiss()
                    }
                }
                linearLayoutCode.setSafeOnClickListener {
                    synchronized(lock) {
                        if (handled) return@setSafeOnClickListener
                        handled = true
                        onClickCode(Unit)
                        dismiss()
                    }
                }
            }
        }catch (e : Exception){ErrorLogger.error(e)}
    }

    override fun onStart() {
        super.onStart()
        try{
            // The fragment's view sits inside the sheet container, so its parent is the view the
            // behavior is attached to. BottomSheetBehavior.from throws if that parent carries no
            // such behavior, and the exception lands in the catch.
            val dialog = requireView().parent as View
            val bottomSheet = BottomSheetBehavior.from(dialog)
            // STATE_EXPANDED shows the sheet at full height rather than at its collapsed peek
            // height.
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }catch (e : Exception){ErrorLogger.error(e)}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try{
            setEvents()
        }catch (e : Exception){ErrorLogger.error(e)}
    }
}
