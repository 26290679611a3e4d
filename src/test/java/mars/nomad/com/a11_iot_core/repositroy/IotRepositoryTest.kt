/*
 * Repository tests of room smart keys and the door, with a guest checked in before each test. The
 * first test follows a master key that shares a code, a second phone joining with that code, and
 * the master removing it. The second checks door unlocks, the partner server's key calls and a
 * refused unlock after the check-in changes. failure returns a call's error message, or "no error"
 * when it succeeds.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a11_iot_core.entity.DbSmartKey
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class IotRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    private lateinit var iot: IotRepository

    /**
     * Checks the guest in before the repository is taken from Koin, so every test starts with a
     * stay.
     */
    @Before
    fun checkIn() {
        standIn.guestInRoom()
        iot = get()
    }

    private fun failure(block: suspend () -> Unit): String =
        runCatching { runBlocking { block() } }.exceptionOrNull()?.message ?: "no error"

    @Test
    fun theMasterKeysShareCodeLetsASecondPhoneInUntilTheMasterRemovesIt() = runBlocking {
        val master = iot.registerRoomkeyMaster("phone-a", "Pixel").single()
        // The master sets 4821 as its share code, and getSplitMobileKey returns it one digit per
        // entry.
        iot.createRoomKeySlave(master, "4821").single()
        assertEquals(listOf("4", "8", "2", "1"), iot.getMasterShareMobileKey(master).single().getSplitMobileKey())

        assertEquals("errKEY_CODE", failure { iot.activateKeyRoomSlave("1111", "phone-b", "Galaxy").single() })
        // Only the matching code activates the second phone as a slave key.
        val slave = iot.activateKeyRoomSlave("4821", "phone-b", "Galaxy").single()
        assertEquals(listOf("MASTER", "SLAVE"), iot.getRoomSmartKeyList().single().map { it.key_type })
        // DbSmartKey.first holds the master's key seq on the device.
        assertEquals(master, DbSmartKey.first?.customer_key_seq)

        // Only the master removes keys.
        assertEquals("errNOT_MASTER", failure { iot.removeRoomkeySlave(slave, master).single() })
        // As both calls show, the first argument is the key acting and the second is the key
        // removed. The slave acting is refused, and the master acting removes the slave.
        iot.removeRoomkeySlave(master, slave).single()
        // Once the slave is removed, only the master's phone remains in the list.
        assertEquals(listOf("phone-a"), iot.getRoomSmartKeyList().single().map { it.unique_key })
    }

    @Test
    fun theDoorOpensForTheGuestsStayOnly() = runBlocking {
        assertTrue(iot.unlockDoorTMR().single())
        val session = get<UserSession>()
        // The hotel client's token is kept so the test can check it after the partner calls.
        val hotelToken = get<ApiServiceFactory>().clientProvider.token

        // The partner server's token goes with its calls only; the hotel's token stays.
        iot.getMobileAuthentication("client", "secret").single()
        val key = iot.tryMobileCheckIn("301", "DELUXE", "2030-01-02", "11:00", "", "e-key").single()
        // The door-lock key read back for the stay equals the key returned by the mobile check-in.
        assertEquals(key, iot.getRacosDoorLockKey(session.companySeq, session.authCode, "e-key").single())
        assertEquals(hotelToken, get<ApiServiceFactory>().clientProvider.token)

        // Replacing the check-in with another auth code makes the next unlock fail with
        // errNOT_CHECKED_IN.
        session.checkIn = DbUserCheckInInfo(session.companySeq, "99999")
        assertEquals("errNOT_CHECKED_IN", failure { iot.unlockDoorTMR().single() })
    }
}
