/*
 * Shows a list of Manual2020 entries as image cards and reports taps to the caller.
 * onCreateViewHolder sets each card's height once, from u_2.u times a ratio picked by
 * DoWhatUserConstants. bind then sets the margins for the row's position, loads the thumbnail,
 * sets the name and attaches the click handler. The private dpToPx extension serves both steps and
 * returns 0 on any conversion failure. Each step logs exceptions through ErrorLogger instead of
 * throwing, so a failed bind can leave a row partly filled.
 */
package mars.nomad.com.dowhatuser_manual.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import app.internal.u_2
import mars.nomad.com.a3_manual_core.entity.Manual2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_manual.databinding.AdapterManualItemBinding
import logging.ErrorLogger
import yg.ManualItemDiffCallback

/**
 * onClickItem defaults to a no-op, so cards still respond to taps without effect when no handler
 * is passed, and ManualItemDiffCallback decides which rows change when a new list is submitted.
 */
class AdapterManaulItem(private val context: Context, private val onClickItem: (Manual2020) -> Unit = {}): ListAdapter<Manual2020, RecyclerView.ViewHolder>(ManualItemDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AdapterManaulItemViewHolder
        try {
            val item = getItem(position)
            viewHolder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.getInstance().e(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterManualItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        try {
            // Height is u_2.u times a fixed ratio. With u_2.u at 1000, full-width cards get 602
            // px. Otherwise 32 dp is subtracted first, so at a density of 2 the width is 936 and
            // the height 711 after truncation.
            val size = if (DoWhatUserConstants.isFullWidthCardType()) {
                val width = u_2.u
                val height = 0.602

                width * height
            } else {
                val width = u_2.u - 32.dpToPx(context).toInt()
                val height = 0.76

                width * height
            }

            try {
                // Only the height is changed, and this runs once per created holder, so recycled
                // holders keep the height they were built with.
                val params = binding.cardViewRoot.layoutParams
                params.height = size.toInt()

                binding.cardViewRoot.layoutParams = params
            } catch (e: Exception) {
                ErrorLogger.getInstance().e(e)
            }
        } catch (e: Exception) {
            ErrorLogger.getInstance().e(e)
        }

        return AdapterManaulItemViewHolder(binding)
    }

    // dp -> px, 0 when the conversion fails
    private fun Number.dpToPx(context: Context?): Float {
        return try {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context?.resources?.displayMetrics)
        } catch (e: Exception) {
            ErrorLogger.getInstance().e(e)
            0F
        }
    }

    inner class AdapterManaulItemViewHolder(private val binding: AdapterManualItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Manual2020) {
            try {
                if (!DoWhatUserConstants.isNoMarginCardType()) {
                    val params = binding.cardViewRoot.layoutParams as ViewGroup.MarginLayoutParams

                    val topMargin: Float
                    val bottomMargin: Float

                    // Middle rows are set to 0 explicitly because holders are recycled and would
                    // otherwise keep a first or last row's margins. A one-item list matches the 0
                    // branch first, so it gets the 4 dp top margin but no 12 dp bottom margin.
                    when (bindingAdapterPosition) {
                        0 -> {
                            topMargin = 4F
                            bottomMargin = 0F
                        }

                        currentList.lastIndex -> {
                            topMargin = 0F
                            bottomMargin = 12F
                        }

                        else -> {
                            topMargin = 0F
                            bottomMargin = 0F
                        }
                    }

                    params.topMargin = topMargin.dpToPx(context).toInt()
                    params.bottomMargin = bottomMargin.dpToPx(context).toInt()

                    binding.cardViewRoot.layoutParams = params
                }

                UserImageLoader.loadImage(binding.imageViewBg, item.thumb_path_list)

                binding.textViewManualName.text = item.manual_name

                // The listener is reattached on every bind, so a recycled view reports the item it
                // currently shows rather than an earlier one.
                val view = if (DoWhatUserConstants.isFullWidthCardType())
                    binding.root
                else binding.cardViewRoot

                view.setSafeOnClickListener {
                    onClickItem.invoke(item)
                }
            } catch (e: Exception) {
                ErrorLogger.getInstance().e(e)
            }
        }
    }
}
