/*
 * Shows tour categories as two-column grid cells in a RecyclerView, diffing list updates with
 * TourCategoryDiffCallback. onCreateViewHolder sets each cell's height from the screen width. bind
 * gives the first two and last two positions extra vertical margin, then loads the thumbnail, sets
 * the name and sends clicks to onClickItem. Both steps are skipped when DoWhatUserConstants
 * reports a fixed-size layout. Exceptions at each step are logged through ErrorLogger instead of
 * being thrown.
 */
package mars.nomad.com.dowhatuser_tour.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import diff.TourCategoryDiffCallback
import app.internal.ScreenInfo
import logging.ErrorLogger
import mars.nomad.com.a6_tour_core.entity.TourCategory
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_tour.databinding.AdapterTourCategoryBinding

/**
 * onClickItem defaults to a no-op, so clicks do nothing unless a handler is passed.
 */
class AdapterTourCategory(
    private val context: Context,
    private val onClickItem: (TourCategory) -> Unit = {},
) : ListAdapter<TourCategory, AdapterTourCategory.AdapterTourCategoryViewHolder>(
    TourCategoryDiffCallback()
) {

    override fun onBindViewHolder(
        holder: AdapterTourCategoryViewHolder, position: Int
    ) {
        try {
            val item = getItem(position)
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AdapterTourCategoryViewHolder {
        val binding = AdapterTourCategoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        try {
            // Two cells per row: half of the screen width minus 32dp of padding.
            val cellHeight = ((ScreenInfo.screenWidth - binding.root.context.dpToPx(32f).toInt()) / 2).toInt()
            // In fixed-size mode the height from the inflated layout is kept unchanged.
            if (!DoWhatUserConstants.isFixedSizeLayout()) {
                try {
                    val layoutParams = binding.root.layoutParams
                    layoutParams.height = cellHeight
                    binding.root.layoutParams = layoutParams
                } catch (e: Exception) {
                    ErrorLogger.e(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
        return AdapterTourCategoryViewHolder(binding)
    }

    inner class AdapterTourCategoryViewHolder(
        private val binding: AdapterTourCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: TourCategory
        ) {
            try {
                val isTouristsFixedSize = DoWhatUserConstants.isFixedSizeLayout()
                if (!isTouristsFixedSize) {
                    try {
                        // The first row and last row are two positions wide. Example: with
                        // itemCount 5, positions 0 and 1 count as top, 3 and 4 count as bottom,
                        // and 2 counts as neither. With itemCount 3, position 1 counts as both,
                        // but the top branch is checked first and wins.
                        val isTopSection = bindingAdapterPosition < 2
                        val isBottomSection = bindingAdapterPosition >= (itemCount - 2)
                        val layoutParam = binding.cardViewItem.layoutParams as ViewGroup.MarginLayoutParams
                        val context = this@AdapterTourCategory.context
                        if (isTopSection) {
                            ErrorLogger.logSink("[220419] position:${bindingAdapterPosition} item:${item.category_name}")
                            layoutParam.topMargin = context.dpToPx(12f).toInt()
                            layoutParam.bottomMargin = 0
                        } else if (isBottomSection) {
                            layoutParam.topMargin = 0
                            layoutParam.bottomMargin = context.dpToPx(12f).toInt()
                        } else {
                            // Middle cells must reset both margins to 0, because a recycled holder
                            // keeps the margins from its previous position.
                            layoutParam.topMargin = 0
                            layoutParam.bottomMargin = 0
                        }
                        // Assigning the params back is what applies the changed margins to the
                        // view.
                        binding.cardViewItem.layoutParams = layoutParam
                    } catch (e: Exception) {
                        ErrorLogger.e(e)
                        return
                    }
                }
                UserImageLoader.loadTargetImage(
                    binding.imageViewTouristIcon,
                    item.thumb_path_list
                )
                binding.textViewTouristType.text = item.category_name
                // The listener captures this bind's item, so rebinding a recycled holder replaces
                // it with the new item.
                binding.linearLayoutCell.setSafeOnClickListener {
                    onClickItem(item)
                }
            } catch (e: Exception) {
                ErrorLogger.e(e)
            }
        }
    }
}

/** Converts dp to px; yields 0 when the conversion fails. */
private fun Context?.dpToPx(dp: Float): Float {
    // A null receiver passes null display metrics; any exception is logged and 0 is returned, so
    // the caller's padding or margin collapses.
    return try {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this?.resources?.displayMetrics)
    } catch (e: Exception) {
        ErrorLogger.e(e)
        0f
    }
}
