/*
 * Writes the app name, user uid and last status to one private SharedPreferences file, and guards
 * registration of the auth result receiver. The shared instance reuses SavedStateStore's instance
 * and AuthIntentHelper's instance, and creates the latter if it is absent. clearState passes that
 * same file to SavedStateStore.clear. registerAuthResultReceiver registers at most one receiver at
 * a time, using the shared helper's flag. AuthIntentHelper.unregisterReceiver resets that flag.
 */
package auth.session

import android.app.Activity
import android.content.Context
import android.content.IntentFilter

import broadcast.LocalBroadcaster
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import tasks.ResultSource

class ProcessDeathHelper {

    @JvmField val receiverHolder: AuthIntentHelper
    @JvmField val store: SavedStateStore

    init {
        store = SavedStateStore.instance
        // Creates the helper once, so this class and AuthIntentHelper's static methods work on the
        // same flag and receiver.
        if (AuthIntentHelper.instance == null) {
            AuthIntentHelper.instance = AuthIntentHelper()
        }
        receiverHolder = AuthIntentHelper.instance!!
    }

    fun clearState(context: Context) {
        SavedStateStore.clear(
            context.getSharedPreferences(
                "com.google.firebase.auth.internal.ProcessDeathHelper",
                Context.MODE_PRIVATE,
            )
        )
    }

    /** Returns false when a receiver is already registered. */
    fun registerAuthResultReceiver(
        activity: Activity,
        taskSource: ResultSource<AuthResult>?,
        firebaseAuth: FirebaseAuth?,
        firebaseUser: FirebaseUser?,
    ): Boolean {
        val helper = receiverHolder
        if (!helper.registered) {
            val receiver = AuthResultReceiver(helper, activity, taskSource, firebaseAuth, firebaseUser)
            // The receiver is stored before registering, so AuthIntentHelper.unregisterReceiver
            // can find it and remove it.
            helper.receiver = receiver
            LocalBroadcaster.getInstance(activity)
                .register(receiver, IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"))
            // The flag is set only after register returns. If register throws, registered stays
            // false.
            helper.registered = true
            return true
        }
        return false
    }

    companion object {
        /**
         * Created when the companion initializes, so its init runs once and sets
         * AuthIntentHelper.instance if needed.
         */
        @JvmField val instance = ProcessDeathHelper()

        @JvmStatic
        fun saveState(context: Context, firebaseAuth: FirebaseAuth, firebaseUser: FirebaseUser) {
            val edit =
                context
                    .getSharedPreferences(
                        "com.google.firebase.auth.internal.ProcessDeathHelper",
                        Context.MODE_PRIVATE,
                    )
                    .edit()
            val app = firebaseAuth.a
            app.ensureValid()
            edit.putString("firebaseAppName", app.name)
            edit.putString("firebaseUserUid", firebaseUser.getUid())
            // commit writes synchronously, so both values are stored when this returns.
            edit.commit()
        }

        @JvmStatic
        fun saveStatus(context: Context, status: Status) {
            val edit =
                context
                    .getSharedPreferences(
                        "com.google.firebase.auth.internal.ProcessDeathHelper",
                        Context.MODE_PRIVATE,
                    )
                    .edit()
            edit.putInt("statusCode", status.statusCode)
            edit.putString("statusMessage", status.getStatusMessage())
            // The timestamp records when the status was saved, in milliseconds since the epoch.
            edit.putLong("timestamp", System.currentTimeMillis())
            edit.commit()
        }
    }
}
