/*
 * The constructor starts a dedicated HandlerThread and builds an i6_2 on its looper. It then
 * creates the md_2 refresher from this object and the app name. refreshDuration and
 * nextRefreshTime are volatile, so writes from one thread are visible to others.
 */
package auth.session

import android.os.HandlerThread

import app.AppInstance
import com.google.android.gms.internal.firebase_auth_api.i6_2
import com.google.android.gms.internal.firebase_auth_api.md_2
import logging.PrefixedLogger

/** Starts the background thread and sets up the task used to refresh tokens. */
class TokenRefresher(firebaseApp: AppInstance) {

    @JvmField @Volatile var refreshDuration: Long = 0
    @JvmField val refresher: md_2
    @JvmField val handler: i6_2
    @JvmField @Volatile var nextRefreshTime: Long = 0

    companion object {
        @JvmField val LOGGER = PrefixedLogger("TokenRefresher", "FirebaseAuth:")
    }

    init {
        LOGGER.e("Initializing TokenRefresher")
        val handlerThread = HandlerThread("TokenRefresher", 10)
        handlerThread.start()
        handler = i6_2(handlerThread.looper)
        firebaseApp.ensureValid()
        refresher = md_2(this, firebaseApp.name)
    }
}
