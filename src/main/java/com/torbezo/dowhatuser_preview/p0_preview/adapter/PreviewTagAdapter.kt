/*
 * Shows a hotel's tags and picks a layout for each tag: PlainTagViewHolder on PlainTagBinding when
 * benefit_tag_seq is null, and HashtagViewHolder on TagBinding otherwise. Items are diffed with
 * PreviewTagDiffCallback and bound through TagViewHolder.bind, and bind failures are logged.
 */
package com.torbezo.dowhatuser_preview.p0_preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder.HashtagViewHolder
import com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder.PlainTagViewHolder
import com.torbezo.dowhatuser_preview_core.entity.PreviewTag
import logging.ErrorLogger
import uc.PlainTagBinding
import uc.TagBinding
import app.preview.diff.PreviewTagDiffCallback

class PreviewTagAdapter : ListAdapter<PreviewTag, RecyclerView.ViewHolder>(PreviewTagDiffCallback() as DiffUtil.ItemCallback<PreviewTag>) {

	/**
	 * onBindViewHolder casts every holder to this type, so both holders created below must extend
	 * it.
	 */
	abstract class TagViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root){
		abstract fun bind(tag: PreviewTag)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val vh = holder as TagViewHolder
		try {
			val item = getItem(position)
			vh.bind(item)
		} catch (e: Exception) {
			ErrorLogger.print(e)
		}
	}

	/**
	 * Returns 0 for a null benefit_tag_seq and 1 otherwise. This call is outside any try, so an
	 * exception from getItem is not caught here.
	 */
	override fun getItemViewType(position: Int) = if(getItem(position).benefit_tag_seq == null) 0 else 1

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if(viewType == 0){
			val binding = PlainTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			PlainTagViewHolder(binding)
		} else {
			val binding = TagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			HashtagViewHolder(binding)
		}

	}
}
