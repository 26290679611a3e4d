/*
 * Turns each emitted list of RS door lock devices into a bottom sheet picker, labelled by device
 * name or blank when the name is null. Picking an entry runs openRsDoorLock for that device in the
 * fragment's lifecycleScope, with the fragment's start, completion and error handlers attached,
 * and collects the flow only for its side effects.
 */
package com.torbezo.dowhatuser_home_root

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.a11_iot_core.entity.IotRemote
import mars.nomad.com.l4_dialog.generic.CommonGenericBottomSheet

class RsDoorLockCollector(private val untact: FragmentUntact) : FlowCollector<List<IotRemote>> {

    /**
     * Rs 인터락 기기 목록 수신 콜백
     */
    override suspend fun emit(value: List<IotRemote>) {
        // Every emission opens a new sheet, even when the list is empty.
        CommonGenericBottomSheet<IotRemote>(value, { iot-> iot.device_name ?: "" },
            { iot->
                untact.lifecycleScope.launchWhenStarted {
                    untact.doorLockViewModel.openRsDoorLock(iot)
                        .catch(untact.flowErrorHandler())
                        .onStart(untact.flowStartHandler())
                        .onCompletion(untact.flowCompletionHandler())
                        .collect()
                }
            }).show(untact.childFragmentManager, null)
    }
}
