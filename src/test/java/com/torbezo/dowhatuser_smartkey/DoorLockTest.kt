/*
 * Checks that the hub's smart-key card opens the room's door lock when this phone holds no key and
 * another phone of the stay holds the master key. The door-lock screen names the room, reports the
 * door open and shows a six-digit PIN. Robolectric shadows grant the location permission and turn
 * Bluetooth on before the hub starts.
 */
package com.torbezo.dowhatuser_smartkey

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.widget.TextView
import com.torbezo.dowhatuser_smartkey.p0_doorlock.DFragmentDoorLock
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
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class DoorLockTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theSmartKeyCardOpensTheRoomsBluetoothLockAndShowsItsPin() {
        // The hotel's door lock (RACOS over Bluetooth) comes with the check-in's permissions; the phone's Bluetooth is on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Bluetooth is switched on in the shadow adapter before the hub starts, so the door lock
        // finds it already on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val hub = standIn.startAtHub()
        // Another phone of the stay holds the room's master key; this phone, with no key of its own, opens the lock.
        runBlocking { get<IotRepository>().registerRoomkeyMaster("phone-a", "Pixel").single() }
        tap(hub.requireView().findViewById(com.torbezo.mars.dowhat2020.R.id.cardViewSmartKey))

        val doorLock = hub.shown<DFragmentDoorLock>().requireView()
        assertEquals("Room 301", doorLock.findViewById<TextView>(R.id.textViewTitle).text.toString())
        val state = doorLock.findViewById<TextView>(R.id.textViewConnectState)
        // The wait holds until the connection state reads the exact open message.
        waitFor { state.text.toString() == "The Door is Open!" }
        // The room's PIN, as the app opens it with the hotel's door-lock key.
        val pin = doorLock.findViewById<TextView>(R.id.textViewPin)
        waitFor { pin.text.isNotEmpty() }
        // matches covers the whole text, so the PIN line must be "PIN : " followed by exactly six
        // digits; the text is also passed as the failure message.
        assertTrue(pin.text.toString(), Regex("PIN : \\d{6}").matches(pin.text))
    }
}
