/*
 * Checks LitePal storage of OutletBreakTime and AutoLoginInfo on Robolectric's application. The
 * first test saves, finds, updates and deletes break-time rows through the companion helpers
 * getData and wipeData and through DataSupport. The second test checks that AutoLoginInfo's login
 * id and password are written to the table encrypted but are read back in clear.
 */
package mars.nomad.com.dowhatuser_common.db

import mars.nomad.com.a5_roomservice_core.entity.OutletBreakTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.crud.DataSupport
import org.litepal.util.cipher.CipherUtil
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {

    @Before
    fun setUp() = LitePal.initialize(RuntimeEnvironment.getApplication())

    @Test
    fun rowsAreSavedFoundUpdatedAndDeletedByCondition() {
        // A table from an older version lacks the newer columns; they are added on first use.
        LitePal.getDatabase().execSQL("CREATE TABLE outletbreaktime (id INTEGER PRIMARY KEY AUTOINCREMENT, roomServiceCategorySeq INTEGER)")
        // Two rows, with category seqs 1 and 2, so that getData and the delete below can each pick
        // out one of them.
        DataSupport.saveAll(listOf(OutletBreakTime(1, "MON", 10, "12:00"), OutletBreakTime(2, "TUE", 20, "15:00")))

        val found = OutletBreakTime.getData(1).single()
        // The value not given on save reads back as null, and the assertion relies on
        // OutletBreakTime comparing by value.
        assertEquals(OutletBreakTime(1, "MON", 10, "12:00", null), found)
        found.breaking_start_time = "12:30"
        // save() on a found row updates it in place, and the single() below proves that no second
        // row was added.
        assertTrue(found.save())
        assertEquals("12:30", OutletBreakTime.getData(1).single().breaking_start_time)

        // deleteAll returns the number of rows it removed. The placeholder is bound to the string
        // "1", so only the seq-1 row goes.
        assertEquals(1, DataSupport.deleteAll(OutletBreakTime::class.java, "roomServiceCategorySeq = ?", "1"))
        assertTrue(OutletBreakTime.getData(1).isEmpty())
        assertEquals("TUE", OutletBreakTime.getData(2).single().breaking_day)
        // wipeData also clears the remaining seq-2 row.
        OutletBreakTime.wipeData()
        assertTrue(OutletBreakTime.getData(2).isEmpty())
    }

    @Test
    fun encryptedLoginFieldsAreStoredEncryptedAndReadBackInClear() {
        // The table starts empty, so findFirst below can only see the row saved here.
        assertNull(AutoLoginInfo.findFirst())
        assertTrue(AutoLoginInfo("EMAIL", "guest@hotel.test", "secret-1", "s-9", 5L, true).save())

        // The raw query reads the columns without going through the model, so it shows what is
        // actually stored.
        LitePal.getDatabase().rawQuery("SELECT loginId, password FROM autologininfo", null).use {
            it.moveToFirst()
            assertNotEquals("guest@hotel.test", it.getString(0))
            assertNotEquals("secret-1", it.getString(1))
        }
        // Read through the model, the fields come back decrypted, so the whole object equals the
        // one that was saved.
        assertEquals(AutoLoginInfo("EMAIL", "guest@hotel.test", "secret-1", "s-9", 5L, true), AutoLoginInfo.findFirst())
        // Callers match an encrypted column by encrypting the value the same way.
        val byLogin = DataSupport.where("loginId = ?", CipherUtil.aesEncrypt("guest@hotel.test")).findFirst(AutoLoginInfo::class.java)
        assertEquals("secret-1", byLogin.password)
    }
}
