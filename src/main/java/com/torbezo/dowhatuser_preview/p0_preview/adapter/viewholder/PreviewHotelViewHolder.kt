/*
 * Binds a horizontal list of preview hotels: bind() attaches a fresh AdapterPreviewHotel that
 * reports clicks through the shared callback, then collects the view model's hotel flow and
 * submits each emitted list to it.
 */
package com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HotelPreviewBinding
import androidx.lifecycle.lifecycleScope
import com.torbezo.dowhatuser_preview.p0_preview.adapter.AdapterPreviewHotel
import com.torbezo.dowhatuser_preview.p0_preview.presentation.PreviewViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.BaseFragment

class PreviewHotelViewHolder(
    private val binding : HotelPreviewBinding,
    private val fragment : BaseFragment,
    private val viewModel: PreviewViewModel,
    private val callback: BaseViewHolder.Callback
) : BaseViewHolder(binding, fragment.childFragmentManager) {

    private var adapter : AdapterPreviewHotel? = null

    private var hotelJob : Job? = null

    override fun bind() {
        try {
            val layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.list.layoutManager = layoutManager
            adapter = AdapterPreviewHotel(fragment, callback)
            binding.list.adapter = adapter
        }
        catch (e: Exception) {
            ErrorLogger.logError(e)
        }
            // Dropping the previous collector stops a rebound holder from having two coroutines
            // submit to different adapters.
            hotelJob?.cancel()
            // Plain launch keeps collecting in stopped states too, until the fragment's view
            // lifecycle is destroyed.
            hotelJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                viewModel.hotelList.collect {
                    adapter?.submitList(it)
                }
            }
    }
}
