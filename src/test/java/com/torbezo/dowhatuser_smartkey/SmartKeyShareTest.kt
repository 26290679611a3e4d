package com.torbezo.dowhatuser_smartkey

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torbezo.dowhatuser_smartkey.p1_key_manage.DFragmentSmartKeyManage
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a11_iot_core.repositroy.IotRepository
import more.shown
import more.startAtHub
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class SmartKeyShareTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theFirstPhoneToOpenKeyManagementBecomesTheMasterAndItsShareCodeLetsAnotherPhoneIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val hub = standIn.startAtHub()
        // No phone of the stay holds a key yet: opening key management registers this one as the master.
        val iot = get<IotRepository>()
        tap(hub.requireView().findViewById(com.torbezo.mars.dowhat2020.R.id.cardViewSmartKey))

        val manage = hub.shown<DFragmentSmartKeyManage>().requireView()
        val panel = manage.findViewById<View>(R.id.layoutSmartKeyManage)
        waitFor { panel.visibility == View.VISIBLE }
        // The room and its building, with 호 and 동 after them in Korean.
        assertTrue(panel.findViewById<TextView>(R.id.textViewRoomName).text.startsWith("301"))
        assertTrue(panel.findViewById<TextView>(R.id.textViewDongName).text.startsWith("A"))
        assertEquals(listOf("MASTER"), runBlocking { iot.getRoomSmartKeyList().single() }.map { it.key_type })

        tap(panel.findViewById(R.id.textViewKeyRoomShare))
        val share = manage.findViewById<View>(R.id.layoutSmartKeyShare)
        listOf(R.id.editTextInput1, R.id.editTextInput2, R.id.editTextInput3, R.id.editTextInput4).zip("4821".toList())
            .forEach { (id, digit) -> share.findViewById<EditText>(id).setText(digit.toString()) }
        tap(share.findViewById(R.id.textViewKeyCreate))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textViewMsg)?.text?.startsWith("모바일 키가 생성되었습니다") == true }

        // A second phone of the stay gets in with that code.
        assertTrue(runBlocking { iot.activateKeyRoomSlave("4821", "phone-b", "Galaxy").single() } > 0)
    }
}
