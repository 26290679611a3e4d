/*
 * Dialog fragment with one toggle that turns all alarms on or off. On view creation it styles the
 * status bar, wires the click handlers and loads the current setting from the view model. A tap
 * sends the opposite of the button's selected state through the change flow, with a loading
 * indicator. Each result then triggers a fresh load, so the button shows the reported setting. The
 * binding exists only between onCreateView and onDestroyView.
 */
package mars.nomad.com.dowhatuser_more.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.FragmentAlarmSettingBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_more.ui.presentation.AlarmSettingViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class DFragmentAlarmSetting : BaseDialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var _binding: FragmentAlarmSettingBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModel<AlarmSettingViewModel>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAlarmSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setEvent() {
        kotlin.runCatching {
            binding.imageButtonClose.setSafeOnClickListener {
                dismiss()
            }

            binding.dismissRoot.mCloseAction = onCloseAction

            binding.imageButtonAllAlarm.setSafeOnClickListener {
                kotlin.runCatching {
                    lifecycleScope.launch {
                        // Sends 1 when the button is unselected, meaning turn on, and 0 when it is
                        // selected. The button is not toggled here; its state changes only after
                        // the reload.
                        viewModel.changeAlarmSettingUseCase(if(!binding.imageButtonAllAlarm.isSelected) 1 else 0)
                            .onStart {
                                showLoading()
                            }.onCompletion {
                                // onCompletion sits upstream of catch, so it runs on success and
                                // on failure and the loading indicator is always hidden.
                                hideLoading()
                            }.catch {
                                showToast(LanguageUtils.localizeException(it))
                            }.collect {
                                // Each emission starts a new load instead of trusting the local
                                // toggle, so the button matches what the get flow reports.
                                lifecycleScope.launch {
                                    loadAlarmSet()
                                }
                            }
                    }
                }.onFailure {
                    ErrorLogger.addError(this.javaClass, it)
                }
            }
        }.onFailure {
            ErrorLogger.addError(this.javaClass, it)
        }
    }

    private suspend fun loadAlarmSet() {
        viewModel.getAlarmSettingUseCase()
            .catch {
                showToast(LanguageUtils.localizeException(it))
            }
            .collect {
                // The setting is reported as "ON" when all alarms are enabled
                binding.imageButtonAllAlarm.isSelected = it == "ON"
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        kotlin.runCatching {
            refreshStatusBarAppearance(this)
            setStatusBarColor(R.color.dowhat_bg)

            setEvent()

            // loadAlarmSet suspends, so it runs in a coroutine tied to the fragment's lifecycle.
            lifecycleScope.launch {
                loadAlarmSet()
            }
        }.onFailure {
            ErrorLogger.addError(this.javaClass, it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any later binding access throws.
        _binding = null
    }
}
