/*
 * Checks the installed app version against the server and shows update prompts. checkForUpdate
 * reads versionName, passes it to the use case's repository, and collects the update states it
 * emits. Required and optional states both go to displayUpdateDialog, whose confirm path calls
 * openMarket. Each step logs and swallows its own exceptions.
 */
package com.torbezo.mars.messengerv2_version.delegate

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.torbezo.mars.messengerv2_version.data.GetVersionUseCase
import com.torbezo.mars.messengerv2_version.ui.DialogUserUpdate
import decoder.StringDecoder
import kotlinx.coroutines.flow.catch
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.BaseActivity
import ef.VersionUpdateState

class VersionDelegateImpl(
    private val useCaseLoadVersionInfo: GetVersionUseCase
) : VersionDelegate {

    override fun checkForUpdate(activity: BaseActivity) {
        try {
            // The block starts once the lifecycle reaches CREATED and is suspended while below it.
            // The surrounding try covers only the launch call, not the work inside the coroutine.
            activity.lifecycleScope.launchWhenCreated {
                // Falls back to "UNSPECIFIED" when the installed package can't be resolved
                val version: String = try {
                    val packageInfo = activity.packageManager.getPackageInfo(
                        activity.packageName,
                        0
                    )
                    packageInfo.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    ErrorLogger.log(e)
                    "UNSPECIFIED"
                }

                // catch handles only failures raised upstream by the version request. It shows
                // their message, or an empty one, in a one-button alert; the button has no
                // listener, so it just dismisses. Exceptions thrown during collect are not routed
                // here.
                useCaseLoadVersionInfo.repository.loadVersionInfo(version)
                    .catch { exception ->
                        try {
                            val message = exception.message ?: ""
                            val dialog = AlertDialog.Builder(activity)
                                .apply {
                                    setMessage(message)
                                    setPositiveButton(StringDecoder.decode("rlyBe7gYLsjeDWHnIhZUHA=="), null)
                                }
                                .create()
                            dialog.show()
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }
                    .collect { signalUpdateState ->
                        when (signalUpdateState) {
                            is VersionUpdateState.Required -> {
                                // Required maps to forceUpdate true and Optional to false. A null
                                // message becomes empty, and other states are ignored.
                                displayUpdateDialog(true, activity, signalUpdateState.message ?: "")
                            }

                            is VersionUpdateState.Optional -> {
                                displayUpdateDialog(false, activity, signalUpdateState.message ?: "")
                            }

                            else -> Unit
                        }
                    }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    fun displayUpdateDialog(forceUpdate: Boolean, activity: BaseActivity, message: String) {
        try {
            // The first callback opens the store page, then finishes this activity and those below
            // it in the task with the same affinity. The second does nothing.
            DialogUserUpdate(activity, forceUpdate, message, {
                openMarket(activity)
                activity.finishAffinity()
            }, {
            }).show()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun openMarket(activity: BaseActivity) {
        try {
            ErrorLogger.log("market://details?id=${activity.packageName}")
            val browserIntent = Intent(Intent.ACTION_VIEW)
            // This URI resolves only when a store app is installed; otherwise startActivity throws
            // ActivityNotFoundException, which the catch below logs.
            browserIntent.data = Uri.parse("market://details?id=${activity.packageName}")
            activity.startActivity(browserIntent)

        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
