/*
 * Shows a paged list in a dialog and lets the user open each entry in a detail dialog.
 * onViewCreated builds the adapter and the scroll and close handlers, asks the view model for the
 * first page, then collects hotelListView. Each list it emits goes to the adapter and decides
 * whether the empty-state text shows. Scrolling to the end asks for further pages, and edits made
 * in the detail dialog go back to the view model through updateMinusCount.
 */
package mars.nomad.com.dowhatuser_lostfound.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentLostFoundMainBinding
import com.torbezo.mars.nsdefaultprojectsettings.R as DefaultR
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_lostfound.ui.adapter.ListAdapterLostFoundMain
import mars.nomad.com.dowhatuser_lostfound.ui.presentation.LostFoundMainViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class DFragmentLostFoundMain : BaseDialogFragment() {

    private var _binding: FragmentLostFoundMainBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; any use outside
     * that window throws.
     */
    private val binding get() = _binding!!

    private var adapter: ListAdapterLostFoundMain? = null

    private val viewModel by viewModel<LostFoundMainViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLostFoundMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone, so nothing keeps the destroyed view tree in
        // memory.
        _binding = null
    }

    private fun initView() {
        try {
            // A tapped item opens DFragmentLostFoundItem for that entry, and its callback passes
            // the changed entry back to the view model.
            adapter = ListAdapterLostFoundMain {
                val dialog = DFragmentLostFoundItem(it) { updatedLostFound ->
                    viewModel.updateMinusCount(updatedLostFound)
                }
                dialog.show(childFragmentManager, null)
            }

            binding.recyclerViewHotelList.apply {
                layoutManager = LinearLayoutManager(requireContext())
                // The qualified reference is needed because inside apply a plain adapter would
                // mean the RecyclerView's own property.
                adapter = this@DFragmentLostFoundMain.adapter
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    private fun setEvent() {
        try {
            binding.imageButtonClose.setSafeOnClickListener { dismiss() }
            binding.frameLayoutSwipeDismiss.mCloseAction = closeAction

            binding.recyclerViewHotelList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Load the next page once the list is scrolled to the bottom and has stopped
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // false requests a following page, while the call in onViewCreated passes
                        // true for the first load.
                        loadList(false)
                    }
                }
            })
        } catch (e: Exception) {
            // ignored
        }
    }

    private fun loadList(isFirst: Boolean) {
        lifecycleScope.launchWhenCreated {
            // collect() with no action only drives the flow; any exception it throws is handed to
            // catchFlow().
            viewModel.loadData(isFirst).catch(catchFlow()).collect()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            setStatusBarColor(if (DoWhatUserConstants.usesWhiteBackground()) DefaultR.color.colorWhite else DefaultR.color.colorBg)

            // initView must run before the collection below, otherwise adapter is still null and
            // submitList is skipped.
            initView()
            setEvent()
            loadList(true)

            lifecycleScope.launchWhenCreated {
                launch {
                    viewModel.hotelListView.collect {
                        adapter?.submitList(it)
                        // The no-contents text is visible only while the emitted list is empty.
                        binding.textViewNoContents.setViewVisibility(it.isEmpty())
                    }
                }
            }
        } catch (e: Exception) {
            // ignored
        }
    }
}
