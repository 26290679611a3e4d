package com.torbezo.mars.dowhat2020

import android.bluetooth.BluetoothManager
import android.content.Context
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton

/** 와플도어 열기 요청을 관찰하여 BLE 도어락을 불러온다 */
suspend fun ActivityRoot.observeBleState() {
    // Only true values act. Each one is reset to false after handling, so the next open request
    // emits again.
    userSharedViewModel.waffleDoorOpenStateView.collect {
        when(it) {
            true -> {
                // 도어락을 사용할 수 없으면 블루투스 확인을 건너뛴다
                if(!userSharedViewModel.info.isDoorLockDisabled()) {
                    // 핵심 하드웨어 블루투스가 켜지지 않았다면 메뉴얼
                    val manager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                    // With the adapter off, only a dialog is shown and no scan starts.
                    if(!manager.adapter.isEnabled) {
                        DialogUserOneButton(this, LanguageUtils.getLocalizedText("paras_doorlock_error_05",
                            "\ube14\ub8e8\ud22c\uc2a4\ub97c \ucf1c\uc8fc\uc138\uc694.")).show()
                    } else {
                        // 블루투스가 켜졌다면 비동기 스캔 시작
                        (smartKeyViewModel.value as SmartKeyViewModel).clearState()
                        collectBleDoorLock()
                    }
                }
                // Runs whether or not the door lock is enabled or Bluetooth is on, so a request
                // never stays pending.
                userSharedViewModel.openWaffleDoorlock(false)
            }
            false -> {}
        }
    }
}
