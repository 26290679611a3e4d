/*
 * Custom view that inflates the review percent bar layout into itself when constructed and keeps
 * the generated binding so callers can reach its child views.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import review.percent.ReviewPercentBarBinding
import logging.ErrorLogger
import org.koin.core.KoinComponent

class LayoutReviewPercentBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Left uninitialized if inflation throws, so reading it afterwards raises
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ReviewPercentBarBinding

    init {
        try {
            binding = ReviewPercentBarBinding.inflate(LayoutInflater.from(this.context), this)
            addView(binding.root)
        } catch (e: Exception) {
            ErrorLogger.nonFatalErrorLog(e, this.javaClass)
        }
    }

}
