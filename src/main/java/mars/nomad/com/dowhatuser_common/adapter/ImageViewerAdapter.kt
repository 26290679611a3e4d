/*
 * Shows image URL strings, one per row, each loaded into a photoView by UserImageLoader.
 * ImageListAdapter, given the context and the list, holds the items, and binding reads each URL
 * from them by position. Errors from reading the item or loading the image are caught inside
 * onBindViewHolder, so one bad row does not end binding.
 */
package mars.nomad.com.dowhatuser_common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import logging.ErrorLogger
import listadapter.ImageListAdapter
import ui.binding.AdapterImageViewerBinding

class ImageViewerAdapter(mContext: Context, data: List<String>) :
    ImageListAdapter<String>(mContext, data) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast sits outside the try, but onCreateViewHolder only ever returns
        // ImageViewerViewHolder.
        val viewHolder = holder as ImageViewerViewHolder
        try {
            // A position outside items throws here, and the outer catch handles it.
            val imageUrl = items[position]
            try {
                // Unlike AdapterScrollableImage, it passes no company or hotel sequence, and the
                // second-to-last flag is true.
                UserImageLoader.loadImage(
                    viewHolder.binding.photoView, imageUrl,
                    false,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    true,
                    false
                )
            } catch (e: Exception) {
                ErrorLogger.Companion.javaClass
            }
        } catch (e: Exception) {
            ErrorLogger.Companion.javaClass
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewerViewHolder(
            AdapterImageViewerBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Being inner, each holder keeps a reference to its adapter.
     */
    inner class ImageViewerViewHolder(val binding: AdapterImageViewerBinding) :
        RecyclerView.ViewHolder(binding.root)

}
