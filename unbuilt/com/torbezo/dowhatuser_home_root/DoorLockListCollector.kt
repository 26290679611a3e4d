/*
 * Receives the remote door lock list and shows it in a bottom sheet labelling each IotRemote by
 * device_name, or an empty string when that is null. Picking an entry runs sendRemote for it on
 * the door lock view model inside the block given to x0_2.o0(user).g, with the fragment's error,
 * start and completion handlers attached.
 */
package com.torbezo.dowhatuser_home_root

import androidx.camera.camera2.internal.x0_2
import com.torbezo.dowhatuser_smartkey.p0_doorlock.presentation.DoorLockViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.a11_iot_core.entity.IotRemote
import mars.nomad.com.l4_dialog.generic.CommonGenericBottomSheet

class DoorLockListCollector(private val user: FragmentHomeUser): FlowCollector<List<IotRemote>> {
    override suspend fun emit(results: List<IotRemote>) {
        val unlockDialog = CommonGenericBottomSheet(results ,
            { iotRemote ->
                iotRemote.device_name ?: ""
            },
            { iotRemote ->
                x0_2.o0(user).g {
                    user.viewModel.value.run {
                        this as DoorLockViewModel
                        sendRemote(iotRemote)
                            .catch(user.errorHandler())
                            .onStart(user.startHandler())
                            .onCompletion(user.completionHandler())
                            .collect()
                    }
                }
            })
        unlockDialog.show(user.childFragmentManager, null)
    }
}
