package com.torbezo.dowhatuser_smartkey

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torbezo.dowhatuser_smartkey.p1_key_manage.DFragmentSmartKeyManage
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a11_iot_core.repositroy.IotRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import standin.server.guestCheckedIn

@RunWith(RobolectricTestRunner::class)
class SmartKeyShareTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /** Runs the main looper and waits for the server (up to 10 s) until [done]. */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun theMasterKeysPhoneSetsAShareCodeThatLetsAnotherPhoneIn() {
        standIn.guestCheckedIn()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val iot = get<IotRepository>()
        // This phone registered the stay's master key.
        runBlocking { iot.registerRoomkeyMaster("phone-a", "Pixel").single() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val manage = DFragmentSmartKeyManage()
        manage.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        val panel = manage.requireView().findViewById<View>(R.id.layoutSmartKeyManage)
        until { panel.visibility == View.VISIBLE }
        assertEquals("301", panel.findViewById<TextView>(R.id.textViewRoomName).text.toString())

        panel.findViewById<View>(R.id.textViewKeyRoomShare).performClick()
        val share = manage.requireView().findViewById<View>(R.id.layoutSmartKeyShare)
        listOf(R.id.editTextInput1, R.id.editTextInput2, R.id.editTextInput3, R.id.editTextInput4).zip("4821".toList())
            .forEach { (id, digit) -> share.findViewById<EditText>(id).setText(digit.toString()) }
        share.findViewById<View>(R.id.textViewKeyCreate).performClick()
        until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textViewMsg) != null }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textViewMsg).text.startsWith("모바일 키가 생성되었습니다"))

        // A second phone of the stay gets in with that code.
        assertTrue(runBlocking { iot.activateKeyRoomSlave("4821", "phone-b", "Galaxy").single() } > 0)
    }
}
