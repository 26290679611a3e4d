/*
 * Runs one of eleven actions chosen by a, each casting b to the type that action needs, so a and b
 * must be paired or a ClassCastException follows. Most branches make a single call on b. Branch 4
 * walks an activity's views and attaches an event logger to those with short text. Branch 7 builds
 * track groups from the sample queues of b once every queue has a format, then notifies its
 * listeners. Until every queue has a format, branch 7 returns early and can be posted again.
 */
package androidx.camera.camera2.internal

import androidx.camera.core.VideoCapture
import androidx.camera.core.impl.DeferrableSurface
import appevents.AppEventsLifecycle
import com.facebook.internal.FetchedAppSettingsManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.torbezo.mars.mediaviewer.DFragmentCommonMediaViewer
import com.briraria.hotel_lock_sdk.Bluetooth.BluetoothManager
import fensatix.FensaTix
import logging.ErrorLogger
import viewevents.ViewCollector
import viewevents.ViewEventLogger
import viewevents.ViewIndexer
import viewhierarchy.ViewHierarchyUtils
import visibility.ViewVisibilityChecker

class t_2(@JvmField val a: Int, @JvmField val b: Any?) : Runnable {
    override fun run() {
        when (a) {
            0 ->
                (b as z_2).t()
            1 ->
                ProcessingCaptureSession.q_3.remove(b as DeferrableSurface)
            2 -> {
                val callbacks = b as v1_2
                callbacks.q(callbacks)
            }
            3 ->
                (b as VideoCapture).A()
            4 -> {
                val root = b as ViewIndexer
                if (!FensaTix.isTracked(ViewIndexer::class.java)) {
                    try {
                        // If the activity is gone or has no root view, the branch ends quietly.
                        val rootView = ViewHierarchyUtils.getRootView(root.activityReference.get()) ?: return

                        val activity = root.activityReference.get() ?: return

                        ViewCollector.collectViews(rootView).forEach { view ->

                            if (ViewVisibilityChecker.isExcluded(view)) return@forEach

                            val viewText = ViewCollector.getViewText(view)
                            // Only non-empty text of at most 300 characters qualifies: a
                            // 300-character text attaches and a 301-character text does not.
                            if (viewText.isNotEmpty() && viewText.length <= 300) {
                                ViewEventLogger.attach(
                                    view,
                                    rootView, activity.localClassName
                                )
                            }
                        }
                    } catch (e: Exception) {
                    } catch (e: Throwable) {
                        FensaTix.track(ViewIndexer::class.java, e)
                    }
                }
            }
            5 ->
                (b as AppEventsLifecycle.Task).execute()
            6 ->
                (b as FetchedAppSettingsManager.a_2).onError()
            7 -> {
                val hlsMediaPeriod = b as u5.j_2

                val manifest = hlsMediaPeriod.t

                // y is set true at the end of this branch, so any run after preparation has
                // finished returns here. A true R, a false x or a missing manifest also stops it.
                if (hlsMediaPeriod.R || hlsMediaPeriod.y ||
                    !hlsMediaPeriod.x || manifest == null
                ) return

                // Preparation finishes only once every sample queue has a format.
                hlsMediaPeriod.v.forEach { sampleStream ->
                    val storedFormat: Format? = synchronized(sampleStream) {
                        if (sampleStream.w) null else sampleStream.x
                    }
                    // This return leaves run entirely before any state has changed, so a later run
                    // can retry.
                    if (storedFormat == null) return
                }

                val sampleQueueLock = hlsMediaPeriod.l
                synchronized(sampleQueueLock) {
                    sampleQueueLock.a = false
                }

                val length = hlsMediaPeriod.v.size

                val trackGroupIsAudioVideo = BooleanArray(length)

                hlsMediaPeriod.H = manifest.h()

                val hlsSampleStreamGroups = Array(length) { group ->

                    val sampleStream = hlsMediaPeriod.v[group]

                    // The loop above returned unless every queue had a format, so this !! relies
                    // on no queue changing in between.
                    var ICY_STORED_FORMAT: Format = synchronized(sampleStream) {
                        if (sampleStream.w) null else sampleStream.x
                    }!!

                    val mimeType = ICY_STORED_FORMAT.sampleMimeType

                    val z = k6.j_2.f(mimeType) || k6.j_2.g(mimeType)

                    trackGroupIsAudioVideo[group] = z

                    // A becomes true once any group passes either k6.j_2 check on its mime type.
                    hlsMediaPeriod.A = hlsMediaPeriod.A or z

                    val icyHeaders = hlsMediaPeriod.u

                    val ICY_BITPATE_NOT_SET = -1

                    // When icy headers exist, their entries are appended to the format's metadata,
                    // or become new metadata, if k6.j_2.f accepts the mime type or w[group].b is
                    // set. The header bitrate only fills in a missing one. A format bitrate of -1
                    // with a header value of 128000 becomes 128000, while a format that already
                    // has a bitrate keeps it.
                    icyHeaders?.run {
                        if (k6.j_2.f(mimeType)
                            || hlsMediaPeriod.w[group].b
                        ) {

                            val metadata1: Metadata =
                                ICY_STORED_FORMAT.metadata?.copyWithAppendedEntries(this)
                                    ?: Metadata(this)

                            ICY_STORED_FORMAT = ICY_STORED_FORMAT.copyWithMetadata(metadata1)
                        }

                        if (k6.j_2.f(mimeType) && ICY_STORED_FORMAT.bitrate == ICY_BITPATE_NOT_SET && bitrate != ICY_BITPATE_NOT_SET)
                            ICY_STORED_FORMAT = ICY_STORED_FORMAT.copyWithBitrate(bitrate)
                    }

                    TrackGroup(ICY_STORED_FORMAT)
                }

                // L holds only when K is -1 and the manifest's h() is TIME_UNSET. B is then 7, and
                // otherwise 1.
                hlsMediaPeriod.L =
                    hlsMediaPeriod.K == -1L && manifest.h() == C.TIME_UNSET

                hlsMediaPeriod.B = if (hlsMediaPeriod.L) 7 else 1

                hlsMediaPeriod.z =
                    u5.j_2.d_2(manifest, TrackGroupArray(*hlsSampleStreamGroups), trackGroupIsAudioVideo)

                // Marks preparation done, which the early check above relies on. It then reports
                // H, manifest.c() and L to f and passes b to q.
                hlsMediaPeriod.y = true
                (hlsMediaPeriod.f as u5.k_2).k(
                    hlsMediaPeriod.H,
                    manifest.c(), hlsMediaPeriod.L
                )

                hlsMediaPeriod.q!!.d(hlsMediaPeriod)
            }
            8 ->
                (b as PlayerControlView).m()
            9 -> {

                val fragmentCommonMediaViewer = b as DFragmentCommonMediaViewer

                val startingIndex = fragmentCommonMediaViewer.startingIndex
                // A starting index of 0 leaves the pager where it is. Any other index moves the
                // pager, and failures are logged.
                if (startingIndex == 0) return

                try {
                    fragmentCommonMediaViewer.binding.apply {
                        pager.currentItem = startingIndex
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            else ->
                (b as BluetoothManager).stopScan()
        }
    }
}
