/*
 * Shows a full-screen popup that pages through a list of events, with one indicator dot per event
 * in a row under the pager. onCreate inflates the binding and wires the close icon and the
 * background to report the whole list, plus the current "never" selection, to the Listener before
 * dismissing. A tap on the "never" row only flips its selected state, so that state is read once,
 * on exit. The dots are then built into both the dot row and dotViews, and the adapter is set,
 * sending item taps to onItemClick.
 */
package com.torbezo.dowhatuser_home_root.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.torbezo.dowhatuser_home_root.adapter.PopupEventAdapter
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import logging.ErrorLogger
import databinding.DialogPopupEventBinding

internal class DialogPopupEvent(context: Context, private val list: List<DbPopupEvent>, private val callback: Listener) : BaseNsFullScreenDialog(
    context
) {
    private var binding: DialogPopupEventBinding? = null
    private var adapter: PopupEventAdapter? = null
    /**
     * Indicator dots in the same order as list, so dot i belongs to page i; it is cleared and
     * refilled in each onCreate, and this dialog is handed to the page-change listener.
     */
    @JvmField val dotViews: ArrayList<ImageView> = ArrayList()
    interface Listener {
        fun onDoNotShowAgainChanged(events:List<DbPopupEvent>, checked: Boolean)
        fun onItemClick(event: DbPopupEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPopupEventBinding.inflate(LayoutInflater.from(context)).apply {
            setContentView(root)
            setFullScreen()
            try {
                imageViewClose.setSafeOnClickListener {
                    // The selected state of the "never" row serves as the checkbox value, and it
                    // is reported for every event in list, not only for the visible page.
                    callback.onDoNotShowAgainChanged(list, binding!!.linearLayoutNever.isSelected)
                    dismiss()
                }
                imageViewBg.setSafeOnClickListener {
                    callback.onDoNotShowAgainChanged(list, binding!!.linearLayoutNever.isSelected)
                    dismiss()
                }
                linearLayoutNever.setSafeOnClickListener {
                    // Only the view state changes here; nothing reaches the Listener until the
                    // close icon or the background is tapped.
                    binding!!.linearLayoutNever.isSelected = binding!!.linearLayoutNever.isSelected.not()
                }
                // If this registration throws, the error is logged and the dots and adapter below
                // are still set up.
                viewPagerEvent.registerOnPageChangeCallback(PopupIndicatorPageListener(this@DialogPopupEvent))
            } catch (e: Exception) {
                ErrorLogger.logger.log(e)
            }
        }

        // Back presses do not close the dialog, so the close icon and the background are the only
        // exits.
        setCancelable(false)
        try {
            if (dotViews.isNotEmpty()) dotViews.clear()
            // One indicator dot per event; the first one starts as the selected dot.
            list.forEachIndexed { index, dbPopupEvent ->
                ImageView(context).also { imageView ->
                    imageView.setImageResource(
                        if (index == 0)
                            mars.nomad.com.dowhatuser_common.R.drawable.round_dw_popup
                        else
                            mars.nomad.com.dowhatuser_common.R.drawable.round_dot_popup_
                    )
                    imageView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).also { param ->
                        param.leftMargin = if (index == 0)
                            // The first dot gets no left margin and each later dot gets 8dp,
                            // converted to pixels and truncated; at density 2.0 that is 16px.
                            0
                        else
                            try {
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    8f,
                                    imageView.context?.resources?.displayMetrics
                                )
                            } catch (e: Exception) {
                                ErrorLogger.logger.log(e)
                                // If the conversion fails, the dot is placed with no margin
                                // instead of being skipped.
                                0f
                            }.toInt()
                    }
                    binding!!.linearLayoutDot.addView(imageView)
                    dotViews.add(imageView)
                }
            }

            // The value the adapter passes back is forwarded unchanged to the Listener, and the
            // dialog stays open.
            adapter = PopupEventAdapter(context, list) { url->
                callback.onItemClick(url)
            }.also { adapter ->
                binding!!.viewPagerEvent.adapter = adapter
            }
        } catch (e: Exception) {
            // A failure part way through leaves only the dots added so far and may leave the pager
            // without an adapter.
            ErrorLogger.logger.log(e)
        }
    }
}
