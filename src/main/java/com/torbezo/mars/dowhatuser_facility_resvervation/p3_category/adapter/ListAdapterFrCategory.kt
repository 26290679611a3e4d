/*
 * Shows FrCategory items as cards, each with a title, a description, run-time text and a picture
 * from the first file's thumbnail path. Submitted lists are diffed by FrCategoryDiffCallback.
 * onBindViewHolder looks up the item at the position and passes it to the holder's bind. Taps go
 * to the two constructor callbacks, which do nothing by default, and exceptions are caught and
 * sent to ErrorLogger.bindError.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import nordarel.FrCategoryDiffCallback
import databinding.AdapterFrCategoryBinding
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import logging.ErrorLogger

@Suppress("NAME_SHADOWING")
class ListAdapterFrCategory(
        val onClickItem : (FrCategory) -> Unit = {  },
        val onClickPicture : (CommonGalleryDataModel) -> Unit = {  }
): ListAdapter<FrCategory, ListAdapterFrCategory.ListAdapterFrCategoryViewHolder>(FrCategoryDiffCallback())

{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterFrCategoryViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_fr_category, parent, false)
        val binding = AdapterFrCategoryBinding.bind(view)
        return ListAdapterFrCategoryViewHolder(binding)
    }

    inner class ListAdapterFrCategoryViewHolder(val binding : AdapterFrCategoryBinding): RecyclerView.ViewHolder(binding.root)
    {
        /**
         * Texts, image and listeners are all set again on each call, so a recycled holder acts
         * only on the item it was last given.
         */
        fun bind(item: FrCategory)
        {
            try {
                binding.textViewTitle.text = item.category_name
                binding.textViewDesc.text = item.contents
                binding.textViewRunTime.text = item.getRunTimeText()

                // When fileList is null or empty, a null path is passed to the loader.
                UserImageLoader.loadImage(binding.imageViewPicture, item.fileList?.firstOrNull()?.thumb_path)

                binding.cardViewSelect.setSafeOnClickListener {
                    try {
                        onClickItem(item)
                    }
                    catch(e: Exception) { ErrorLogger.bindError(e) }
                }

                binding.cardViewImage.setSafeOnClickListener {
                    try {
                        // The picture callback runs only when isNotBlankText accepts the first
                        // file's thumbnail path, so a card without a usable picture ignores taps
                        // on its image.
                        if(isNotBlankText(item.fileList?.firstOrNull()?.thumb_path))
                            onClickPicture(
                                    CommonGalleryDataModel(item.fileList?.firstOrNull()?.thumb_path ?: "")
                            )
                    }
                    catch(e: Exception) { ErrorLogger.bindError(e) }
                }

            }
            catch(e: Exception) { ErrorLogger.bindError(e) }
        }
    }


    override fun onBindViewHolder(holder: ListAdapterFrCategoryViewHolder, position: Int) {
        try{
            val item = getItem(position)
            holder.bind(item)
        }
        catch(e: Exception) { ErrorLogger.bindError(e) }

    }

}
