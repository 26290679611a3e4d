/*
 * Shows the photos picked for a lost-item registration, where an empty string marks the "add"
 * cell. The list is diffed by RegisterDiffCallback. A cell with a path shows that image, and the
 * empty cell shows the add icon. A tap on a photo calls onDeleteItem with its path and a tap on
 * the add cell calls onAddItem, so the shown list changes only when the caller submits a new one.
 * The cell height is worked out once, at construction, from the screen width.
 */
package mars.nomad.com.dowhatuser_lostfound.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import app.ui.binding.AdapterLostFoundRegisterBinding
import images.showImage
import app.internal.ScreenMetrics
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_lostfound.R
import registerdiff.RegisterDiffCallback

class ListAdapterLostFoundRegister(
    context: Context,
    val onAddItem: () -> Unit = {},
    val onDeleteItem: (String) -> Unit = {},
) : ListAdapter<String, RecyclerView.ViewHolder>(RegisterDiffCallback()) {

    // This is set once in init and reused for every cell that onCreateViewHolder inflates.
    val itemWidth: Int

    init {
        // One cell is a third of the screen width less 48dp.
        val sidePadding = try {
            // If resolving the 48dp fails, the padding falls back to 0 and each cell gets a full
            // third of the screen width.
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, context.resources?.displayMetrics)
        } catch (exception: Exception) {
            ErrorLogger.instance
            0.0F
        }
        // Example: a 1080px screen at density 3 turns 48dp into 144px, so (1080 - 144) / 3.0 gives
        // 312px per cell.
        itemWidth = (ScreenMetrics.screenWidth - sidePadding.toInt()).div(3.0).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listItem = LayoutInflater.from(parent.context).inflate(R.layout.adapter_lost_found_register, parent, false)
        AdapterLostFoundRegisterBinding.bind(listItem).apply {
            try {
                // Gold-brand cells keep the height from the layout. Every other brand gets a
                // height of itemWidth, and the width is left to the layout.
                if (!DoWhatUserConstants.isGoldBrand()) {
                    try {
                        val layoutParams = frameLayoutRoot.layoutParams
                        layoutParams.height = itemWidth
                        frameLayoutRoot.layoutParams = layoutParams
                    } catch (exception: Exception) {
                        ErrorLogger.instance
                    }
                }
            } catch (exception: Exception) {
                ErrorLogger.instance
            }
            return ListAdapterLostFoundRegisterViewHolder(this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            getItem(position).let {
                (holder as ListAdapterLostFoundRegisterViewHolder).bind(it)
            }
        } catch (exception: Exception) {
            ErrorLogger.instance
        }
    }

    inner class ListAdapterLostFoundRegisterViewHolder(val binding: AdapterLostFoundRegisterBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            // An empty string is the placeholder for the add cell, so a real photo path must never
            // be empty.
            val isAddItem = item == ""
            try {
                if (!isAddItem) {
                    binding.imageViewAdd.hideView()
                    binding.frameLayoutImage.showViewGroup()
                    binding.imageViewImage.showImage(itemView.context, item)

                } else {
                    binding.imageViewAdd.showView()
                    binding.frameLayoutImage.hideViewGroup()
                }

                // The listener is set again on each bind and captures the current item, so a
                // recycled holder calls the handler for its latest item.
                binding.frameLayoutRoot.setSafeOnClickListener {
                    if (item != "") onDeleteItem(item) else onAddItem()
                }
            } catch (exception: Exception) {
                ErrorLogger.instance
            }
        }
    }
}
