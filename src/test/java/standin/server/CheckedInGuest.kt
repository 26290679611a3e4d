/*
 * Logs a guest in and checks them in by calling the app's own UserRepository and CheckInViewModel,
 * taken from the running Koin context, blocking the test thread until both flows finish.
 */
package standin.server

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import java.util.UUID
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_checkin.presentation.CheckInViewModel
import org.koin.core.context.KoinContextHandler

/** The demo guest (or the guest [loginId]) logged in and checked in to room 301 through the app's check-in, which loads the hotel's permissions. */
fun StandInServerRule.guestCheckedIn(loginId: String = "guest@hotel.test") = runBlocking {
    val koin = KoinContextHandler.get()
    koin.get<UserRepository>().tryUserLogin(UserLoginBody(loginId, "demo", "NORMAL", UUID.randomUUID().toString(), osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single()
    // toList drains the whole check-in flow, so every step has run before this returns.
    CheckInViewModel(koin.get(), koin.get()).tryCheckIn("112345").toList()
    Unit
}
