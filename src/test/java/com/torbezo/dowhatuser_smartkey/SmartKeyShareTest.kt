/*
 * Follows key sharing between two guests' phones on the same StandInServerRule server. With no key
 * in the stay, opening key management from the hub registers this phone as MASTER, and the guest
 * sets a four-digit share code. A second user then starts the app afresh, reaches key management
 * from the door lock, enters the same code and is given a SLAVE key. The server's key list is read
 * through IotRepository after each half.
 */
package com.torbezo.dowhatuser_smartkey

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torbezo.dowhatuser_smartkey.p0_doorlock.DFragmentDoorLock
import com.torbezo.dowhatuser_smartkey.p1_key_manage.DFragmentSmartKeyManage
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a11_iot_core.repositroy.IotRepository
import more.endApps
import more.shown
import more.startAtHub
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class SmartKeyShareTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theFirstPhoneToOpenKeyManagementBecomesTheMasterAndItsShareCodeLetsASecondGuestsPhoneIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val hub = standIn.startAtHub()
        // No phone of the stay holds a key yet: opening key management registers this one as the master.
        val iot = get<IotRepository>()
        tap(hub.requireView().findViewById(com.torbezo.mars.dowhat2020.R.id.cardViewSmartKey))

        val manage = hub.shown<DFragmentSmartKeyManage>().requireView()
        val panel = manage.findViewById<View>(R.id.layoutSmartKeyManage)
        // The manage panel becomes visible once this phone has been registered as master.
        waitFor { panel.visibility == View.VISIBLE }
        // The room and its building, with 호 and 동 after them in Korean.
        assertTrue(panel.findViewById<TextView>(R.id.textViewRoomName).text.startsWith("301"))
        assertTrue(panel.findViewById<TextView>(R.id.textViewDongName).text.startsWith("A"))
        // Exactly one key, the MASTER, is on the server at this point.
        assertEquals(listOf("MASTER"), runBlocking { iot.getRoomSmartKeyList().single() }.map { it.key_type })

        tap(panel.findViewById(R.id.textViewKeyRoomShare))
        val share = manage.findViewById<View>(R.id.layoutSmartKeyShare)
        // zip pairs the four input fields with the digits 4, 8, 2 and 1, one digit per field.
        listOf(R.id.editTextInput1, R.id.editTextInput2, R.id.editTextInput3, R.id.editTextInput4).zip("4821".toList())
            .forEach { (id, digit) -> share.findViewById<EditText>(id).setText(digit.toString()) }
        tap(share.findViewById(R.id.textViewKeyCreate))
        // The wait ends when the latest dialog's message begins with the key-created text.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textViewMsg)?.text?.startsWith("모바일 키가 생성되었습니다") == true }

        // A second guest of the stay, on another phone, opens key management from the door lock: it asks for the share code.
        endApps()
        // The added user's userId is what the server is later expected to store as the slave key's
        // unique_key.
        val friend = standIn.server.store.addUser(mapOf("login_id" to "friend@hotel.test", "join_type" to "NORMAL"), "")
        val doorLock = standIn.startAtHub("friend@hotel.test").also { tap(it.requireView().findViewById(com.torbezo.mars.dowhat2020.R.id.cardViewSmartKey)) }
            .shown<DFragmentDoorLock>()
        // On the door lock, the settings icon opens key management, which shows the activate panel
        // for this phone.
        tap(doorLock.requireView().findViewById(R.id.imageViewSetting))
        val second = doorLock.shown<DFragmentSmartKeyManage>().requireView()
        val activate = second.findViewById<View>(R.id.layoutSmartKeyActivate)
        waitFor { activate.visibility == View.VISIBLE }
        // The second phone enters the same code, 4821, that the master set.
        listOf(R.id.editTextSlaveInput1, R.id.editTextSlaveInput2, R.id.editTextSlaveInput3, R.id.editTextSlaveInput4).zip("4821".toList())
            .forEach { (id, digit) -> activate.findViewById<EditText>(id).setText(digit.toString()) }
        tap(activate.findViewById(R.id.textViewKeyActivate))
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("모바일 키가 활성화 되었습니다") == true }
        // Key management never took the master's key for this phone's, and the server holds the phone's slave key.
        assertNotEquals(View.VISIBLE, second.findViewById<View>(R.id.layoutSmartKeyManage).visibility)
        // The key list keeps the order master first, then slave: the master key holds "U1", and
        // the slave key holds the second user's userId.
        assertEquals(listOf("MASTER" to "U1", "SLAVE" to friend.userId), runBlocking { iot.getRoomSmartKeyList().single() }.map { it.key_type to it.unique_key })
    }
}
