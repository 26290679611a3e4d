/*
 * Shows IoT remote items in a horizontal group row and a vertical list, both filled from the view
 * model's remoteListFlow. When resumed, it fetches the room control list, loads each gateway's
 * state one at a time through loadState, sets the temperature text and then passes the list to
 * postIotRemoteList. Item taps and the control-all button all go through tryChangeIotState, which
 * either opens a temperature dialog or changes a lamp's state and then refreshes both adapters.
 * The view binding is valid only between onCreateView and onDestroyView.
 */
package com.torbezo.mars.dowhatuser_iot.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_iot.adapter.AdapterIotRemote
import com.torbezo.mars.dowhatuser_iot.adapter.AdapterIotRemoteGroup
import com.torbezo.mars.dowhatuser_iot.dialog.DialogIotRemoteTemperature
import com.torbezo.mars.dowhatuser_iot.presentation.IotRemoteViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.copyList
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.FragmentIotRemoteBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.a11_iot_core.entity.IotRemote
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class DFragmentIotRemote : BaseDialogFragment(2) {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window
     * throws, because of the !! in the getter.
     */
    private var _binding: FragmentIotRemoteBinding? = null
    private val binding get() = _binding!!
    /**
     * Null until initAdapter runs, so every adapter call uses ?. and does nothing before then.
     */
    private var groupAdapter: AdapterIotRemoteGroup? = null
    private var listAdapter: AdapterIotRemote? = null

    private val viewModel: IotRemoteViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            setStatusBarAppearance(false)
            applyLayoutInsets(binding.frameLayoutRoot, binding.layoutMobileTopBar)

            setEvent()
            initAdapter()

            try {
                lifecycleScope.launchWhenCreated {
                    // On each emission the control-all button is refreshed first. In TMR mode the
                    // group row shows only lamps, while the list always shows every item.
                    viewModel.remoteListFlow.collect {
                        try {
                            updateAllSelected()
                            groupAdapter?.submitList(
                                if (DoWhatAccessUtil.checkUseTMRIot()) {
                                    it?.filter { lamp -> lamp.isLamp() }
                                } else {
                                    it
                                }
                            )
                            listAdapter?.submitList(it)
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {
            }

            try {
                lifecycleScope.launchWhenResumed {
                    // A failed fetch shows a toast, and no gateway states are loaded.
                    viewModel.getRoomControlList().catch {
                        showToast(LanguageUtils.localizeException(it))
                    }.onStart { }.onCompletion { }.collect { iotList ->
                        loadState(iotList, true) {
                            // Runs only after every gateway's state has loaded, or at once when
                            // the list is empty.
                            binding.textViewTemperature.text =
                                if ((viewModel.findTemperatureState(null)?.curTempInt ?: 0) > 0) {
                                    viewModel.findTemperatureState(null)?.curTempInt.toString()
                                } else {
                                    "27" //dummy
                                }
                            viewModel.postIotRemoteList(iotList)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }

    private fun setEvent() {
        try {
            binding.frameLayoutRoot.mCloseAction = onCloseAction

            binding.textViewTopBar.setSafeOnClickListener {
                dismiss()
            }

            binding.imageButtonControlAll.setSafeOnClickListener {
                // Switches every lamp in the group row to one state: off when all are on, else on.
                // Other items run their per-item action. Outside TMR mode this includes
                // temperature items, which each open a dialog.
                val groupList = groupAdapter?.currentList ?: return@setSafeOnClickListener
                // Example: lamp A is on and lamp B is off, so allOn is false. The filter keeps
                // only lamps whose switch state equals false, which is B, together with every
                // non-lamp item.
                val allOn = groupList.none { it.isLamp() && !viewModel.isSwitchOn(it) }
                groupList.filter { !it.isLamp() || viewModel.isSwitchOn(it) == allOn }
                    .forEach(::tryChangeIotState)
            }
        } catch (e: Exception) {
        }
    }

    private fun initAdapter() {
        try {
            binding.recyclerViewIotGroup.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // Both adapters share the view model and send their item clicks to tryChangeIotState.
            groupAdapter = AdapterIotRemoteGroup(viewModel) { tryChangeIotState(it) }
            binding.recyclerViewIotGroup.adapter = groupAdapter

            binding.recyclerViewIotList.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            listAdapter = AdapterIotRemote(requireContext(), viewModel) { tryChangeIotState(it) }
            binding.recyclerViewIotList.adapter = listAdapter
        } catch (e: Exception) {
        }
    }

    private fun updateAllSelected() {
        try {
            // Selected when no lamp is off. This is also true when the list is null or holds no
            // lamps, because isNullOrEmpty is true for both.
            binding.imageButtonControlAll.isSelected =
                viewModel.remoteListFlow.value?.filter { it.isLamp() && !viewModel.isSwitchOn(it) }
                    .isNullOrEmpty()
        } catch (e: Exception) {
        }
    }

    private fun tryChangeIotState(item: IotRemote) {
        try {
            if (item.isTemperature()) {
                // After the dialog's callback, both lists are redrawn, so the new temperature
                // state shows.
                DialogIotRemoteTemperature(item, viewModel) {
                    groupAdapter?.notifyDataSetChanged()
                    listAdapter?.notifyDataSetChanged()
                    updateAllSelected()
                }.show(parentFragmentManager, null)
            } else {
                lifecycleScope.launchWhenCreated {
                    // Each emission redraws both adapters and re-evaluates the control-all button;
                    // an error shows a toast instead.
                    viewModel.changeLampState(item).catch {
                        showToast(LanguageUtils.localizeException(it))
                    }.collect {
                        groupAdapter?.notifyDataSetChanged()
                        listAdapter?.notifyDataSetChanged()
                        updateAllSelected()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    // Loads the state of each gateway one after another, then calls onFinish
    private fun loadState(
        entityList: List<IotRemote>,
        flag: Boolean?,
        onFinish: (Unit) -> Unit
    ) {
        try {
            // groupList is shortened with removeAt below, so the walk works on this list rather
            // than on entityList.
            val groupList = entityList.copyList { it.copy() }

            when {
                groupList.isEmpty() -> onFinish.invoke(Unit)
                else -> {
                    groupList.first().let { first ->
                        if (flag == true) {
                            viewModel.lampStates?.clear()
                            viewModel.temperatureStates?.clear()
                        }

                        lifecycleScope.launchWhenResumed {
                            // A null gateway_seq is sent as 0. On error an alert is shown and the
                            // fragment is dismissed when it closes; onFinish is never called, so
                            // the walk stops there.
                            viewModel.getRoomControlState(first.gateway_seq ?: 0).catch {
                                DialogAlert(
                                    requireContext(),
                                    LanguageUtils.getLocalizedText(
                                        "myhotel_00_temp_01_main_11",
                                        "오픈 준비중입니다.\n조금만 기다려주세요."
                                    )
                                ) { dismiss() }.show()
                            }.onStart { }.onCompletion { }.collect {
                                // Drops the gateway just loaded, then either finishes or recurses
                                // on the remaining gateways.
                                groupList.removeAt(0)
                                when {
                                    groupList.isEmpty() -> onFinish.invoke(Unit)
                                    else -> loadState(groupList, false, onFinish)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentIotRemoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so they are not held after the view is destroyed.
        _binding = null
    }

    companion object {
        const val defaultIndex = 0
    }
}
