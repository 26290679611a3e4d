/*
 * Shortcuts onto LanguageUtils, each forwarding to localizeException or getLocalizedText. As a
 * result, localize, localizeException and localizeMessage give the same text, and so do
 * getLanguageText and toLocalizedText.
 */
package com.torbezo.al4_languagepack.value

/** The error's message in the user's language (see [LanguageUtils.localizeException]). */
fun Throwable.localize(): String = LanguageUtils.localizeException(this)

fun Throwable.localizeException(): String = LanguageUtils.localizeException(this)

fun getLocalizedText(tag: String, alt: String?): String = LanguageUtils.getLocalizedText(tag, alt)

/** This text as a language-pack key, looked up in the user's language. */
fun String.getLanguageText(alt: String?): String = LanguageUtils.getLocalizedText(this, alt)

fun String.toLocalizedText(alt: String?): String = LanguageUtils.getLocalizedText(this, alt)

/**
 * Recomputed on every read, with nothing cached.
 */
val Throwable.localizeMessage: String get() = localize()
