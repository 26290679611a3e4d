package com.torbezo.al4_languagepack.entity

/**
 * Types implementing this return their own string from getTLangType.
 */
interface ITabletLanguage {
    fun getTLangType(): String
}
