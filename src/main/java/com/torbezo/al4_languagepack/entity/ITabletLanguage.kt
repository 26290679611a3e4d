package com.torbezo.al4_languagepack.entity

/**
 * Types implementing this return their own language type (or null) from getTLangType.
 */
interface ITabletLanguage {
    fun getTLangType(): String?
}
