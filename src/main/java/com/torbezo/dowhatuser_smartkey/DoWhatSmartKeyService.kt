/*
 * Runs the smart-key foreground service. On Android O and later, onCreate registers a
 * high-importance notification channel and then posts an ongoing, maximum-priority notification on
 * that channel. Tapping the notification opens ActivityRoot with the action "SmartKey". On older
 * versions the service starts without a notification, and it cannot be bound.
 */
package com.torbezo.dowhatuser_smartkey

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.torbezo.mars.dowhat2020.ActivityRoot

import mars.nomad.com.global.R

import org.koin.core.KoinComponent

class DoWhatSmartKeyService: Service() , KoinComponent {
    companion object {}

    /**
     * Returning null means clients cannot bind to the service, so it can only be started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onCreate() {
        super.onCreate()
        // Any exception during setup is swallowed, so onCreate returns normally even if no
        // notification was posted.
        try {
            // The channel is created before the notification is built, because the builder refers
            // to the channel by its id.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                createNotificationChannel2()
                //여기에 메시지와 Notification을 날릴때 필요한것들을 넣어준다.
                val notificationIntent = Intent(applicationContext, ActivityRoot::class.java).apply {
                    this.action = "SmartKey"
                }
                val pendingIntent =
                    PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                // This channel id must match the one registered in createNotificationChannel2, or
                // the notification has no channel to use.
                val notification = NotificationCompat.Builder(this, "DOWHAT_SMARTKEY")
                    .apply {
                        setContentTitle("두왓")
                        setContentText("클릭해서 도어락을 오픈합니다.")
                        setPriority(NotificationCompat.PRIORITY_MAX)
                        setOngoing(true)
                        setContentIntent(pendingIntent)
                        setSmallIcon(R.mipmap.ic_launcher_foreground)
                    }.build()
                // Promotes the service to the foreground, using this notification id to identify
                // the notification.
                startForeground(19813, notification)
            }
        } catch (exc: Exception) {
        }
    }

    fun createNotificationChannel2() {
        try {
            //Oreo 버전 이상에서 백그라운드 동작중인 앱을 발견하면 사용자에게 알리기 위해 Notification을 띄워야한다. 각각의 Notification은 channel을 등록해야하며 채널별로 설정이 가능함.(설정화면에서 알임)
            val importance = NotificationManager.IMPORTANCE_HIGH
            // The channel id here is the id the notification builder in onCreate refers to.
            val notificationChannel = NotificationChannel("DOWHAT_SMARTKEY", "DoWhatSmartKey", importance).apply {
                enableLights(true)     // 불 켜질꺼냐?
                lightColor = Color.RED  // 불이 켜질때 표시될 색상
                enableVibration(true)  // vibration 효과를 사용할꺼냐?
                setDescription("DoWhatSmartKey")
            }
            (applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(notificationChannel)
        } catch (exc: Exception) {
        }
    }

}
