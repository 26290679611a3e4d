/*
 * Top-level helpers for ActivityRoot: the app's version name read from the package manager, an
 * observer that keeps a LiveData active for the activity's lifetime, and suspend steps that have
 * empty bodies here.
 */
package com.torbezo.mars.dowhat2020

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData

/** The app's version name, which ChannelId stores as its version; "UNSPECIFIED" when the package has none. */
fun appVersionCode(context: Context): String = try {
    // Asks for the app's own package with flags 0, so only the basic package info is read.
    context.packageManager.getPackageInfo(context.packageName, 0).versionName
} catch (e: PackageManager.NameNotFoundException) {
    "UNSPECIFIED"
}

/** Runs a use case's LiveData for the activity's lifetime; its results are not shown. */
fun <T> ActivityRoot.observeResult(liveData: LiveData<T>) = liveData.observe(this) {}

/**
 * The language pack's text keys and UI texts: the pack itself is loaded by the splash
 * (initLanguagePack) and read through LanguageUtils, and no file of the tree says what more
 * these two steps do, so they do nothing here.
 */
suspend fun ActivityRoot.autoReplaceLocalLanguageTextKey() {}

suspend fun ActivityRoot.loadUiText() {}

/** The partner group app's state and events; this app is not the partner group app (isPartnerGroupApp), so nothing collects. */
suspend fun ActivityRoot.collectPartnerState() {}

suspend fun ActivityRoot.collectPartnerEvent() {}
