package com.torbezo.al4_languagepack.value

/** The error's message in the user's language (see [LanguageUtils.localizeException]). */
fun Throwable.localize(): String = LanguageUtils.localizeException(this)

val Throwable.localizeMessage: String get() = localize()
