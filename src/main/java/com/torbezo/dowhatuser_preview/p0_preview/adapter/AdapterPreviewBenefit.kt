/*
 * Shows preview benefits as cards in a RecyclerView. The ListAdapter diffs DbPreviewBenefit lists
 * with BenefitDiffCallback, and onCreateViewHolder inflates PreviewBenefitBinding. Each bind then
 * sizes the card, loads its image, fills a nested flexbox tag list and forwards clicks to the
 * callback. Errors during binding are logged to ErrorLogger rather than thrown.
 */
package com.torbezo.dowhatuser_preview.p0_preview.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder.BaseViewHolder
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import app.internal.u_2
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import logging.ErrorLogger
import uc.PreviewBenefitBinding
import app.preview.diff.BenefitDiffCallback
import com.google.android.flexbox.FlexDirection

class AdapterPreviewBenefit(private val callback: BaseViewHolder.Callback) :
    ListAdapter<DbPreviewBenefit, AdapterPreviewBenefit.AdapterPreviewBenefitViewHolder>(BenefitDiffCallback() as DiffUtil.ItemCallback<DbPreviewBenefit>) {

    /**
     * Holds the tag adapter created by the latest bind; bind submits that item's tag list through
     * it right after assigning it.
     */
    private var hashTagAdapter: PreviewTagAdapter? = null

    // --- ViewHolder / Bind ------------------------------------------------------
    inner class AdapterPreviewBenefitViewHolder(
        private val binding: PreviewBenefitBinding,
        private val parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DbPreviewBenefit) {
            binding.run {
                val density = runCatching { parent.context.resources.displayMetrics }.getOrNull()
                // Converts dp to pixels with the captured display metrics. If the metrics could
                // not be read, the !! throws inside runCatching and the result falls back to 0, so
                // margins become 0 instead of the bind failing.
                fun Number.dpToPx(): Int =
                    runCatching {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            this.toFloat(),
                            density!!
                        ).toInt()
                    }.getOrElse { 0 }

                try {
                    // frameLayoutRoot의 LayoutParams (RecyclerView.LayoutParams)
                    (frameLayoutRoot.layoutParams as RecyclerView.LayoutParams).apply {
                        // The holder's position (the layout params know no holder while it is
                        // bound); NO_POSITION (-1) during removal matches neither edge and gives
                        // zero margins.
                        val pos = this@AdapterPreviewBenefitViewHolder.bindingAdapterPosition
                        // Only the first item gets an 8dp start margin and only the last gets an
                        // 8dp end margin. A one-item list (pos 0, lastIndex 0) therefore gets
                        // both; at density 2.0 that is 16px on each side.
                        marginStart = if (pos == 0) 8.dpToPx() else 0
                        marginEnd = pos.takeIf { it == currentList.lastIndex }?.let { 8.dpToPx() } ?: 0
                        // Reassigning layoutParams makes the view request a new layout, so the
                        // changed margins take effect.
                        frameLayoutRoot.layoutParams = this
                    }

                    // cardViewRoot의 LayoutParams (FrameLayout.LayoutParams)
                    (cardViewRoot.layoutParams as FrameLayout.LayoutParams).apply {
                        // The card is 60% of u_2.u wide and 1.3 times that width tall, both
                        // truncated by toInt. For example, 1000 gives 600 by 780.
                        width = (u_2.u * 0.6).toInt()
                        height = (width * 1.3).toInt()
                        cardViewRoot.layoutParams = this
                    }

                    // The image path is a plain concatenation of file_path and file_name, so any
                    // separator between them must already be in file_path.
                    UserImageLoader.loadImage(
                        imageViewBackground,
                        item.file_path + item.file_name,
                        true,
                        tag = "preview"
                    )

                    textViewTitle.text = item.title

                    // 태그 리스트
                    recyclerViewHotelHashTagList.run {
                        // A new FlexboxLayoutManager and PreviewTagAdapter are set on every bind,
                        // so a recycled holder never keeps the previous item's tags or tag layout
                        // state.
                        layoutManager = FlexboxLayoutManager(context).apply {
                            flexDirection = FlexDirection.ROW
                        }
                        adapter = PreviewTagAdapter().also {
                            hashTagAdapter = it
                        }
                    }
                    // The tags shown come from the item's getUiTagList, submitted through the
                    // adapter assigned just above.
                    hashTagAdapter?.submitList(item.getUiTagList())

                    // 클릭: item 직접 캡쳐(어댑터 position 접근 불필요)
                    frameLayoutRoot.setSafeOnClickListener {
                        callback.onBenefitClick(item)
                    }
                } catch (e: Exception) {
                    // Any failure aborts the rest of this bind. Views not reached keep whatever a
                    // previous bind set.
                    ErrorLogger.instance.logE(e.toString(), this@AdapterPreviewBenefit)
                }
            }
        }
    }

    // --- RecyclerView.Adapter ---------------------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterPreviewBenefitViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        val binding = PreviewBenefitBinding.inflate(inflater, parent, false)

        // The parent is kept so that bind can read display metrics from its context.
        return AdapterPreviewBenefitViewHolder(binding, parent)
    }

    override fun onBindViewHolder(holder: AdapterPreviewBenefitViewHolder, position: Int) {
        try {
            // getItem reads currentList at this position. An exception from it or from bind is
            // logged rather than propagated to RecyclerView.
            holder.bind(getItem(position))
        } catch (e: Exception) {
            ErrorLogger.instance.logE(e.toString(), this)
        }
    }
}
