/*
 * Feeds hotel pushes into the app's Firebase messaging service under Robolectric and checks what
 * the guest sees. When the app is closed, a push becomes a system notification whose content
 * intent starts ActivityRoot. When the app is open, the push shows a dialog. The helpers build
 * RemoteMessage data maps and read the dialogs that are showing. Tests that simulate a closed app
 * blank the client token first, as the login tests do. Coupon tests check that a push for a coupon
 * the guest does not hold shows no detail and does not crash, and that a push for a held coupon
 * handled after it still shows its detail.
 */
package com.torbezo.mars.dowhat2020.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.dowhatuser_coupon.dialog.DialogCouponDetail
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.dowhatuser_common.dialog.UserEmergencyDialog
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.global.db.Push
import more.crashesDuring
import more.shown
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

    /** The hotel sends the guest the coupon [seq]. */
    private fun couponPush(seq: String) = push("type" to "COUPON", "position" to "COUPON_SEND_TO_CUSTOMER_USER", "key" to seq, "message" to "A+coupon+for+you")

    /** The coupons whose detail dialogs show now. */
    private fun shownCoupons() = ShadowDialog.getShownDialogs().filter { it is DialogCouponDetail && it.isShowing }.map { (it as DialogCouponDetail).coupon.coupon_seq }

    @Test
    fun aHotelMessageShowsAsANotificationAndTappingItOpensTheAppOnTheMessage() {
        // The checked-in guest logged in on this phone before; the app is closed.
        standIn.guestCheckedIn()
        // A blank token stands for the app being closed with the login still saved.
        get<ApiServiceFactory>().clientProvider.token = ""
        // The encoded text is decoded before it is shown: '+' becomes a space and %3A becomes ':',
        // which gives "Fire drill at 10:00".
        push("type" to "MESSAGE", "position" to "MESSAGE_USER", "message" to "Fire+drill+at+10%3A00")
        // single() also checks that exactly one notification was posted for the push.
        val shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Fire drill at 10:00", shown.extras.getString(Notification.EXTRA_TEXT))

        // The tap: the system starts what the notification holds.
        Robolectric.buildActivity(ActivityRoot::class.java, shadowOf(shown.contentIntent).savedIntent).setup().also { more.startedApps += it }
        // The activity started from the notification's saved intent opens on the message in a
        // one-button dialog.
        waitFor { shownMessages(DialogUserOneButton::class.java) == listOf("Fire drill at 10:00") }
    }

    @Test
    fun anEmergencyPushWhileTheAppIsOpenShowsTheFlashingAlertUntilTheGuestConfirmsIt() {
        standIn.startAtHome()
        push("type" to "MESSAGE", "position" to "EMERGENCY_MESSAGE_USER", "message" to "Leave+by+the+stairs")
        waitFor { shownMessages(UserEmergencyDialog::class.java) == listOf("Leave by the stairs") }
        val alert = ShadowDialog.getShownDialogs().filterIsInstance<UserEmergencyDialog>().single()
        tap(alert.findViewById(R.id.textViewOk))
        // Confirming closes the alert and stops its color animation; the !! requires the dialog to
        // have created the animator.
        assertEquals(false to false, alert.isShowing to alert.colorAnimator!!.isRunning)
    }

    @Test
    fun aCouponPushForACouponTheGuestDoesNotHoldShowsNoDetailWhileTheAppIsOpen() {
        standIn.startAtHome()
        // The guest holds the room coupons 1 and 2, not 9. The push for coupon 1 after it shows once the app handled both.
        assertEquals(emptyList<Throwable>(), crashesDuring {
            // Coupon 9 is pushed before coupon 1, so the app must skip the unknown coupon and
            // still handle the next push.
            couponPush("9")
            couponPush("1")
            waitFor { shownCoupons().isNotEmpty() }
        })
        // Only coupon 1's detail shows; coupon 9 produced none.
        assertEquals(listOf(1), shownCoupons())
    }

    @Test
    fun tappingACouponPushForACouponTheGuestDoesNotHoldOpensTheAppWithoutADetail() {
        standIn.guestCheckedIn()
        get<ApiServiceFactory>().clientProvider.token = ""
        // With the app closed, the push for the unknown coupon 9 becomes a notification.
        couponPush("9")
        val tapped = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(emptyList<Throwable>(), crashesDuring {
            val app = Robolectric.buildActivity(ActivityRoot::class.java, shadowOf(tapped.contentIntent).savedIntent).setup().also { more.startedApps += it }
            // The app reaches the home even though the coupon in the tapped intent does not exist.
            app.get().shown<FragmentHomeUser>()
            // A later tap, on a push for the coupon 1 the guest holds, shows its detail once the app handled both.
            app.newIntent(Intent(app.get(), ActivityRoot::class.java)
                .putExtra("push", Push(msgKey = "1", msgType = "COUPON", position = "COUPON_SEND_TO_CUSTOMER_USER")))
            waitFor { shownCoupons().isNotEmpty() }
        })
        assertEquals(listOf(1), shownCoupons())
    }
}
