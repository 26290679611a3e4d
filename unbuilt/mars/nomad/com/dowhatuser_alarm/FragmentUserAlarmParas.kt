/*
 * Shows a user's alarm list using a Koin-injected view model. The binding is inflated in
 * onCreateView, given its adapter in setupAlarmView and dropped in onDestroyView; setupAlarmView
 * also sets the view model's parentAlarm. Once the view starts, one coroutine runs loadData(true)
 * only for its side effects and shows its errors as messages. A second coroutine forwards every
 * alarmList emission to AlarmListCollector, which fills the adapter. Both live in the view
 * lifecycle scope, so they end with the view that binding refers to.
 */
package mars.nomad.com.dowhatuser_alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import databinding.UserAlarmParasBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_alarm.adapter.ListAdapterUserAlarmDetail
import mars.nomad.com.dowhatuser_alarm.presentation.UserAlarmDetailViewModel
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentUserAlarmParas : UserBaseFragment() {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * This is non-null only between onCreateView and onDestroyView, and AlarmListCollector reads
     * it with !!.
     */
    var binding: UserAlarmParasBinding? = null
    /**
     * This stays null until setupAlarmView runs, and AlarmListCollector skips submitting while it
     * is null.
     */
    var adapter: ListAdapterUserAlarmDetail? = null
    val viewModel: UserAlarmDetailViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UserAlarmParasBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            allViewOff()
            apiDataLoadPre()
            statusBar(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat)
            // This must run before the coroutines below start, so that parentAlarm is set before
            // loadData runs and the adapter exists before the first list arrives.
            setupAlarmView(view)
            try {
                // launchWhenStarted suspends this block while the view lifecycle is below STARTED
                // and cancels it when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    viewModel.loadData(true)
                        .onStart {
                        }
                        .onCompletion {
                        }
                        .catch {
                            // An error while loading ends this flow and is shown to the user
                            // instead of being thrown further.
                            localMsg(LanguageUtils.getErrorMessage(it))
                        }
                        .collect()
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }

            try {
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    // Each emission passes through AlarmListCollector.emit, which updates the
                    // adapter and the empty-state layout.
                    viewModel.alarmList
                        .collect(AlarmListCollector(this@FragmentUserAlarmParas))
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    fun setupAlarmView(view: View) {
        try {
            viewModel
                .also {
                    // Sets the alarm the view model works against, taking the customer part from
                    // the shared customer repository.
                    it.parentAlarm =
                        UserAlarm(
                            hotelSeq = "103",
                            customerSeq =
                            sharedViewModel
                                .customerRepository
                                .getCustomerData()
                                ?.customer_seq
                                .toString(),
                            alarmType = "1003"
                        )
                }

            registerBottomBarLayout(binding!!.layoutBottomBar, menuPos = 4)

            adapter = ListAdapterUserAlarmDetail(null)
            binding!!.recyclerViewAlarm.layoutManager = LinearLayoutManager(requireContext())
            binding!!.recyclerViewAlarm.adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view.
        binding = null
    }
}
