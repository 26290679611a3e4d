/*
 * Shows room service categories as clickable cards in a RecyclerView list. ListAdapter compares
 * each submitted list using RoomServiceCategoryDiffCallback. onCreateViewHolder sizes each card
 * from u_2.u and a dp margin, and bind then fills in the image, title and closed state of each
 * reused holder. Exceptions at every step are reported to ErrorLogger instead of being thrown, so
 * a failing item leaves its view partly filled rather than stopping the list.
 */
package com.torbezo.dowhatuser_roomservice.p0_main.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import review.percent.AdapterRoomServiceCategoryBinding
import diff.RoomServiceCategoryDiffCallback
import app.internal.ScreenUtils
import app.internal.u_2
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import logging.ErrorLogger

/**
 * A click hands the whole RoomServiceCategory to onClickItem. The context is used only to read
 * display metrics for the dp-to-pixel conversion.
 */
class AdapterRoomServiceCategory(
    private val context: Context,
    private val onClickItem: (RoomServiceCategory) -> Unit
    ) : ListAdapter<RoomServiceCategory, AdapterRoomServiceCategory.AdapterRoomServiceCategoryViewHolder>(RoomServiceCategoryDiffCallback()) {


    /**
     * If getItem or bind throws, the catch reports it and the holder keeps whatever it showed
     * before.
     */
    override fun onBindViewHolder(holder: AdapterRoomServiceCategoryViewHolder, position: Int) {
        try {
            val category = getItem(position)
            holder.bind(category)
        }catch (e: Exception){
            ErrorLogger.report(e)
        }

    }
    /**
     * Sizing happens here rather than in bind, so each card gets its size once when its holder is
     * created and keeps it when the holder is recycled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterRoomServiceCategoryViewHolder {
        val binding = AdapterRoomServiceCategoryBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        val holder = AdapterRoomServiceCategoryViewHolder(binding)
        try {
            // Single column: full-width card; otherwise two cards per row
            if(DoWhatUserConstants.useSingleColumnLayout()){
                // The margin is converted to pixels at the current density, e.g. 96 px at density
                // 2.0. If the conversion fails, the margin falls back to 0.
                val marginDp = 48
                val margin = try {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp.toFloat(), context.resources?.displayMetrics)
                } catch (e: Exception) {
                    ErrorLogger.report(e)
                    0f
                }.toInt()
                var cardViewWidth = (u_2.u - margin)
                // The height keeps a 312:410 ratio: a 624 px width gives an 820 px height.
                val cardViewHeight = (cardViewWidth * 410.0 / 312.0).toInt()
                ScreenUtils.setViewSize(cardViewWidth.toInt(), cardViewHeight, binding.cardViewRoot)
            }else{
                val marginDp = 40
                val margin = try {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp.toFloat(), context.resources?.displayMetrics)
                } catch (e: Exception) {
                    ErrorLogger.report(e)
                    0f
                }.toInt()
                // The remaining width is halved and truncated: (1080 - 80) / 2 gives 500 px.
                var cardViewWidth = ((u_2.u - margin) / 2.0).toInt()
                // Width and height are set in separate try blocks, so a failure on the width still
                // lets the height be applied.
                try {
                    binding.cardViewRoot.updateLayoutParams {
                        width = cardViewWidth
                    }
                } catch (e: Exception) {
                    ErrorLogger.report(e)
                }

                // The height is 1.31 times the width, truncated: 500 px gives 655 px.
                val cardViewHeight = (cardViewWidth * 1.31).toInt()
                try {
                    binding.cardViewRoot.updateLayoutParams {
                        height = cardViewHeight
                    }
                } catch (e: Exception) {
                    ErrorLogger.report(e)
                }
            }
        }catch (e: Exception){
            ErrorLogger.report(e)
        }
        return holder
    }

    inner class AdapterRoomServiceCategoryViewHolder(private val binding: AdapterRoomServiceCategoryBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: RoomServiceCategory) {
            try {
                UserImageLoader.loadTargetImage(binding.imageViewBack, category.thumb_path_list)

                binding.textViewCategoryTitle.text=category.category_name
                // One access check drives both the mask and the title, so they are always shown or
                // hidden together.
                val isVisible = DoWhatAccessUtil.checkUseRoomServiceCategoryName()
                binding.imageViewMask.setViewVisibleOrHidden(isVisible)
                binding.textViewCategoryTitle.setViewVisibleOrHidden(isVisible)

                category.updateOutletInfomation()

                // A category counts as open only when isOpen() holds and it is not in break time.
                // Otherwise the break-time overlay is made visible.
                val isOpen=category.isOpen()&&(!category.isBreakTime)

                binding.fragmentBreakTime.setViewGroupVisibility(!isOpen)
                // CLOSE takes precedence over BREAK TIME. The empty string clears any title left
                // on a recycled holder.
                binding.textViewCloseTitle.text=if(!category.isOpen()) "CLOSE" else if(category.isBreakTime) "BREAK TIME" else ""
                // A closing time is shown only for a category with a connected outlet. Otherwise
                // the text is cleared so a recycled view keeps no earlier time.
                binding.textViewCloseTime.text=if(category.isConnectedOutlet) category.getOutletClosedTime() else ""

                // The listener is replaced on every bind, so a recycled view reports its current
                // category rather than an earlier one.
                binding.frameLayoutRoot.setSafeOnClickListener { onClickItem(category) }

            }catch (e: Exception){
                ErrorLogger.report(e)
            }
        }
    }
}
