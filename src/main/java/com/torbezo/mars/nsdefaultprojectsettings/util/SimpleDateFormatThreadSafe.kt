package com.torbezo.mars.nsdefaultprojectsettings.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A SimpleDateFormat that threads can share: each thread formats and parses with its own copy. */
class SimpleDateFormatThreadSafe(pattern: String, locale: Locale = Locale.getDefault()) {
    private val local = ThreadLocal.withInitial { SimpleDateFormat(pattern, locale) }

    /** Formats a Date, or a Number of milliseconds. */
    fun format(value: Any?): String = local.get()!!.format(value)

    fun parse(text: String?): Date? = local.get()!!.parse(text ?: "")
}
