package com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder

import androidx.camera.camera2.internal.x0_2
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.dowhatuser_preview.p0_preview.adapter.AdapterPreviewHotel
import com.torbezo.dowhatuser_preview.p0_preview.presentation.PreviewViewModel

import mars.nomad.com.l2_baseview.BaseFragment

import logging.ErrorLogger

import databinding.HotelPreviewBinding

/**
 * Shows the hotel list as a horizontal strip inside the preview screen, reading its data from the
 * shared view model.
 */
class PreviewHotelViewHolder(
    private val binding: HotelPreviewBinding,
    private val fragment: BaseFragment,
    private val mViewModel: PreviewViewModel,
    private val callback: BaseViewHolder.Callback
): BaseViewHolder(binding, fragment.childFragmentManager) {

    private var adapter: AdapterPreviewHotel? = null

    override fun bind() {
        try {


            val layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.layoutManager = layoutManager

            // A new adapter is built on every bind, so earlier items are not carried over between
            // binds.
            adapter = AdapterPreviewHotel(fragment, callback)
            binding.recyclerView.adapter = adapter

            // The list is fed from a coroutine started on the fragment, not the view holder, so it
            // follows the fragment's lifetime.
            x0_2.o0(fragment).h {

                bindHotelListFlow(this)

            }

        }
        catch (e: Exception) {
            // Failures are logged, not thrown, so one broken row cannot crash the whole list.
            ErrorLogger.logError(e)
        }
    }

}
