package mars.nomad.com.dowhatuser_mytrip.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import databinding.FragmentMyTripMainBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_mytrip.ui.adapter.ListAdapterMyTripMain
import mars.nomad.com.dowhatuser_mytrip.ui.presentation.MyTripMainViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The callback takes Unit only so it can be passed around as a one-argument function; callers
 * always pass Unit.
 */
class DFragmentMyTripMain(
    private val onMyTripCountModified: (Unit) -> Unit,
) : BaseDialogFragment() {
    private var binding: FragmentMyTripMainBinding? = null

    private val viewModel: MyTripMainViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyTripMainBinding.inflate(inflater, container, false)
        // Safe to force-unwrap here because binding was assigned just above; it becomes null again
        // in onDestroyView.
        return binding!!.root
    }

    private fun initView() {
        try {
            adapter = ListAdapterMyTripMain(this.requireContext(),
                onClickItem = {item ->
                    DFragmentMyTripDetail(item) {
                        // Reloads from the first page after the detail dialog reports a change,
                        // then tells the host so it can refresh its trip count.
                        loadList(isFirst = true)
                        onMyTripCountModified(Unit)
                    }.show(childFragmentManager, null)
                 }, onClickDelete = {item ->

                lifecycleScope.launchWhenStarted {
                    viewModel.cancelFavorite(item).catch(onFlowError())
                        .onStart(startLoadingFlow())
                        .onCompletion(stopLoadingFlow())
                        .collect {
                            // Runs once per emitted cancel result; the list itself is refreshed
                            // only through viewModel.list, not here.
                            onMyTripCountModified(Unit)
                        }
                }
            })
            binding!!.recyclerViewMyTrip.setLayoutManager(LinearLayoutManager(this.requireContext()))
            binding!!.recyclerViewMyTrip.setAdapter(adapter)
        } catch (e: Exception) {
            // failures here are not reported
        }
    }

    private fun setEvent() {
        try {
            binding!!.imageButtonClose.setSafeOnClickListener {
                dismiss()
            }
            binding!!.frameLayoutSwipeDismiss.mCloseAction = onCloseAction
            binding!!.recyclerViewMyTrip.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // load the next page once the list is scrolled to the bottom and stops
                    if (!recyclerView.canScrollVertically(1) && newState == 0) {
                        loadList(isFirst = false)
                    }
                }
            })
        } catch (e: Exception) {
            // failures here are not reported
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance(this)
            setStatusBarColor(if (DoWhatUserConstants.useWhiteStatusBar()) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite else  com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg)
            initView()
            setEvent()
            loadList(true)
            try {
                lifecycleScope.launchWhenStarted {
                    // The list flow is the only path that updates the adapter and empty-state
                    // text; loadList only triggers loading and collects nothing itself.
                    viewModel.list.collect {
                        adapter?.submitList(it)
                        binding!!.textViewNoContents.setViewVisibility(it.isEmpty())
                    }
                }
            }
            catch (e: Exception) {
                // failures here are not reported
            }
        } catch (e: Exception) {
            // failures here are not reported
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the view tree after the view is destroyed;
        // callbacks that run later and use binding!! would throw.
        binding = null
    }

    private var adapter: ListAdapterMyTripMain? = null

    private fun loadList(isFirst: Boolean): Job {
        // launchWhenStarted suspends the load while the fragment is below STARTED and cancels it
        // with the lifecycle, so the returned Job may never complete.
        return lifecycleScope.launchWhenStarted {
            viewModel.loadList(isFirst = isFirst).catch(onFlowError()).collect()
        }
    }

    companion object {
        const val firstPosition = 0
    }
}
