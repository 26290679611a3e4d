/*
 * Builds the preview screen as a RecyclerView whose rows are fixed sections chosen by position,
 * not by item content. Row 0 is the hotel section, row 1 is the benefit list, and every later row
 * is the bottom section. onBindViewHolder calls bind with no item, so each holder draws on what it
 * received at creation, and the list contents matter here only for the row count and
 * PreviewRootDiffCallback.
 */
package com.torbezo.dowhatuser_preview.p0_preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder.BaseViewHolder
import com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder.PreviewBenefitViewHolder
import com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder.PreviewBottomViewHolder
import com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder.PreviewHotelViewHolder
import com.torbezo.dowhatuser_preview.p0_preview.presentation.PreviewViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import logging.ErrorLogger
import app.binding.HotelPreviewBinding
import app.binding.PreviewBenefitBinding
import uc.PreviewBottomBinding
import app.preview.diff.PreviewRootDiffCallback

class PreviewAdapter(
	val fragment : BaseFragment,
	val mViewModel: PreviewViewModel,
	val clickListener: BaseViewHolder.Callback
) : ListAdapter<Any, RecyclerView.ViewHolder>(PreviewRootDiffCallback()) {

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val vh = holder as BaseViewHolder
		try {
			vh.bind()
		} catch (e: Exception){
			ErrorLogger.print(e)
		}
	}

	/**
	 * Each position gets its own view type, so RecyclerView never reuses a holder at a different
	 * position.
	 */
	override fun getItemViewType(position: Int) = position

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when(viewType){
			0 -> {	// 숙소
				val binding = HotelPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				return PreviewHotelViewHolder(binding, fragment, mViewModel, clickListener)
			}
			1 -> {		// 혜택 리스트
				val binding = PreviewBenefitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				return PreviewBenefitViewHolder(binding, fragment, mViewModel, clickListener)
			}
			else -> {
				val binding = PreviewBottomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				// The bottom section receives only the fragment, with no view model and no click
				// listener.
				return PreviewBottomViewHolder(binding, fragment)
			}
		}
	}
}
