/*
 * Shows a list of image strings in a RecyclerView, one row per string, inflated from
 * adapter_fr_detail_image. onCreateViewHolder wraps each view in its binding, onBindViewHolder
 * hands the holder its string, and the holder loads the image and sets a click handler. A click
 * passes the whole list, wrapped as CommonGalleryDataModel, plus the clicked position to
 * onClickItem.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p2_detail.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.AdapterFrDetailImageBinding
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import logging.ErrorLogger
import listadapter.ImageListAdapter
import android.view.ViewGroup

class AdapterFrDetailImage(mContext: Context, data: List<String>, val onClickItem:(List<CommonGalleryDataModel>, Int) -> Unit): ImageListAdapter<String>(mContext, data){
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns AdapterFrDetailImageViewHolder,
        // whatever the viewType.
        val view = holder as AdapterFrDetailImageViewHolder
        try {
            view.bind(items[position])
        }catch (e:Exception){
            ErrorLogger
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_fr_detail_image, parent, false)

        return AdapterFrDetailImageViewHolder(
            binding = AdapterFrDetailImageBinding.bind(view)
        )
    }
    inner class AdapterFrDetailImageViewHolder(val binding: AdapterFrDetailImageBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(item:String){
            try {
                UserImageLoader.loadImage(binding.imageView, item)
                binding.imageView.setSafeOnClickListener {
                    try {
                        // The list and bindingAdapterPosition are both read at click time, not
                        // bind time, so they reflect the adapter's current state. The position is
                        // NO_POSITION (-1) if the holder is no longer attached to the adapter.
                        onClickItem(items.map { d -> CommonGalleryDataModel(d) }.toMutableList(), bindingAdapterPosition)
                    }catch (e:Exception){
                        ErrorLogger
                    }
                }
            }catch (e:Exception){
                ErrorLogger
            }
        }
    }
}
