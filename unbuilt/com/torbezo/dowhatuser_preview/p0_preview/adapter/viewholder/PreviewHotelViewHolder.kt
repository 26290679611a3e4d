package com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.torbezo.dowhatuser_preview.p0_preview.adapter.AdapterPreviewHotel
import com.torbezo.dowhatuser_preview.p0_preview.presentation.PreviewViewModel
import kotlinx.coroutines.launch
import databinding.PreviewHotelBinding

class PreviewHotelViewHolder(
    private val binding : PreviewHotelBinding,
    private val fragment : Fragment,
    private val viewModel: PreviewViewModel,
    private val callback: BaseViewHolder.Callback
) : BaseViewHolder(binding, fragment.childFragmentManager) {

    private var adapter : AdapterPreviewHotel? = null

    override fun bind() {
            // Collection is tied to the fragment's view lifecycle, so it stops when the view is
            // destroyed, not just when the fragment is.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                viewModel.hotelList.collect {
                    // Each emitted hotel list is passed straight to the adapter. The diff it
                    // computes decides which rows change.
                    adapter?.submitList(it)
                }
            }
    }
}
