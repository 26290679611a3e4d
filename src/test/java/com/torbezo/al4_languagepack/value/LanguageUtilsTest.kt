/*
 * Checks text lookup against a LitePal table. A saved tag returns the column for the current
 * language code, a tag with no row returns the fallback given, and an exception's message comes
 * back unchanged.
 */
package com.torbezo.al4_languagepack.value

import com.torbezo.al4_languagepack.litepal.DbNsLanguage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageUtilsTest {
    /** The chosen language lives in a static; the next tests start without one. */
    @After
    fun forgetTheLanguage() { MyLanguage.mCode.value = null }

    @Test
    fun aTagIsReadInTheUsersLanguageAndAnUnknownTagFallsBackToItsAlternative() {
        // LitePal needs the application context before save can write the row.
        LitePal.initialize(RuntimeEnvironment.getApplication())
        DbNsLanguage(code = "common_ok_01", kr = "확인", en = "OK").save()
        MyLanguage.mCode.value = "en"
        assertEquals("OK", LanguageUtils.getLocalizedText("common_ok_01", "확인"))
        assertEquals("Cancel", LanguageUtils.getLocalizedText("common_cancel_01", "Cancel"))

        MyLanguage.mCode.value = "ko"
        // The tag has a row, so the null fallback is not used, and "ko" selects the kr column.
        assertEquals("확인", LanguageUtils.getLocalizedText("common_ok_01", null))
        assertEquals("Wrong code", LanguageUtils.localizeException(Exception("Wrong code")))
    }
}
