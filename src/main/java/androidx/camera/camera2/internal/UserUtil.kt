/*
 * Tells whether the active network uses Wi-Fi transport. With no active network there are no
 * capabilities, and the answer is false.
 */
package androidx.camera.camera2.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The app's network helper (merged under this package by the minifier): is the device on Wi-Fi now. */
object UserUtil {
    fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }
}
