/*
 * Serialises SimpleDateFormat's shared calendar use by locking the instance around the two core
 * overloads. DateFormat's single-argument format(Date) and parse(String) route through these, so
 * they take the lock too.
 */
package com.torbezo.mars.nsdefaultprojectsettings.util

import java.text.FieldPosition
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A SimpleDateFormat that threads can share: format and parse take its lock. */
class SimpleDateFormatThreadSafe(pattern: String, locale: Locale = Locale.getDefault()) : SimpleDateFormat(pattern, locale) {

    @Synchronized
    override fun format(date: Date, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer =
        super.format(date, toAppendTo, pos)

    @Synchronized
    override fun parse(text: String, pos: ParsePosition): Date? = super.parse(text, pos)
}
