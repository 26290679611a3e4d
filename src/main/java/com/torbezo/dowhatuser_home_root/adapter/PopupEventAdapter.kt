/*
 * Lists popup events as image rows or text rows. getItemViewType takes each item's viewType,
 * counting null as 0. onCreateViewHolder inflates the image layout for 0 and the text layout for
 * any other value, and onBindViewHolder dispatches on the holder class. Image rows send taps
 * through ItemClickListener with type 0, which casts back to this adapter and calls onItemClick;
 * text rows set no click listener here.
 */
package com.torbezo.dowhatuser_home_root.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listadapter.ImageListAdapter
import databinding.AdapterPopupEventImageBinding
import databinding.AdapterPopupEventTextBinding
import logging.ErrorLogger
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.dowhatuser_common.image.UserImageLoader

class PopupEventAdapter(
    context : Context,
    data : List<DbPopupEvent>,
    val onItemClick : (DbPopupEvent) -> Unit) : ImageListAdapter<DbPopupEvent>(context, data) {

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.viewType ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when( viewType ) {
            0 -> {
                ImageViewHolder(AdapterPopupEventImageBinding.inflate(LayoutInflater.from(parent.context), parent,false))
            }
            else -> {
                TextViewHolder(AdapterPopupEventTextBinding.inflate(LayoutInflater.from(parent.context), parent,false))
            }
        }
    }

    /**
     * Exceptions from indexing items or binding are logged so one bad event does not crash the
     * list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val item = items[position]
            when( holder ) {
                is ImageViewHolder -> {
                    (holder as? ImageViewHolder)?.bind(item)
                }
                else -> {
                    (holder as? TextViewHolder)?.bind(item)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.printException(e)
        }
    }

    inner class ImageViewHolder(val binding: AdapterPopupEventImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DbPopupEvent) {
            try {
                val dowhat = item.isDowhatPopup
                // Items with isDowhatPopup equal to 1 get a black background behind the image and
                // load through loadFirstImage instead of loadImage.
                if ( dowhat == 1 ) {
                    binding.imageViewImage.setBackgroundColor(Color.BLACK)
                    UserImageLoader.loadFirstImage(binding.imageViewImage, item.event_path)
                } else {
                    UserImageLoader.loadImage(binding.imageViewImage, item.event_path)
                }
                // A new listener is set on every bind, so a recycled row always clicks through to
                // the item it currently shows.
                binding.imageViewImage.setOnClickListener(
                    ItemClickListener(this@PopupEventAdapter, item, 0)
                )
            } catch (e: Exception) {
                ErrorLogger.printException(e)
            }
        }
    }

    inner class TextViewHolder(val binding: AdapterPopupEventTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DbPopupEvent) {
            try {
                binding.textViewTitle.text = item.title
                binding.textViewContents.text = item.contents
            } catch (e: Exception) {
                ErrorLogger.printException(e)
            }
        }
    }
}
