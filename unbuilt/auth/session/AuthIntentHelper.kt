/*
 * Holds the one shared receiver registration used by the auth session code, and reads a zze from
 * an intent extra. The registered flag and receiver field are set by
 * ProcessDeathHelper.registerAuthResultReceiver, and unregisterReceiver resets them together.
 */
package auth.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import broadcast.LocalBroadcaster
import com.google.android.gms.internal.firebase_auth_api.zzxv
import com.google.firebase.auth.zze
import parcel.ParcelExtras

class AuthIntentHelper {

    @JvmField var registered = false
    @JvmField var receiver: BroadcastReceiver? = null

    companion object {
        @JvmField var instance: AuthIntentHelper? = null

        /**
         * instance must already exist. ProcessDeathHelper's constructor creates it.
         */
        @JvmStatic
        fun unregisterReceiver(context: Context) {
            instance!!.registered = false
            val receiver = instance!!.receiver
            if (receiver != null) {
                LocalBroadcaster.getInstance(context).unregister(receiver)
            }
            instance!!.receiver = null
        }

        @JvmStatic
        fun getVerifyAssertionRequest(intent: Intent): zze {
            // The intent must carry this extra, or the non-null assertion below throws.
            val verifyAssertionRequest =
                ParcelExtras.readFromIntent<zzxv>(
                    intent,
                    "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST",
                    zzxv.CREATOR
                )
            verifyAssertionRequest!!.zze(true)
            return zze.zzc(verifyAssertionRequest)
        }
    }
}
