/*
 * Binds a horizontal list of preview benefits: bind() installs a fresh adapter wired to the shared
 * click callback, then collects the view model's benefit flow and resubmits its current value on
 * every emission; setup errors are only logged.
 */
package com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.dowhatuser_preview.p0_preview.adapter.AdapterPreviewBenefit
import com.torbezo.dowhatuser_preview.p0_preview.presentation.PreviewViewModel
import app.binding.PreviewBenefitBinding
import logging.ErrorLogger
import kotlinx.coroutines.Job

class PreviewBenefitViewHolder(
    private val binding : PreviewBenefitBinding,
    private val fragment : Fragment,
    private val viewModel: PreviewViewModel,
    private val callback: BaseViewHolder.Callback
) : BaseViewHolder(binding, fragment.childFragmentManager) {

    private var benefitAdapter : AdapterPreviewBenefit? = null

    private var benefitJob : Job? = null

    override fun bind() {
        try {
            binding.list.run {
                layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
                benefitAdapter = AdapterPreviewBenefit(callback)
                adapter = benefitAdapter
            }

            // Cancel the collector from an earlier bind so a recycled holder does not keep feeding
            // an adapter it no longer shows.
            benefitJob?.cancel()
            // Collection is suspended while the fragment's view is below STARTED and ends when the
            // view lifecycle scope is cancelled.
            benefitJob = fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.benefitList.collect {
                    benefitAdapter?.submitList(viewModel.benefitList.value)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
