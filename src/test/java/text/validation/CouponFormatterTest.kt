/*
 * Checks CouponFormatter's thousands grouping, its blank for null and its phone-number length
 * check, plus DatePickerHeader's two month formats, with the default locale switched to Korea for
 * each test.
 */
package text.validation

import com.torbezo.mars.l14_calendar.entity.DatePickerHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Locale

class CouponFormatterTest {
    private val locale = Locale.getDefault()

    @Before
    fun korean() = Locale.setDefault(Locale.KOREA)

    @After
    fun restore() = Locale.setDefault(locale)

    @Test
    fun pricesAreGroupedByThousandsAndAMissingPriceIsBlank() {
        assertEquals("1,234,567", CouponFormatter.formatInteger(1234567))
        assertEquals("-5,000", CouponFormatter.formatNumber(-5000L))
        assertEquals("", CouponFormatter.formatInteger(null))
        assertEquals("12,000", CouponFormatter.formatPriceForDisplay("12000"))
        assertEquals("2024.03", DatePickerHeader(2024, 3).formattedDateMonth)
        assertEquals("2024-11", DatePickerHeader(2024, 11).formattedDateMonth2)
    }

    @Test
    fun phoneNumbersNeedNineToElevenDigits() {
        // Dashes aside, these have 11 and 9 digits and pass; the next two have 8 and 12 and fail.
        assertTrue(CouponFormatter.isValidPhoneNumber("010-1234-5678"))
        assertTrue(CouponFormatter.isValidPhoneNumber("02-123-4567"))
        assertFalse(CouponFormatter.isValidPhoneNumber("1234-5678"))
        assertFalse(CouponFormatter.isValidPhoneNumber("010-1234-56789"))
        assertFalse(CouponFormatter.isValidPhoneNumber(null))
    }
}
