package com.torbezo.dowhatuser_smartkey

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torbezo.dowhatuser_smartkey.p0_doorlock.DFragmentDoorLock
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_checkin.presentation.CheckInViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class DoorLockTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /** The door-lock screen's line under the animation once the main looper and the server have had up to 10 s. */
    private fun DFragmentDoorLock.stateAfter(wanted: String): String {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            val state = requireView().findViewById<TextView>(R.id.textViewConnectState).text.toString()
            if (state == wanted) return state
            Thread.sleep(50)
        }
        return requireView().findViewById<TextView>(R.id.textViewConnectState).text.toString()
    }

    @Test
    fun theCheckedInGuestsPhoneOpensTheRoomsBluetoothLock() {
        runBlocking {
            get<UserRepository>().tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single()
            // The hotel's door lock (RACOS over Bluetooth) comes with the check-in's permissions.
            CheckInViewModel(get(), get()).tryCheckIn("112345").toList()
        }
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
