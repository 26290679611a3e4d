/*
 * Shows a list of image path strings in a RecyclerView, loading each one through UserImageLoader
 * and reporting a tap with that same string. The base ImageListAdapter holds the data as items.
 * onCreateViewHolder inflates a cell, and onBindViewHolder hands items[position] to the holder's
 * bind.
 */
package mars.nomad.com.dowhatuser_lostfound.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listadapter.ImageListAdapter
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.AdapterLostFoundItemImageBinding
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_lostfound.R

class AdapterLostFoundItemImage(
    mContext: Context,
    data: List<String>,
    val imageWidth: Int,
    val imageHeight: Int,
    val onClickItem: (String) -> Unit,
) : ImageListAdapter<String>(mContext, data) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listItem = LayoutInflater.from(parent.context).inflate(R.layout.adapter_lost_found_item_image, parent, false)
        return AdapterLostFoundItemImageViewHolder(AdapterLostFoundItemImageBinding.bind(listItem))
    }

    /**
     * An exception from the cast or from indexing items is caught here, so the recycled cell keeps
     * whatever it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as AdapterLostFoundItemImageViewHolder).bind(items[position])
        } catch (exception: Exception) {
            ErrorLogger.instance
        }
    }

    inner class AdapterLostFoundItemImageViewHolder(val binding: AdapterLostFoundItemImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            try {
                // The width and height given to the constructor go in as strings through the
                // customCompanySeq and customHotelSeq arguments, and they are the same for every
                // cell.
                UserImageLoader.loadTargetImage(
                    binding.imageViewImage, item, customCompanySeq = imageWidth.toString(), customHotelSeq = imageHeight.toString()
                )
                // The lambda captures this item, so a recycled holder reports the string from its
                // latest bind.
                binding.imageViewImage.setSafeOnClickListener { onClickItem.invoke(item) }
            } catch (exception: Exception) {
                ErrorLogger.instance
            }
        }
    }
}
