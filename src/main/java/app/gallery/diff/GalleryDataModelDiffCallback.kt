/*
 * Gives list diffing its identity and content rules for gallery items: two items are the same
 * entry when their fullPath strings match.
 */
package app.gallery.diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel

class GalleryDataModelDiffCallback : DiffUtil.ItemCallback<CommonGalleryDataModel>(){
    override fun areItemsTheSame(oldItem: CommonGalleryDataModel, newItem: CommonGalleryDataModel): Boolean {
        return (oldItem as CommonGalleryDataModel).fullPath == (newItem as CommonGalleryDataModel).fullPath
    }

    /**
     * Content is compared with the model's equals, so a rebind happens only when an item with the
     * same path has other fields that differ.
     */
    override fun areContentsTheSame(oldItem: CommonGalleryDataModel, newItem: CommonGalleryDataModel): Boolean {
        return (oldItem as CommonGalleryDataModel) == (newItem as CommonGalleryDataModel)
    }

}
