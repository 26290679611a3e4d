/*
 * Posts system notifications for Push records and relays Push events from producers to
 * subscribers. Both show methods build the same notification, and tapping it opens
 * targetActivityClass with the push under the "push" extra. On Android O and above, each call
 * deletes every existing channel of the app and creates a new one with a time-stamped id.
 * showNotification drops pushes whose message fails CouponFormatter.isValid, while
 * showNotificationAndCancelAll skips that check and clears the app's notifications before posting.
 * produceEvent and subscribeEvent share eventFlow, so an emitted push reaches only collectors
 * already registered.
 */
package mars.nomad.com.global

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import storage.StoragePaths

import text.validation.CouponFormatter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import logging.ErrorLogger

import mars.nomad.com.global.db.Push

/**
 * T only types the activity class used as the Intent target; context supplies services, resources
 * and strings for every call.
 */
class PushNotifier<T>(private val context: Context, private val targetActivityClass: Class<T>) {
    /**
     * With no replay and no buffer, emit waits for every current collector, and with no collector
     * the value is dropped at once.
     */
    private val eventFlow = MutableSharedFlow<Push>()

    @SuppressLint("UnspecifiedImmutableFlag")
    fun showNotification(push: Push) {
        context.run {
            try {
                // An invalid message is logged and return@run leaves the block, so nothing is
                // posted and no channel is touched.
                if (!CouponFormatter.isValid(push.message)) {
                    ErrorLogger.log(Exception("recvMsg = null\n post : $push"))
                    return@run
                }

                // The millisecond timestamp makes each channel id new; for example, notificationId
                // 7 at time 1700 gives DOWHAT_USER_NOTI_7_1700.
                val channelId = "DOWHAT_USER_NOTI_" + push.notificationId.toString()+"_"+System.currentTimeMillis()

                val intent = Intent(this, targetActivityClass)
                intent.putExtra("push", push)

                val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val builder: NotificationCompat.Builder

                builder = NotificationCompat.Builder(this, channelId)
                // Request code 0 and the same target class give every call one shared
                // PendingIntent; FLAG_UPDATE_CURRENT rewrites its push extra with this push, and
                // FLAG_IMMUTABLE stops senders from filling in the intent.
                builder.setContentIntent(PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ))
                builder.setTicker(getString(com.torbezo.mars.nsdefaultprojectsettings.R.string.app_name))
                builder.setContentTitle(getString(com.torbezo.mars.nsdefaultprojectsettings.R.string.app_name))
                builder.setContentText(push.pushMsg)
                builder.setAutoCancel(true)

                builder.setSmallIcon(R.mipmap.ic_launcher_round)
                builder.setColor(ContextCompat.getColor(this, com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat))

                val style = NotificationCompat.BigTextStyle()
                style.bigText(push.pushMsg)
                builder.setStyle(style)

                val priority: Int
                // The values 2 and -1 match NotificationCompat PRIORITY_MAX and PRIORITY_LOW;
                // below Android O, this ranks the notification in place of channel importance.
                if(!StoragePaths.isQuiet)
                    priority = 2
                else
                    priority = -1
                builder.setPriority(priority)

                builder.setDefaults(Notification.DEFAULT_LIGHTS)

                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                builder.setSmallIcon(R.mipmap.ic_launcher_dowhat)
                builder.setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher_foreground))

                // For Android Version Oreo and greater than Oreo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val cn: List<NotificationChannel>? = manager.notificationChannels

                    // Each existing channel is deleted inside its own try, so one failure still
                    // lets the rest be deleted.
                    cn?.forEach {
                        try{
                            manager.deleteNotificationChannel(it.id)
                        }catch (e:java.lang.Exception){
                            ErrorLogger.log(e)
                        }

                    }
                    // The values 4 and 3 match IMPORTANCE_HIGH and IMPORTANCE_DEFAULT; an app
                    // cannot change a channel's importance after creating it, so the fresh id lets
                    // the current quiet setting apply.
                    var importanceSys:Int=4
                    if(StoragePaths.isQuiet){
                        importanceSys=3
                    }

                    ErrorLogger.log("[20220221] PRIORITY1 : $priority, importance : $importanceSys")
                    val notificationChannel: NotificationChannel =
                        NotificationChannel(channelId, "두왓v3", importanceSys)

                    // The pattern waits 500 ms, then vibrates for 500 ms; the other show method
                    // sets no pattern.
                    notificationChannel.vibrationPattern=longArrayOf(500,500)
                    notificationChannel.enableVibration(true)
                    manager.createNotificationChannel(notificationChannel)
                }
                // The tag plus notificationId key the notification, so a later push with the same
                // id replaces this one.
                manager.notify("두왓v3", push.notificationId, builder.build())

            }catch (e:java.lang.Exception){
                // Any failure is only logged, and callers get no signal.
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * Builds the same notification as showNotification, but with no message check and no vibration
     * pattern, and cancels every earlier notification of the app before posting this one.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun showNotificationAndCancelAll(push: Push) {
        context.run {
            try {
                val channelId = "DOWHAT_USER_NOTI_" + push.notificationId.toString()+"_"+System.currentTimeMillis()

                val intent = Intent(this, targetActivityClass)
                intent.putExtra("push", push)

                val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val builder : NotificationCompat.Builder

                builder = NotificationCompat.Builder(this, channelId)
                builder.setContentIntent(PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ))
                builder.setTicker(getString(com.torbezo.mars.nsdefaultprojectsettings.R.string.app_name))
                builder.setContentTitle(getString(com.torbezo.mars.nsdefaultprojectsettings.R.string.app_name))
                builder.setContentText(push.pushMsg)
                builder.setAutoCancel(true)

                builder.setSmallIcon(R.mipmap.ic_launcher_round)
                builder.setColor(ContextCompat.getColor(this, com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat))

                val style = NotificationCompat.BigTextStyle()
                style.bigText(push.pushMsg)
                builder.setStyle(style)

                val priority: Int
                if(!StoragePaths.isQuiet) priority = 2
                else priority = -1
                builder.setPriority(priority)

                builder.setDefaults(Notification.DEFAULT_LIGHTS)

                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                builder.setSmallIcon(R.mipmap.ic_launcher_dowhat)
                builder.setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher_foreground))


                // For Android Version Oreo and greater than Oreo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val cn: List<NotificationChannel>? = manager.notificationChannels

                    cn?.forEach {
                        try{
                            manager.deleteNotificationChannel(it.id)
                        }catch (e:java.lang.Exception){
                            ErrorLogger.log(e)
                        }

                    }

                    var systemImportance = 4

                    if(StoragePaths.isQuiet){
                        systemImportance=3
                    }

                    ErrorLogger.log("[20220221] PRIORITY1 : $priority, importance : $systemImportance")

                    val notificationChannel: NotificationChannel =
                        NotificationChannel(channelId, "두왓v3", systemImportance)

                    manager.createNotificationChannel(notificationChannel)
                }
                // cancelAll runs right before notify, so every earlier notification from this app
                // is removed and only the one just posted is shown.
                manager.cancelAll()
                manager.notify("두왓v3", push.notificationId, builder.build())

            }catch (e:java.lang.Exception){
                ErrorLogger.log(e)
            }
        }
    }

    fun produceEvent(push: Push) {
        // Each call starts its own coroutine, so emit's wait for collectors never blocks the
        // caller; the order of two quick calls is not fixed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                eventFlow.emit(push)
            }catch (e:java.lang.Exception){
                ErrorLogger.log(e)
            }
        }
    }

    fun subscribeEvent(onEvent: (Push) -> Unit) {
        // The launch argument replaces Dispatchers.IO, so onEvent runs on the main thread; collect
        // never ends, and each call adds one more collector.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.Main) {
            eventFlow.collect {
                onEvent(it)
            }
        }
    }
}
