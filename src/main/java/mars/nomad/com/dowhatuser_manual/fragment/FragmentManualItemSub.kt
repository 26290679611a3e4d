/*
 * Shows one guide category's items as cards. The category arrives as a Serializable argument, and
 * this page's own ManualSubViewModel loads its items. One coroutine copies the view model's items
 * into the adapter, while a second only drives the load. Both run in the view's lifecycle scope,
 * so they stop when the view is destroyed.
 */
package mars.nomad.com.dowhatuser_manual.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mars.nomad.com.a3_manual_core.entity.ManualCategory2020
import mars.nomad.com.dowhatuser_manual.DFragmentManualDetail
import mars.nomad.com.dowhatuser_manual.R
import mars.nomad.com.dowhatuser_manual.adapter.AdapterManaulItem
import mars.nomad.com.dowhatuser_manual.presentation.ManualSubViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** One category's page of the guide: its items (argument "category", set by ManualPagerAdapter) as cards; a tap opens the item's page. */
class FragmentManualItemSub : BaseFragment() {
    /**
     * viewModel() scopes this to the page, so each category page holds its own items.
     */
    private val viewModel: ManualSubViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_manual_item_sub, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no arguments or nothing is stored under that key.
        val category = requireArguments().getSerializable("category") as ManualCategory2020
        val adapter = AdapterManaulItem(requireContext()) { DFragmentManualDetail(it).show(childFragmentManager, null) }
        view.findViewById<RecyclerView>(R.id.recyclerViewManualItem).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // Started before the load, so the collector is in place when the loaded items arrive.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.items.collect { adapter.submitList(it) } }
        viewLifecycleOwner.lifecycleScope.launch {
            // Errors go to the base fragment's flowErrorHandler, and the loaded items reach the
            // list only through viewModel.items.
            viewModel.loadManualItem(category.manual_category_seq).catch(flowErrorHandler()).collect()
        }
    }
}
