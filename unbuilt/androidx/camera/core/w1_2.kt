/*
 * Runs one of several actions chosen by id. These include closing a surface view's pending closer,
 * flushing an events queue or running an indexing task under FensaTix guards, single delegating
 * calls, setting a dialog's window animation and, for every other id, a cleanup loop. The loop
 * scans the queue's connections under its lock. It evicts and closes the entry idle longest once
 * that entry passes keepAliveNanos or idle entries exceed maxIdleConnections. Otherwise it waits
 * until an eviction could next be due, and it returns when nothing is left to watch.
 */
package androidx.camera.core

import com.facebook.appevents.FlushReason
import com.google.android.exoplayer2.offline.DownloadService
import com.briraria.hotel_lock_sdk.Bluetooth.BluetoothManager
import common.AttributionTask
import fensatix.FensaTix
import events.AppEventsQueue
import indexing.IndexingTask
import mars.nomad.com.l4_dialog.R
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import pool.CleanupEntry
import pool.CleanupQueue
import session.SessionCloser
import sockets.SocketUtil

class w1_2(
    @JvmField val id: Int,
    @JvmField val target: Any?
) : Runnable {

    override fun run() {
        // Id 0 and any value above 7 go to the cleanup loop, which blocks this thread until it
        // returns.
        when (id) {
            1 -> {
                val surfaceViewImplementation = target as androidx.camera.view.d_2
                val sessionCloser = surfaceViewImplementation.g
                if (sessionCloser != null) {
                    (sessionCloser as SessionCloser).close()
                    surfaceViewImplementation.g = null
                }
            }
            2 -> {
                val flushReason = target as FlushReason
                // While AppEventsQueue is tracked by FensaTix the flush is skipped, and any
                // throwable from it goes to track instead of escaping run.
                if (!FensaTix.isTracked(AppEventsQueue::class.java)) {
                    try {
                        AppEventsQueue.flush(flushReason)
                    } catch (th: Throwable) {
                        FensaTix.track(AppEventsQueue::class.java, th)
                    }
                }
            }
            3 -> {
                val indexingTask = target as IndexingTask
                if (!FensaTix.isTracked(IndexingTask::class.java)) {
                    try {
                        indexingTask.execute()
                    } catch (th2: Throwable) {
                        FensaTix.track(IndexingTask::class.java, th2)
                    }
                }
            }
            4 -> AttributionTask.upload(target as AttributionTask)
            5 -> (target as DownloadService.b_2).a()
            6 -> BluetoothManager.triggerTimeOut(target as BluetoothManager)
            7 -> {
                val baseDialogFragment = target as BaseDialogFragment
                // Any exception while reaching the window is swallowed, so the dialog keeps its
                // current animation.
                try {
                    val dialog = baseDialogFragment.dialog
                    if (dialog != null) {
                        val dialogInstance = dialog.window
                        if (dialogInstance != null) {
                            dialogInstance.setWindowAnimations(
                                if (baseDialogFragment.animType == 1) {
                                    R.style.DialogAnimationBottom
                                } else {
                                    R.style.DialogAnimationLeft
                                }
                            )
                        }
                    }
                } catch (exception: Exception) {
                }
            }
            else -> {
                val cleanupQueue = target as CleanupQueue
                while (true) {
                    // Taking one timestamp per pass means every idle age in the scan is measured
                    // against the same instant.
                    val j2 = System.nanoTime()
                    var jCleanup: Long
                    var connectionToClose: CleanupEntry? = null
                    synchronized(cleanupQueue) {
                        // Starting at Long.MIN_VALUE lets the first idle entry become the eviction
                        // candidate.
                        var longRef: Long = Long.MIN_VALUE
                        var connection3: CleanupEntry? = null
                        var idleCount = 0
                        var inUseCount = 0
                        for (connection2 in cleanupQueue.connections) {
                            // entries that still have allocations are not candidates for eviction
                            if (cleanupQueue.countAllocations(connection2, j2) > 0) {
                                inUseCount = inUseCount + 1
                                continue
                            }
                            idleCount = idleCount + 1
                            val longConnection = j2 - connection2.lastAccess
                            if (longConnection > longRef) {
                                connection3 = connection2
                                longRef = longConnection
                            }
                        }

                        val keepAliveDurationNs = cleanupQueue.keepAliveNanos
                        // Example: with keepAliveNanos of 300 s, a longest idle time of 100 s and
                        // 2 idle entries against a max of 5, the loop waits 200 s. An idle age of
                        // 300 s, or a sixth idle entry, causes an eviction instead.
                        if (longRef < keepAliveDurationNs && idleCount <= cleanupQueue.maxIdleConnections) {
                            if (idleCount > 0) {
                                jCleanup = keepAliveDurationNs - longRef
                            } else {
                                if (inUseCount > 0) {
                                    jCleanup = keepAliveDurationNs
                                } else {
                                    // With no entries at all, cleanupRunning is cleared and -1
                                    // ends the loop.
                                    cleanupQueue.cleanupRunning = false
                                    jCleanup = -1L
                                }
                            }
                        } else {
                            cleanupQueue.connections.remove(connection3!!)
                            connectionToClose = connection3
                            // A value of 0 makes the loop rescan at once, so several expired
                            // entries are evicted, one per pass.
                            jCleanup = 0L
                        }
                    }
                    // The socket is closed after the lock is released, so closing never holds the
                    // queue's monitor.
                    connectionToClose?.let { SocketUtil.closeQuietly(it.socket) }
                    if (jCleanup != -1L) {
                        if (jCleanup > 0L) {
                            // The nanoseconds are split for wait, so 1,500,000 ns becomes 1 ms
                            // plus 500,000 ns.
                            val j3 = jCleanup / 1000000L
                            val j4 = jCleanup - (j3 * 1000000L)
                            synchronized(cleanupQueue) {
                                // wait releases the monitor while sleeping. An interrupt is
                                // swallowed and the loop simply rescans.
                                try {
                                    (cleanupQueue as java.lang.Object).wait(j3, j4.toInt())
                                } catch (e: InterruptedException) {
                                }
                            }
                        }
                    } else return
                }
            }
        }
    }
}
