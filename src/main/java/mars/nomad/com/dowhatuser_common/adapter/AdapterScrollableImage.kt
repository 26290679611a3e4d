/*
 * Shows a list of ScrollableImage items as RecyclerView rows, each row loading one image through
 * UserImageLoader. Because it is a ListAdapter, each submitted list is diffed by
 * ScrollableImageDiffCallback before rows rebind. onCreateViewHolder always inflates the
 * detail-image layout. onBindViewHolder loads an image only when the adapter's type is
 * DETAIL_IMAGE_TYPE, and it casts the holder and the item to match, so items must in practice be
 * DetailImage.
 */
package mars.nomad.com.dowhatuser_common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import mars.nomad.com.dowhatuser_common.entity.DetailImage
import mars.nomad.com.dowhatuser_common.entity.ScrollableImage
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import ui.binding.AdapterDetailImageBinding
import yh.ScrollableImageDiffCallback

/**
 * The type is fixed when the adapter is built and decides how every row binds.
 */
class AdapterScrollableImage<T : ScrollableImage>(val type: Companion.DetailImageType) :
    ListAdapter<T, RecyclerView.ViewHolder>(
        ScrollableImageDiffCallback()
    ) {

    companion object {
        /**
         * With a single constant, the type check in onBindViewHolder always passes.
         */
        enum class DetailImageType {
            DETAIL_IMAGE_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (type == DetailImageType.DETAIL_IMAGE_TYPE) {
            val viewHolder = holder as DetailImageViewHolder
            // An item that is not a DetailImage throws ClassCastException here, and nothing in
            // this method catches it.
            val imageData = currentList[position] as DetailImage
            // Passes the item's company and hotel sequence to the loader along with its URL.
            UserImageLoader
                .loadImage(
                    viewHolder.binding.imageViewBg, imageData.imageUrl,
                    false, false, false, imageData.mCustomCompanySeq,
                    imageData.mCustomHotelSeq, null, null, false, false
                )
        }
    }

    /**
     * viewType is ignored, because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            AdapterDetailImageBinding.inflate(layoutInflater, parent, false)

        return DetailImageViewHolder(binding)
    }

    class DetailImageViewHolder(val binding: AdapterDetailImageBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

}
