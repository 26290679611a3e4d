/*
 * Runs one of many unrelated actions, chosen by the integer a when run() is called. b_5 and c are
 * that action's two arguments; they are stored untyped and cast inside the chosen branch, so a
 * value of a paired with the wrong argument types makes run() fail with ClassCastException. The
 * actions include detaching camera use cases and closing the camera when none stay attached, and
 * starting or cancelling a preview stream as camera state changes. Others record which optional
 * SDK classes are present, query purchase history and scroll a picker to its selected item. Each
 * branch acts only on the objects it was given, and the instance keeps no state between runs.
 */
package androidx.camera.camera2.internal

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.CameraInternal
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.recyclerview.widget.RecyclerView
import billing.PurchaseHistoryManager
import consumer.SurfaceResultConsumer
import decoder.DecoderCounterSet
import dispatch.ListenerRegistry
import events.EventLogger
import futures.FutureChainer
import futures.FutureUtils
import java.util.Collections
import loading.LoadTask
import mars.nomad.com.l2_baseview.picker.LayoutDateTimePicker
import mars.nomad.com.l2_baseview.picker.datamodel.PickerObject
import preview.RequestCompletionListener
import preview.StreamingCallback
import preview.StreamingFunction
import preview.StreamingResolver
import fensatix.FensaTix
import scrolling.PickerScrollListener
import settings.FlushConfig
import suggest.EventPredictor
import util.ValueChecks

class w_2(
    @JvmField val a: Int,
    @JvmField val b_5: Any?,
    @JvmField val c: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Values 0 through 15 each have their own branch; any other value falls to the last
        // branch, which treats b_5 as a PickerObject list and c as the picker.
        when (a) {
            0 -> {
                (b_5 as androidx.camera.core.impl.g_2).c(c as CameraCaptureFailure?)
            }

            1 -> {
                val camera = b_5 as Camera2CameraImpl
                // c may be null, and the string template then prints "null" in the message.
                val useCaseId = c as String?
                camera.o("Use case $useCaseId INACTIVE", null)
                camera.a_7.c(useCaseId)
                camera.E()
            }

            2 -> {
                val camera = b_5 as Camera2CameraImpl
                val useCaseInfos = c as Collection<Camera2CameraImpl.f_2>
                // detachedIds collects only the ids that were actually removed in this pass, and
                // it decides whether anything after the loop runs.
                val detachedIds = ArrayList<Any?>()
                var trackedUseCaseDetached = false
                for (useCaseInfo in useCaseInfos) {
                    val attachInfo = camera.a_7.b
                    val id = useCaseInfo.c()
                    // An id is removed only when a_7.b contains it and its entry's b flag is true;
                    // missing ids, repeated ids and entries with the flag false are left alone.
                    if (attachInfo.containsKey(id) && (attachInfo[id] as androidx.camera.core.impl.d1_2.a_2).b) {
                        camera.a_7.b.remove(useCaseInfo.c())
                        detachedIds.add(useCaseInfo.c())
                        // This compares the exact class, so a subclass of i1_2 does not set the
                        // flag.
                        if (useCaseInfo.d() == androidx.camera.core.i1_2::class.java) {
                            trackedUseCaseDetached = true
                        }
                    }
                }
                // When no id was removed, the branch ends without touching the camera's state.
                if (detachedIds.isNotEmpty()) {
                    camera.o("Use cases [" + TextUtils.join(", ", detachedIds) + "] now DETACHED for camera", null)
                    if (trackedUseCaseDetached) {
                        camera.h.h.javaClass
                    }
                    camera.e()
                    if (camera.a_7.b().isEmpty()) {
                        // No use case is attached any more, so the camera gets closed
                        camera.h.h()
                        camera.y()
                        camera.h.r(false)
                        camera.m = camera.t()
                        camera.o("Closing camera.", null)
                        // What happens next depends on the current state. PENDING_OPEN returns
                        // straight to INITIALIZED and OPENED moves to CLOSING. OPENING and
                        // REOPENING move to CLOSING and call p() only when camera.i.a() returned
                        // true. Every other state leaves the camera as it is.
                        when (camera.e) {
                            Camera2CameraImpl.InternalState.PENDING_OPEN -> {
                                x0_2.U(null, camera.k == null)
                                camera.z(Camera2CameraImpl.InternalState.INITIALIZED)
                            }
                            Camera2CameraImpl.InternalState.OPENED -> {
                                camera.z(Camera2CameraImpl.InternalState.CLOSING)
                                camera.m()
                            }
                            Camera2CameraImpl.InternalState.OPENING,
                            Camera2CameraImpl.InternalState.REOPENING -> {
                                // The result is read before the state changes to CLOSING, and the
                                // call to p() depends on it.
                                val cancelled = camera.i.a()
                                camera.z(Camera2CameraImpl.InternalState.CLOSING)
                                if (cancelled) {
                                    x0_2.U(null, camera.s())
                                    camera.p()
                                }
                            }
                            else -> {
                                camera.o("close() ignored due to being in state: " + camera.e, null)
                            }
                        }
                    } else {
                        // Some use cases are still attached, so the camera is not closed; v() runs
                        // only when the state is OPENED.
                        camera.E()
                        camera.y()
                        if (camera.e == Camera2CameraImpl.InternalState.OPENED) {
                            camera.v()
                        }
                    }
                }
            }

            3 -> {
                val availabilityCallback = b_5 as androidx.camera.camera2.internal.compat.a0_2.a_2
                val cameraId = c as String
                availabilityCallback.b.onCameraUnavailable(cameraId)
            }

            4 -> {
                val capture = b_5 as androidx.camera.core.v_2
                val image = c as androidx.camera.core.a1_2
                val size = Size(image.width, image.height)
                // Only the first key the iterator yields is used; an empty key set makes next()
                // throw NoSuchElementException.
                val key = capture.f.a().b().iterator().next() as String
                val value = capture.f.a().a(key) as Int
                val info = capture.f
                val proxy = androidx.camera.core.q1_2(image, size, info)
                // f is cleared only after its value has been kept in info and wrapped in proxy, so
                // the bundle still carries it.
                capture.f = null
                val values = Collections.singletonList(value)
                val bundle = androidx.camera.core.r1_2(values, key)
                bundle.c(proxy)
                capture.b.c(bundle)
            }

            5 -> {
                val resultConsumer = b_5 as SurfaceResultConsumer
                val surface = c as Surface
                resultConsumer.accept(androidx.camera.core.h_2(surface, 4))
            }

            6 -> {
                val observer = b_5 as androidx.camera.core.impl.k0_2.a_2
                val result = c as androidx.camera.core.impl.k0_2.b_2
                // The branch does nothing unless observer.a.get() returns true.
                if (observer.a.get()) {
                    val error = result.b
                    val stateTarget = observer.b
                    // A result whose b is non-null is handled in the else branch below, which
                    // cancels any pending stream future and sets IDLE.
                    if (error == null) {
                        if (error != null) {
                            throw IllegalStateException("Result contains an error. Does not contain a value.")
                        }
                        val controller = stateTarget as androidx.camera.view.a_2
                        val state = result.a as CameraInternal.State
                        // CLOSING, CLOSED, RELEASING and RELEASED go to the else branch. Other
                        // states pass this test, but they start nothing unless they are OPENING,
                        // OPEN or PENDING_OPEN.
                        if (state != CameraInternal.State.CLOSING
                            && state != CameraInternal.State.CLOSED
                            && state != CameraInternal.State.RELEASING
                            && state != CameraInternal.State.RELEASED
                        ) {
                            // controller.f stops a second chain from starting. For example,
                            // OPENING followed by OPEN starts the chain only once, because f is
                            // set true after the first start.
                            if ((state == CameraInternal.State.OPENING
                                        || state == CameraInternal.State.OPEN
                                        || state == CameraInternal.State.PENDING_OPEN) && !controller.f
                            ) {
                                controller.a(PreviewView.StreamState.IDLE)
                                val outputs = ArrayList<Any?>()
                                val cameraInfo = controller.a
                                // The chain runs the StreamingResolver callback future, then
                                // StreamingFunction asynchronously, then the s_2(2, controller)
                                // transform, each on x0_2.e0(). The final future is kept in
                                // controller.e so that a later close or error can cancel it.
                                val future = FutureUtils.transform(
                                    FutureChainer.from(
                                        CallbackToFutureAdapter.a(StreamingResolver(controller, cameraInfo, outputs))
                                    ).transformAsync(StreamingFunction(controller), x0_2.e0()),
                                    s_2(2, controller),
                                    x0_2.e0()
                                )
                                controller.e = future
                                FutureUtils.addCallback(
                                    future,
                                    StreamingCallback(controller, outputs, cameraInfo),
                                    x0_2.e0()
                                )
                                controller.f = true
                            }
                        } else {
                            controller.a(PreviewView.StreamState.IDLE)
                            // f is reset and the stored future cancelled only when a stream had
                            // been started. cancel(false) does not interrupt a task that is
                            // already running, and IDLE has been set in every case.
                            if (controller.f) {
                                controller.f = false
                                val future = controller.e
                                if (future != null) {
                                    future.cancel(false)
                                    controller.e = null
                                }
                            }
                        }
                    } else {
                        val controller = stateTarget as androidx.camera.view.a_2
                        val future = controller.e
                        if (future != null) {
                            future.cancel(false)
                            controller.e = null
                        }
                        controller.a(PreviewView.StreamState.IDLE)
                    }
                }
            }

            7 -> {
                val implementation = b_5 as androidx.camera.view.e_2
                val surfaceRequest = c as SurfaceRequest?
                val currentRequest = implementation.h
                // The comparison is by identity, so a completion for an older request leaves h and
                // g of a newer one in place.
                if (currentRequest != null && currentRequest === surfaceRequest) {
                    implementation.h = null
                    implementation.g = null
                }
                val listener = implementation.l
                // The listener is called and cleared whether or not the request matched, so a
                // later run does not call it again unless a new one is set.
                if (listener != null) {
                    (listener as RequestCompletionListener).a()
                    implementation.l = null
                }
            }

            8 -> {
                val logger = b_5 as EventLogger
                // c is only passed to ValueChecks.verify; the flush does not use it.
                ValueChecks.verify(c)
                logger.flush()
            }

            9 -> {
                val applicationContext = b_5 as Context
                val logger = c as FlushConfig

                // Records which optional SDK kits are present and logs it when the set changes
                val params = Bundle()
                val components = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                // This array is parallel to components: index i of each array belongs together,
                // and i is also that entry's bit position in bitmask.
                val paramStrings = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                var bitmask = 0
                for (i in 0 until components.size) {
                    val component = components[i]
                    val paramString = paramStrings[i]
                    try {
                        Class.forName(component)
                        params.putInt(paramString, 1)
                        // Only classes that load set their bit. For example, if only entries 0 and
                        // 9 are found, bitmask = 1 + 512 = 513 and params holds core_lib_included
                        // and billing_client_lib_included set to 1.
                        bitmask = bitmask or (1 shl i)
                    } catch (_: ClassNotFoundException) {
                    }
                }
                val preferences = applicationContext.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )
                // A missing key reads as 0, so a first run that finds no class logs nothing. Any
                // change in the set, including classes that have gone missing, stores the new mask
                // and logs the event once.
                val previousBitmask = preferences.getInt("kitsBitmask", 0)
                if (previousBitmask != bitmask) {
                    preferences.edit().putInt("kitsBitmask", bitmask).apply()
                    // The bundle carries entries only for the classes that were found; absent ones
                    // are not written as 0.
                    logger.logEvent("fb_sdk_initialize", params)
                }
            }

            10 -> {
                val purchaseHistoryManager = b_5 as PurchaseHistoryManager
                val queryPurchaseHistoryRunnable = c as Runnable

                // Skipped while FensaTix tracks this class. Any throwable is handed to
                // FensaTix instead of propagating.
                if (!FensaTix.isTracked(PurchaseHistoryManager::class.java)) {
                    try {
                        // The pending ids are copied into a new ArrayList, so the callee gets a
                        // snapshot instead of the manager's own collection.
                        purchaseHistoryManager.queryDetails(
                            ArrayList(purchaseHistoryManager.pendingIds),
                            queryPurchaseHistoryRunnable
                        )
                    } catch (throwable: Throwable) {
                        FensaTix.handleThrowable(PurchaseHistoryManager::class.java, throwable)
                    }
                }
            }

            11 -> {
                val queriedEvent = b_5 as String
                val buttonText = c as String
                EventPredictor.processEvent(queriedEvent, buttonText, FloatArray(0))
            }

            12 -> {
                val heartbeat = b_5 as com.facebook.login.g_2
                val bundle = c as Bundle

                // This uses the same guard as branch 10: the call is skipped while the class is
                // tracked, and any throwable goes to FensaTix.handleThrowable instead of escaping
                // run().
                if (!FensaTix.isTracked(com.facebook.login.g_2::class.java)) {
                    try {
                        heartbeat.b.b(bundle, "fb_mobile_login_heartbeat")
                    } catch (throwable: Throwable) {
                        FensaTix.handleThrowable(com.facebook.login.g_2::class.java, throwable)
                    }
                }
            }

            13 -> {
                val eventDispatcher = b_5 as com.google.android.exoplayer2.audio.a_2.a_3
                val counters = c as DecoderCounterSet
                eventDispatcher.b.d(counters)
            }

            14 -> {
                val finisher = b_5 as LoadTask.Finisher
                val task = c as LoadTask
                finisher.finish(task)
            }

            15 -> {
                val listenerHolder = b_5 as ListenerRegistry.DecoderListener
                val event = c as ListenerRegistry.DecoderEvent
                // A released holder drops the event, so a listener released before this runnable
                // executes is not called.
                if (!listenerHolder.released) {
                    event.invoke(listenerHolder.listener)
                }
            }

            else -> {
                val objectList = b_5 as List<PickerObject>
                val pickerView = c as LayoutDateTimePicker
                // Any Exception inside this try is swallowed, so this part never throws out of
                // run(); the casts above the try can still throw.
                try {
                    // Scrolls the picker so that the selected item comes into view
                    val selectedObject = objectList.firstOrNull { it.isSelected }
                    // If no item is selected, selectedObject is null and indexOf returns -1, and
                    // that value is stored as the target position unchanged.
                    val pos = objectList.indexOf(selectedObject)
                    val pickerScrollListener: RecyclerView.v_2 = PickerScrollListener(pickerView.context)
                    pickerScrollListener.a = pos
                    pickerView.pickerLayoutManager?.M0(pickerScrollListener)
                } catch (e: Exception) {
                    // Scroll failures are ignored
                }
            }
        }
    }
}
