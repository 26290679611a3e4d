/*
 * Routes a door lock access choice from the home fragment: UseBleOpen starts a Bluetooth door lock
 * load, and any other value starts the remote door lock load. Neither branch does anything once
 * the user's smart key is activated. The Bluetooth path first checks that the adapter is enabled,
 * clears the smart key view model's state, then calls loadBleDoorLock inside the block given to
 * x0_2.o0(...).g; with Bluetooth off it shows a localized one-button dialog instead.
 */
package com.torbezo.dowhatuser_home_root

import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.camera.camera2.internal.x0_2
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil

class DoorLockAccessHandler(private val user: FragmentHomeUser): (DoWhatAccessUtil.AccessDoorLock) -> Unit {
    override fun invoke(access: DoWhatAccessUtil.AccessDoorLock) {
        if (access == DoWhatAccessUtil.AccessDoorLock.UseBleOpen) {
            with(user) {
                if (sharedViewModel.myInfo.isSmartKeyActivated().not()) {
                    val manager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                    if (manager.adapter.isEnabled) {
                        (smartKeyViewModel.value as SmartKeyViewModel).clearState()
                        x0_2.o0(this@with).g { loadBleDoorLock() }
                    } else {
                        DialogUserOneButton(
                            requireContext(),
                            LanguageUtils.getString(
                                "paras_doorlock_error_05",
                                "\ube14\ub8e8\ud22c\uc2a4\ub97c \ucf1c\uc8fc\uc138\uc694."
                            )
                        ).show()
                    }
                }
            }
        } else {
            with(user) {
                try {
                    if (sharedViewModel.myInfo.isSmartKeyActivated().not()) {
                        x0_2.o0(this@with).g { loadRsDoorLock () }
                    }
                } catch (e: Exception) {
                    // failures while starting the remote door lock flow are ignored
                }
            }
        }
    }
}
