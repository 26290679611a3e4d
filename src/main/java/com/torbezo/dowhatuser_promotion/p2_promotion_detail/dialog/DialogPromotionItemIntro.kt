/*
 * Shows a full-screen dialog with a title and body text, sizing a framed cell from u_2.u less a
 * 32dp margin, and closes when either the background image or the confirm text is tapped. onCreate
 * inflates the binding, applies the size and texts, then attaches the dismiss listeners;
 * onDetachedFromWindow sets the binding to null, so the binding!! calls hold only between those
 * two callbacks.
 */
package com.torbezo.dowhatuser_promotion.p2_promotion_detail.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater

import databinding.DialogPromotionItemIntroBinding

import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import app.internal.u_2

import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

import logging.ErrorLogger

class DialogPromotionItemIntro(context: Context, val title:String, val contents: String) : BaseNsFullScreenDialog(context) {

    private var binding: DialogPromotionItemIntroBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPromotionItemIntroBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        setFullScreen()

        try {
            // 32dp margin converted to pixels; falls back to 0 when the conversion fails
            val marginPx = try {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context?.resources?.displayMetrics)
            } catch (ex: Exception) {
                ErrorLogger.saveError(ex)
                0f
            }
            // Example: with u_2.u at 1080 and a 96px margin at density 3, (1080 - 96) * 1.23 =
            // 1210.32, truncated to 1210px.
            val imageViewBgHeight = ((u_2.u - marginPx.toInt()) * 1.23).toInt()
            binding!!.apply {
                frameLayoutCell.apply {
                    try {
                        // Reassigning the mutated params makes the view lay out again; a null
                        // layoutParams throws, is only logged, and the height stays unchanged.
                        frameLayoutCell.layoutParams = this.layoutParams.apply {
                            height = imageViewBgHeight
                        }
                    } catch (ex: Exception) {
                        ErrorLogger.saveError(ex)
                    }
                }
            }
            binding!!.textViewTitle.text = title
            binding!!.textViewContents.text = contents
        } catch (ex: Exception) {
            ErrorLogger.saveError(ex)
        }

        try {
            binding!!.imageViewBg.setSafeOnClickListener {
                dismiss()
            }

            binding!!.textViewConfirm.setSafeOnClickListener {
                dismiss()
            }
        } catch (ex: Exception) {
            ErrorLogger.saveError(ex)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the view references once the dialog leaves the window.
        binding = null
    }
}
