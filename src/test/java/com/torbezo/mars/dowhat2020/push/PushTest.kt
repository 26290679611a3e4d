package com.torbezo.mars.dowhat2020.push

import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.dowhatuser_common.dialog.UserEmergencyDialog
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import more.startAtHome
import more.tap
import more.waitFor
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
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import standin.server.guestCheckedIn

@RunWith(RobolectricTestRunner::class)
class PushTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /** The push service hands the hotel's message to the app. */
    private fun push(vararg data: Pair<String, String>) = Robolectric.setupService(NFirebaseMessagingService::class.java)
        .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build())

    /** The messages of the dialogs of [type] that show now. */
    private fun shownMessages(type: Class<*>) = ShadowDialog.getShownDialogs().filter { type.isInstance(it) && it.isShowing }
        .map { it.findViewById<TextView>(R.id.textViewMsg).text.toString() }

    @Test
    fun aHotelMessageShowsAsANotificationAndTappingItOpensTheAppOnTheMessage() {
        // The checked-in guest logged in on this phone before; the app is closed.
        standIn.guestCheckedIn()
        get<ApiServiceFactory>().clientProvider.token = ""
        push("type" to "MESSAGE", "position" to "MESSAGE_USER", "message" to "Fire+drill+at+10%3A00")
        val shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Fire drill at 10:00", shown.extras.getString(Notification.EXTRA_TEXT))

        // The tap: the system starts what the notification holds.
        Robolectric.buildActivity(ActivityRoot::class.java, shadowOf(shown.contentIntent).savedIntent).setup().also { more.startedApps += it }
        waitFor { shownMessages(DialogUserOneButton::class.java) == listOf("Fire drill at 10:00") }
    }

    @Test
    fun anEmergencyPushWhileTheAppIsOpenShowsTheFlashingAlertUntilTheGuestConfirmsIt() {
        standIn.startAtHome()
        push("type" to "MESSAGE", "position" to "EMERGENCY_MESSAGE_USER", "message" to "Leave+by+the+stairs")
        waitFor { shownMessages(UserEmergencyDialog::class.java) == listOf("Leave by the stairs") }
        val alert = ShadowDialog.getShownDialogs().filterIsInstance<UserEmergencyDialog>().single()
        tap(alert.findViewById(R.id.textViewOk))
        assertEquals(false to false, alert.isShowing to alert.colorAnimator!!.isRunning)
    }
}
