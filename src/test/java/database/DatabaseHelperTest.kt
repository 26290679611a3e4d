/*
 * Tests DatabaseHelper over LitePal. saveAll replaces a table's old rows, saveAutoLoginInfo keeps
 * a single auto-login row, and clearTable returns the number of rows it deleted.
 */
package database

import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.db.MemberPrice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {

    @Test
    fun savedListsAndTheAutoLoginRowReplaceTheOldOnes() {
        // LitePal is initialized with the application context before any helper call.
        LitePal.initialize(RuntimeEnvironment.getApplication())
        DatabaseHelper.saveAll(MemberPrice::class.java, listOf(MemberPrice(menuCd = "A"), MemberPrice(menuCd = "B")))
        DatabaseHelper.saveAll(MemberPrice::class.java, listOf(MemberPrice(menuCd = "C")))
        // The second saveAll leaves only C, so the earlier A and B rows are gone.
        assertEquals(listOf("C"), DatabaseHelper.getList(MemberPrice::class.java).map { it.menuCd })

        DatabaseHelper.saveAutoLoginInfo(AutoLoginInfo("EMAIL", "old@hotel.test", "p1", "s1", 1L, false))
        DatabaseHelper.saveAutoLoginInfo(AutoLoginInfo("EMAIL", "new@hotel.test", "p2", "s2", 2L, false))
        // After two saves, only the newer login remains.
        assertEquals(listOf("new@hotel.test"), DatabaseHelper.selectAll(AutoLoginInfo::class.java).map { it.loginId })
        // clearTable reports the one auto-login row it deleted.
        assertEquals(1, DatabaseHelper.clearTable(AutoLoginInfo::class.java))
    }
}
