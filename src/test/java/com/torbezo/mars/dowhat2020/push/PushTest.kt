package com.torbezo.mars.dowhat2020.push

import android.app.Notification
import android.app.NotificationManager
import ci.CheckOutService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest : KoinComponent {

    private fun push(vararg data: Pair<String, String>) = Robolectric.setupService(NFirebaseMessagingService::class.java)
        .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build())

    @Test
    fun aHotelMessageShowsAsANotificationAndACheckOutReachesItsListener() {
        var checkedOut = 0
        get<CheckOutService>().listener = CheckOutService.Listener { checkedOut++ }

        push("type" to "MESSAGE", "position" to "MESSAGE_USER", "message" to "Fire+drill+at+10%3A00")
        val shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Fire drill at 10:00"), shown.map { it.extras.getString(Notification.EXTRA_TEXT) })
        assertEquals(0, checkedOut)

        push("type" to "CHECK", "position" to "CHECK_OUT_USER", "message" to "Thank+you")
        assertEquals(1, checkedOut)
    }
}
