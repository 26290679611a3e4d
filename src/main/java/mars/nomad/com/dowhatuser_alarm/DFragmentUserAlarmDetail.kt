/*
 * Shows the alarms that belong to one parent UserAlarm in a paged list inside a dialog. The parent
 * goes to the view model and its hotel file path goes to the adapter. Then a first load starts.
 * Pull-to-refresh calls loadData(true), and reaching the bottom calls loadData(false). Rows reach
 * the screen only through the view model's alarmList flow, which fills the adapter and toggles the
 * empty-state layout. loadList only drives the spinner and error toast. The binding is valid from
 * onCreateView until onDestroyView.
 */
package mars.nomad.com.dowhatuser_alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.dowhatuser_alarm.adapter.ListAdapterUserAlarmDetail
import mars.nomad.com.dowhatuser_alarm.presentation.UserAlarmDetailViewModel
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.FragmentUserAlarmDetailBinding

class DFragmentUserAlarmDetail(
    private val mParentAlarm: UserAlarm,
) : BaseDialogFragment() {

    private val viewModel: UserAlarmDetailViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView, so each binding!! below assumes the view
     * still exists.
     */
    private var binding: FragmentUserAlarmDetailBinding? = null
    private var adapter: ListAdapterUserAlarmDetail? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentUserAlarmDetailBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg)
            setupRecyclerView()
            setupListeners()

            // Runs after setupRecyclerView, so the view model already holds the parent alarm.
            // Passing true also switches the refresh spinner on.
            loadList(true)

            try {
                // launchWhenStarted pauses this collector while the fragment is below STARTED, so
                // list updates are applied only while it is visible.
                lifecycleScope.launchWhenStarted {
                    viewModel.alarmList.collect { list ->
                        adapter?.submitList(list)
                        // Whether the list is empty decides the no-contents layout's visibility,
                        // so it shows exactly when the submitted list has no rows.
                        binding!!.linearLayoutNoContents.setViewGroupVisibleOrHidden(list.isEmpty())
                    }
                }
            } catch (e: Exception) {
                e.logDetail()
            }

        } catch (e: Exception) {
            e.logDetail()
        }
    }

    private fun setupRecyclerView() {
        val parentAlarm = mParentAlarm
        try {
            // Must come before any loadList call, because onViewCreated relies on this order.
            viewModel.setParentAlarm(parentAlarm)
            adapter = ListAdapterUserAlarmDetail(
                parentAlarm.hotel_data?.file_full_path,
            )

            binding!!.recyclerViewAlarm.layoutManager = LinearLayoutManager(requireContext())
            binding!!.recyclerViewAlarm.adapter = adapter
        } catch (e: Exception) {
            e.logDetail()
        }
    }

    private fun setupListeners() {
        try {
            binding!!.imageButtonClose.setSafeOnClickListener {
                dismiss()
            }

            // Hands the swipe frame the base dialog's close action, so a swipe closes the dialog
            // the same way as its own close handling.
            binding!!.swipeFrame.mCloseAction = (
                onCloseAction
            )

            binding!!.swipeRefreshLayout.setOnRefreshListener {
                loadList(true)
            }

            binding!!.recyclerViewAlarm.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Reached the bottom and stopped scrolling: load the next page
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // canScrollVertically(1) is also false when the rows do not fill the
                        // screen, so any idle scroll then requests another page too.
                        loadList(false)
                    }
                }
            })
        } catch (e: Exception) {
            e.logDetail()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone. Later UI callbacks must not reach a
        // binding!! after this point.
        binding = null
    }


    private fun loadList(isFirst: Boolean) {
        try {
            lifecycleScope.launchWhenStarted {
                // The flow is collected only for its side effects, and the emitted values are
                // discarded. Errors become a localized toast, and the outer try only covers
                // launching.
                viewModel
                    .loadData(isFirst)
                    .onStart {
                        try {
                            // Only the first load shows the spinner, and paging loads stay silent.
                            // A swipe has already set isRefreshing, so it is not set again.
                            if (isFirst && !binding!!.swipeRefreshLayout.isRefreshing) {
                                binding!!.swipeRefreshLayout.isRefreshing = true
                            }
                        } catch (e: Exception) {
                            e.logDetail()
                        }
                    }
                    .onCompletion {
                        try {
                            // onCompletion runs on success, failure and cancellation, so the
                            // spinner is always cleared.
                            binding!!.swipeRefreshLayout.isRefreshing = false
                        } catch (e: Exception) {
                            e.logDetail()
                        }
                    }
                    .catch { e ->
                        showToast(LanguageUtils.localizeException(e))
                    }
                    .collect()
            }
        } catch (e: Exception) {
            e.logDetail()
        }
    }
}
