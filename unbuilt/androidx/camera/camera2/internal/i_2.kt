/*
 * Bundles many unrelated deferred actions into one Runnable: a constructor stores a numeric kind
 * with a target and a payload, and run() casts both to the types that kind expects before
 * performing a single action. Nothing is done at construction time; all work happens when run() is
 * executed. If the stored objects do not match the kind's expected types, the casts in run() throw
 * ClassCastException. The picker constructor fixes kind to 13, which no branch names, so run()
 * falls through to the final else branch.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.util.ArrayMap
import android.util.Log
import android.util.Pair
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FetchedAppSettingsManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.offline.DownloadService
import mars.nomad.com.l2_baseview.picker.LayoutDateTimePicker
import mars.nomad.com.l2_baseview.picker.datamodel.PickerObject
import scroller.PickerScrollListener
import java.util.ArrayList
import java.util.HashSet

// kind selects which deferred action run() performs on target and payload
class i_2 : Runnable {
    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }


    val kind: Int
    val target: Any?
    val payload: Any?
    constructor(clickViewList: ArrayList<PickerObject>, layoutDateTimePicker: LayoutDateTimePicker) {
        // Because no branch of run() matches 13, these instances always take the else branch,
        // which treats payload as the item list and target as the picker.
        kind = 13
        payload = clickViewList
        target = layoutDateTimePicker
    }
    override fun run() {
        // Each branch handles one kind; any kind not listed, including 13, reaches the else branch
        // at the end.
        when (kind) {
            0 -> {
                val instance = target as z_2
                val captureConfigs = payload as List<androidx.camera.core.impl.s_2>
                // Copying the list first means only the indices that are reassigned below change.
                // Configs whose value resolves to -1 stay as the identical original objects.
                val applyAeModeQuirk = ArrayList(captureConfigs)
                for (i in captureConfigs.indices) {
                    val captureConfig = captureConfigs[i]
                    // template type for the copied config; -1 keeps the original one
                    var aeMode = 2
                    // For example, w == 3 on a FULL-level device gives 4. Otherwise, a config
                    // whose c is 5 gives -1 and is kept as is, and one whose c is -1 gives 2.
                    if (instance.w == 3 &&
                        instance.e.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                    ) {
                        aeMode = 4
                    } else if (captureConfig.c != -1) {
                        aeMode = -1
                    }
                    if (aeMode != -1) {
                        val surfaces = HashSet<Any?>()
                        androidx.camera.core.impl.n0_2.B()
                        val cameraCaptureCallbacks = ArrayList<Any?>()
                        androidx.camera.core.impl.o0_2.c()
                        surfaces.addAll(captureConfig.a)
                        val implementationOptions = androidx.camera.core.impl.n0_2.C(captureConfig.b)
                        cameraCaptureCallbacks.addAll(captureConfig.d)
                        val useRepeatingSurface = captureConfig.e
                        // The tags are read into a fresh ArrayMap, so the new config does not
                        // share the original tag bundle's map.
                        val tagMap = ArrayMap<String, Any?>()
                        val tagBundle = captureConfig.f
                        for (key in tagBundle.b()) {
                            tagMap.put(key, tagBundle.a(key))
                        }
                        val mutableTagBundle: androidx.camera.core.impl.b1_2 = androidx.camera.core.impl.o0_2(tagMap)
                        val surfaceList = ArrayList(surfaces)
                        val options = androidx.camera.core.impl.q0_2.A(implementationOptions)
                        // A second copy is taken from the intermediate bundle, so the stored b1_2
                        // has its own map as well.
                        val copiedTagMap = ArrayMap<String, Any?>()
                        for (key in mutableTagBundle.b()) {
                            copiedTagMap.put(key, mutableTagBundle.a(key))
                        }
                        val copiedTagBundle = androidx.camera.core.impl.b1_2(copiedTagMap)
                        applyAeModeQuirk[i] = androidx.camera.core.impl.s_2(
                            surfaceList,
                            options,
                            aeMode,
                            cameraCaptureCallbacks,
                            useRepeatingSurface,
                            copiedTagBundle
                        )
                    }
                }
                // The whole list, with replaced and untouched entries in their original order, is
                // handed over in one call.
                instance.s(applyAeModeQuirk)
            }
            1 -> {
                val builder = target as z_2.b_2
                val result = payload as TotalCaptureResult
                // Matching callbacks are only collected during the loop and removed afterwards, so
                // builder.a is not changed while it is being iterated.
                val callbacksToRemove: MutableSet<z_2.c_2> = HashSet()
                for (captureCallback in builder.a) {
                    if (captureCallback.a(result)) {
                        callbacksToRemove.add(captureCallback)
                    }
                }
                if (!callbacksToRemove.isEmpty()) {
                    builder.a.removeAll(callbacksToRemove)
                }
            }
            2 -> {
                val instance = target as v1_2
                val captureRequestHolder = payload as s1_2

                instance.f.q(captureRequestHolder)
            }
            3 -> {
                val instance = target as androidx.camera.camera2.internal.compat.u_2.b_2
                val cameraDevice = payload as CameraDevice

                instance.a.onOpened(cameraDevice)
            }
            4 -> {
                val instance = target as androidx.camera.core.impl.k0_2
                val event = payload as androidx.camera.core.impl.k0_2.a_2
                instance.a.i(event)
            }
            5 -> {
                val callbackHandler = target as ArrayList<Pair<GraphRequest.b_2, GraphResponse>>
                val batch = payload as h3.n_2

                // Per-request callbacks run first, each with its own response. Only after that do
                // the batch-level callbacks in batch.e each receive the whole batch.
                for (pair in callbackHandler) {
                    val callback = pair.first
                    val response = pair.second
                    callback.b(response)
                }

                for (callback in batch.e as ArrayList<h3.n_2.a_2>) {
                    callback.b(batch)
                }
            }
            6 -> {
                val key = target as String
                val value = payload as String

                val `this` = i3.m_2.a
                // When this check is true the write is skipped entirely; later failures are passed
                // to c4.a_2.a instead of propagating.
                if (c4.a_2.b(i3.m_2::class.java)) return

                try {
                    // Initialisation runs lazily, only on the first write that finds the flag
                    // unset.
                    if (!i3.m_2.d.get()) {
                        i3.m_2.a.b()
                    }
                    // A still-null store throws here. The catch below then reports it, so the
                    // key/value pair is silently not saved.
                    val sharedPreferences = i3.m_2.c
                        ?: throw UninitializedPropertyAccessException("lateinit property sharedPreferences has not been initialized")
                    sharedPreferences.edit().putString(key, value).apply()
                } catch (th: Throwable) {
                    c4.a_2.a(i3.m_2::class.java, th)
                }
            }

            7 -> {
                val `object` = payload as AppEvent
                val applicationId = target as String

                val `this` = r3.a_2.a
                if (c4.a_2.b(r3.a_2::class.java)) return

                try {
                    val remoteServiceWrapper = RemoteServiceWrapper.a
                    // The single event is wrapped in a one-element list and sent with type
                    // CUSTOM_APP_EVENTS for the given application id.
                    val list = listOf(`object`)
                    val instance = RemoteServiceWrapper.a
                    // The inner guard and catch report failures against RemoteServiceWrapper,
                    // while anything escaping them is reported against r3.a_2.
                    if (!c4.a_2.b(RemoteServiceWrapper::class.java)) {
                        try {
                            val eventType = RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS
                            instance.b(eventType, applicationId, list)
                        } catch (t: Throwable) {
                            c4.a_2.a(RemoteServiceWrapper::class.java, t)
                        }
                    }
                } catch (th: Throwable) {
                    c4.a_2.a(r3.a_2::class.java, th)
                }
            }
            8 -> {
                val handler = target as FetchedAppSettingsManager.a_2

                val `this` = FetchedAppSettingsManager.a
                handler.a()

            }
            9 -> {
                val exoPlayerImplInternal = target as w4.q_2
                val handler = payload as w4.b0_2
                try {
                    // takes the message's monitor before delivering it
                    synchronized(handler) {}
                    try {
                        handler.a.o(handler.d, handler.e)
                    } finally {
                        // This call runs in finally, so it happens whether or not delivery through
                        // o() throws.
                        handler.a(true)
                    }
                } catch (e: ExoPlaybackException) {
                    // The exception is logged and then rethrown unchecked, so the thread executing
                    // this Runnable sees the failure.
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            10 -> {
                val eventHandler = target as com.google.android.exoplayer2.audio.a_2.a_3
                val format = payload as Format

                val `this` = k6.x_2.a
                val audioSink = eventHandler.b
                audioSink.D(format)
            }
            11 -> {
                val sendMessages = target as DownloadService.a_2
                val downloadService = payload as DownloadService
                val `this` = sendMessages.b
                val startIds = `this`.k
                val Companion = DownloadService.f
            }
            12 -> {
                val messageSender = target as com.google.android.exoplayer2.video.a_2.a_3
                val format = payload as Format
                val `this` = k6.x_2.a
                val videoSink = messageSender.b
                videoSink.y(format)
            }
            else -> {
                // This branch serves kind 13 from the picker constructor and any other unlisted
                // kind.
                var clickViewPickerObject: PickerObject? = null
                val clickViewList = payload as List<PickerObject>
                val setCurrentTimeLayoutDateTimePicker = target as LayoutDateTimePicker
                try {
                    for (item in clickViewList) {
                        if (item.isSelected()) {
                            clickViewPickerObject = item
                            break
                        }
                    }
                    // The index is that of the first selected item. For example, with items [A, B
                    // selected, C selected] it is 1, so the scroller targets B.
                    val index = clickViewList.indexOf(clickViewPickerObject)
                    val smoothScroller = PickerScrollListener(setCurrentTimeLayoutDateTimePicker.getContext())
                    smoothScroller.a = index
                    // The scroll starts only when a layout manager is attached. Any exception in
                    // this branch is swallowed, leaving the list where it was.
                    setCurrentTimeLayoutDateTimePicker.layoutManager?.M0(smoothScroller)
                }catch (e: Exception){
                }
            }
        }
    }
}
