/*
 * Shows a dialog that lists green card items in a RecyclerView, with the data coming from
 * GreenCardViewModel flows. onViewCreated sets up the list and the close events, starts a load,
 * then sends each greenCardItems emission to the adapter. Tapping an item in the adapter orders
 * that card and reloads the list. Errors during setup go to ErrorLogger, while load errors appear
 * as a localized toast.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_concierge.R
import com.torbezo.mars.dowhatuser_concierge.adapter.AdapterGreenCard
import com.torbezo.mars.dowhatuser_concierge.presentation.GreenCardViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.FragmentGreenCardBinding

class DFragmentGreenCard : BaseDialogFragment(2) {

    companion object{
        private const val DEFAULT_INDEX = 0
    }
    private var _binding: FragmentGreenCardBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    internal val binding get() = _binding!!

    private var adapter: AdapterGreenCard? = null
    private val viewModel by viewModel<GreenCardViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_green_card, container, false).apply {
            _binding = FragmentGreenCardBinding.bind(this)
        }
    }

    private fun initView(){
        try {
            binding.recyclerViewGreenCard.layoutManager = LinearLayoutManager(requireContext())
            // The adapter callback gets the chosen item, starts an order for it and reloads the
            // list each time the order flow emits.
            adapter = AdapterGreenCard {
                lifecycleScope.launch {
                    viewModel.orderGreenCard(it)
                        .catch(catchFlow())
                        .collect {
                            loadData()
                        }
                }

            }
            binding.recyclerViewGreenCard.adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.reportError(e)
        }
    }
    private fun setEvent() {
        try {
            binding.imageButtonClose.setSafeOnClickListener {
                dismiss()
            }
            binding.frameLayoutRoot.mCloseAction = onCloseAction
            binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this, 0))
        } catch (e: Exception) {
            ErrorLogger.reportError(e)
        }
    }
    private fun loadData(){
        lifecycleScope.launch {
            viewModel.getGreenCardList()
                .catch {
                    showToast(LanguageUtils.localizeException(it))
                }
                .collect()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            setStatusBarAppearance(true)
            applyLayoutInsets(binding.frameLayoutRoot, binding.toolBar)
            setTopMargin(0,binding.linearLayoutContentsRoot)
            initView()
            setEvent()
            loadData()
            // adapter is null-safe because an exception in initView would leave it unset.
            lifecycleScope.launch {
                viewModel.greenCardItems.collect {
                    adapter?.submitList(it)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.reportError(e)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so it is not held after the view is destroyed; later binding
        // reads will throw.
        _binding = null
    }
}
