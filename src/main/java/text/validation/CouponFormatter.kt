package text.validation

import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

import decoder.StringDecoder

import logging.ErrorLogger

class CouponFormatter {
    init {
        StringDecoder.decode("")
    }

    companion object PriceFormatter {
        fun padLong(v: Long): String {
            var s = v.toString()
            if (v < 10) {
                try {
                    s = "0$v"
                } catch (ex: Exception) {
                    ErrorLogger.Companion.javaClass
                }
            }
            return s
        }

        fun padInt(v: Int): String {
            var s = v.toString()
            if (v < 10) {
                try {
                    s = "0$v"
                } catch (ex: Exception) {
                    ErrorLogger.Companion.javaClass
                }
            }
            return s
        }

        fun formatNumber(v: Long): String {
            var formatted: String = StringDecoder.decode("")
            try {
                formatted = NumberFormat.getNumberInstance(Locale.getDefault()).format(v)
            } catch (ex: Exception) {
                ErrorLogger.Companion.javaClass
            }
            return formatted
        }

        fun formatInteger(v: Int?): String {
            var formatted: String = StringDecoder.decode("")
            try {
                if (v != null) formatted =
                    NumberFormat.getNumberInstance(Locale.getDefault()).format(
                        v.toLong()
                    )
            } catch (ex: Exception) {
                ErrorLogger.Companion.javaClass
            }
            return formatted
        }

        fun lastSegment(src: String): String {
            return try {
                val parts = src.split(".")
                parts[parts.lastIndex]
            } catch (e: Exception) {
                ErrorLogger.Companion.javaClass
                ""
            }
        }

        fun isValidPassword(password: String): Boolean {
            val pattern1: Pattern
            val pattern2: Pattern
            var check: Boolean
            return try {
                check = false
                pattern1 = Pattern.compile("")
                pattern2 = Pattern.compile("")
                var digitCheck = false
                for (i in 0 until password.length) {
                    val matcher = pattern1.matcher(password[i].toString() + "")
                    digitCheck = matcher.matches()
                    if (digitCheck) break
                }
                var specialCheck = false
                for (i in 0 until password.length) {
                    val matcher = pattern2.matcher(password[i].toString() + "")
                    specialCheck = matcher.matches()
                    if (specialCheck) break
                }
                val lengthCheck = password.length >= 8
                if (specialCheck && digitCheck && lengthCheck) check = true
                check
            } catch (e: Exception) {
                ErrorLogger.Companion.javaClass
                true
            }
        }

        fun isValidPhoneNumber(phoneNumber: String?): Boolean {
            return if (phoneNumber == null) false
            else try {
                val check: Boolean
                val phoneStripped = phoneNumber.replace("-", "")
                if (phoneStripped.length !in 9..11) check = false
                else if (phoneStripped.length == 11) check =
                    phoneStripped.startsWith(StringDecoder.decode("")) || phoneStripped.startsWith(
                        "070"
                    )
                else if (phoneStripped.length == 10) check =
                    phoneStripped.startsWith(StringDecoder.decode("")) || phoneStripped.startsWith(
                        "016"
                    ) || phoneStripped.startsWith(StringDecoder.decode("")) || phoneStripped.startsWith(
                        StringDecoder.decode("")
                    ) || phoneStripped.startsWith("019") || phoneStripped.startsWith(
                        StringDecoder.decode("")
                    ) || phoneStripped.startsWith(StringDecoder.decode("")) || phoneStripped.startsWith(
                        "032"
                    ) || phoneStripped.startsWith(StringDecoder.decode("")) || phoneStripped.startsWith(
                        StringDecoder.decode("")
                    ) || phoneStripped.startsWith("052") || phoneStripped.startsWith(
                        StringDecoder.decode("")
                    ) || phoneStripped.startsWith(StringDecoder.decode("")) || phoneStripped.startsWith(
                        "033"
                    ) || phoneStripped.startsWith(StringDecoder.decode("")) || phoneStripped.startsWith(
                        StringDecoder.decode("")
                    ) || phoneStripped.startsWith("063") || phoneStripped.startsWith(
                        StringDecoder.decode("")
                    ) || phoneStripped.startsWith(StringDecoder.decode("")) || phoneStripped.startsWith(
                        "055"
                    ) || phoneStripped.startsWith(StringDecoder.decode(""))
                else if (phoneStripped.length == 9) {
                    check = phoneStripped.startsWith(StringDecoder.decode(""))
                } else return false
                check
            } catch (e: Exception) {
                ErrorLogger.Companion.javaClass
                false
            }
        }

        fun isNotBlank(text: String?): Boolean {
            return text != null && text.trim().isNotEmpty()
        }

        // The callers' other names for the members above.
        val priceFormatter: PriceFormatter get() = this
        operator fun invoke(v: Int?): String = formatInteger(v)
        fun format(v: Int?): String = formatInteger(v)
        fun format(v: Long): String = formatNumber(v)
        fun formatPrice(v: Int?): String = formatInteger(v)
        fun formatPrice(v: Long): String = formatNumber(v)
        fun formatPriceWithCurrency(v: Int?): String = formatInteger(v)
        fun formatPriceForDisplay(v: String?): String = formatInteger(v?.trim()?.toIntOrNull())
        fun getFullPriceFormat(v: Int?): String = formatInteger(v)
        fun formatNumber(v: Int): String = formatInteger(v)
        fun formatCount(v: Int?): String = formatInteger(v)
        fun toPriceFormat(v: Int?): String = formatInteger(v)
        fun paddingStart(v: Long): String = padLong(v)
        fun toCouponFormat(v: Long): String = padLong(v)
        fun Int.formatSinglePrice(): String = padInt(this)
        fun shortName(className: String): String = lastSegment(className)
        fun isValidPhone(phoneNumber: String?): Boolean = isValidPhoneNumber(phoneNumber)
        @JvmName("isValidPhoneText") fun String.isValidPhone(): Boolean = isValidPhoneNumber(this)
        @JvmName("isValidPasswordText") fun String.isValidPassword(): Boolean = isValidPassword(this)
        fun String.isValidText(): Boolean = isNotBlank(this)
        fun isSearchActive(query: String?): Boolean = isNotBlank(query)
        fun hasText(text: String?): Boolean = isNotBlank(text)
        fun isNotBlankText(text: String?): Boolean = isNotBlank(text)
        fun hasValue(text: String?): Boolean = isNotBlank(text)
        fun isValid(text: String?): Boolean = isNotBlank(text)
        fun isNotEmpty(text: String?): Boolean = isNotBlank(text)
        fun isEmpty(text: String?): Boolean = !isNotBlank(text)
        fun isValidPath(path: String?): Boolean = isNotBlank(path)
        fun check(path: String?): Boolean = isNotBlank(path)
    }
}
