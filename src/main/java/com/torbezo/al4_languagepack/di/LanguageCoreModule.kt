/*
 * Koin module for the language core package; it declares no definitions.
 */
package com.torbezo.al4_languagepack.di

import org.koin.core.module.Module as KoinModule
import org.koin.dsl.module

val languageCoreModule: KoinModule = module {
}
