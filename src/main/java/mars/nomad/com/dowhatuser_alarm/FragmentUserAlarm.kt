/*
 * Shows the alarm list in a RecyclerView fed by UserAlarmViewModel. Loading and display are split:
 * loadList only drives the view model's loading flow, while one collector started in onViewCreated
 * pushes every alarmListState value into the adapter and the empty-state layout. Pull to refresh
 * and the first load both call loadList(true). The binding exists only between onCreateView and
 * onDestroyView.
 */
package mars.nomad.com.dowhatuser_alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import databinding.FragmentUserAlarmBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_alarm.adapter.ListAdapterUserAlarmList
import mars.nomad.com.dowhatuser_alarm.presentation.UserAlarmViewModel
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The alarm inbox: one row per hotel with its newest message; a row opens that hotel's messages. */
class FragmentUserAlarm : UserBaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null assertions below rely on
     * running inside that window.
     */
    var binding: FragmentUserAlarmBinding? = null
    private var adapter: ListAdapterUserAlarmList? = null
    private val viewModel: UserAlarmViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentUserAlarmBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter's tap opens DFragmentUserAlarmDetail for that row as a dialog in the child
        // fragment manager.
        adapter = ListAdapterUserAlarmList { DFragmentUserAlarmDetail(it).show(childFragmentManager, null) }
        binding!!.recyclerViewAlarm.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerViewAlarm.adapter = adapter
        binding!!.recyclerViewAlarm.addOnScrollListener(AlarmScrollListener(this))
        binding!!.swipeRefreshLayout.setOnRefreshListener { loadList(true) }
        // launchWhenStarted pauses collection while the view is below STARTED, and the job ends
        // with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.alarmListState.collect { list ->
                adapter?.submitList(list)
                binding?.linearLayoutNoContents?.setViewGroupVisibleOrHidden(list.isEmpty())
            }
        }
        loadList(true)
    }

    fun loadList(isFirst: Boolean) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The load's values are dropped here, because the list reaches the screen through
            // alarmListState. onCompletion sits before catch, so the refresh spinner stops whether
            // the load ends or fails, and catch then passes the error to the base fragment's
            // catchFlow handler.
            viewModel.loadData(isFirst)
                .onCompletion { binding?.swipeRefreshLayout?.isRefreshing = false }
                .catch(catchFlow())
                .collect()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy go; the collectors reach views only through
        // binding?, so a late value does nothing.
        binding = null
    }
}

/** Logs an error the alarm screens caught. */
fun Throwable.logDetail() = ErrorLogger.log(this)
