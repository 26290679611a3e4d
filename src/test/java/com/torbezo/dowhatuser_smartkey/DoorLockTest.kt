package com.torbezo.dowhatuser_smartkey

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torbezo.dowhatuser_smartkey.p0_doorlock.DFragmentDoorLock
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServerRule
import standin.server.guestCheckedIn

@RunWith(RobolectricTestRunner::class)
class DoorLockTest {
    @get:Rule
    val standIn = StandInServerRule()

    /** The door-lock screen's line under the animation once it reads [wanted] or 10 s have passed. */
    private fun DFragmentDoorLock.stateAfter(wanted: String): String {
        val state = requireView().findViewById<TextView>(R.id.textViewConnectState)
        repeat(200) {
            if (state.text.toString() == wanted) return wanted
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return state.text.toString()
    }

    @Test
    fun theCheckedInGuestsPhoneOpensTheRoomsBluetoothLock() {
        // The hotel's door lock (RACOS over Bluetooth) comes with the check-in's permissions.
        standIn.guestCheckedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val doorLock = DFragmentDoorLock()
        doorLock.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        assertEquals("Room 301", doorLock.requireView().findViewById<TextView>(R.id.textViewTitle).text.toString())
        assertEquals("The Door is Open!", doorLock.stateAfter("The Door is Open!"))
    }
}
