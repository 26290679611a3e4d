/*
 * Shows a list of image strings in a RecyclerView and reports taps by position. onCreateViewHolder
 * inflates the pic layout into a holder, and onBindViewHolder passes that holder the string at its
 * position. The holder loads the string into its image view and wires the tap to onClickItem.
 * Exceptions at each step are logged, not thrown.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import logging.ErrorLogger
import listadapter.ImageListAdapter
import review.percent.AdapterRoomservicePicBinding

class AdapterSeolRoomServiceImg (
    mContext : Context,
    data : List<String>,
    val onClickItem : (Int) -> Unit,
) : ImageListAdapter<String>(mContext, data) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { 
        // The cast holds because onCreateViewHolder returns this holder type for every viewType.
        val cvh  = (holder as AdapterSeolRoomServiceImgViewHolder)
        try {
            cvh.bind(items[position])
        }catch (e : Exception) { ErrorLogger.log(e) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.adapter_roomservice_pic_s, parent, false)
        val binding = AdapterRoomservicePicBinding.bind(layout)
        return AdapterSeolRoomServiceImgViewHolder(binding)

    }

    inner class AdapterSeolRoomServiceImgViewHolder(val binding : AdapterRoomservicePicBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String){
            binding.apply {
                //아이템 이미지
                try {
                    UserImageLoader.loadTargetImage(imageViewImg, item)
                    imageViewImg.setSafeOnClickListener {
                        try {
                            // adapterPosition is read when the tap happens, not at bind time, so
                            // it reflects later moves; it is RecyclerView.NO_POSITION (-1) once
                            // the holder is detached.
                            onClickItem(adapterPosition)
                        }catch (e : Exception){ ErrorLogger.log(e) }
                    }
                }catch (e : Exception) { ErrorLogger.log(e) }
            }
        }
    }
}
