/*
 * Adapts one object to several callback interfaces. The constructor value d is the real target of
 * each callback, and c picks a branch where one interface serves more than one target. Each method
 * casts d to the type its callback expects, so c and d must be paired correctly or a
 * ClassCastException follows. The file callback reads a weights file into named tensors, renames
 * them, builds ModelRules and registers one result for each entry in d. The other callbacks
 * forward to camera, scroll, refresh and click handlers.
 */
package androidx.camera.camera2.internal

import android.content.Context
import androidx.camera.core.CameraX
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callback.ActionCallback
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.torbezo.dowhatuser_promotion.p1_group.DFragmentPromotionGroup
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.DFragmentFrCategory
import com.torbezo.mars.dowhatuser_stamp.ui.fragment.FragmentStampMain
import com.torbezo.mars.mediaviewer.adapter.AdapterMediaViewer
import fensatix.FensaTix
import logging.ErrorLogger
import ml.ModelLoader
import ml.ModelRules
import ml.ModelTensor
import util.ConfigurationProvider
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import org.json.JSONObject

class s_2(@JvmField val c: Int, @JvmField val d: Any?) :
    CallbackToFutureAdapter.Resolver<Any?>, ConfigurationProvider, FileDownloadTask.a_2,
    NestedScrollView.b_2,
    SwipeRefreshLayout.f_2, ActionCallback {
    /**
     * With c equal to 1, d is the application context and the argument is a CameraX instance. The
     * shared provider f stores that instance in e before b_2.a runs, and the provider itself is
     * returned. Any other c treats d as a view controller, marks its stream STREAMING and returns
     * null.
     */
    override fun apply(context: Any?): Any? {
        return when (c) {
            1 -> {

                val appContext = d as Context
                val provider = androidx.camera.lifecycle.e_2.f
                provider.e = context as CameraX?

                androidx.camera.core.impl.utils.b_2.a(appContext)

                provider
            }
            else -> {
                val previewViewController = d as androidx.camera.view.a_2
                previewViewController.a(PreviewView.StreamState.STREAMING)
                null
            }
        }


    }

    /**
     * Posts an n_2 task carrying the completer onto the controller's executor c, so the future
     * completes from that executor. The returned string only labels the future for debugging.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        val camera2CameraController = d as z_2
        camera2CameraController.c.execute(n_2(1, camera2CameraController, completer))

        return "updateSessionConfigAsync"
    }

    override fun d() {
        val adapterView = d as AdapterMediaViewer
        try {
            adapterView.onMediaClick.invoke(Unit)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * When c is 5, the category fragment is refreshed with no guard, so its exceptions reach the
     * caller. Every other c refreshes the stamp fragment and logs any failure.
     */
    override fun f() {
        when (c) {
            5 -> {
                val fragmentFrResultStore = d as DFragmentFrCategory
                fragmentFrResultStore.refresh()
            }
            else -> {
                val fragmentStampMain = d as FragmentStampMain
                try {
                    fragmentStampMain.refresh()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
    }

    override fun a(file: File) {
        val slaves = d as List<ModelManager.a_2>

        // Weights file: 4-byte little-endian JSON length, JSON of tensor shapes by name, then the float data.
        var modelTensors: HashMap<String, ModelTensor>? = null
        if (!FensaTix.isTracked(ModelLoader::class.java)) {
            try {
                val stream = FileInputStream(file)
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // A file shorter than 4 bytes, or one whose declared JSON length runs past the
                // end, leaves modelTensors null. For example, a JSON length of 20 puts the first
                // tensor's floats at byte 24.
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = header.int
                    var offset = jsonLength + 4
                    if (available >= offset) {
                        val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                        val names = json.names()
                        val keys = Array<String?>(names.length()) { names.getString(it) }
                        // Names are sorted, so the tensor data must sit in the file in ascending
                        // name order, with each tensor taking the bytes right after the previous
                        // one.
                        keys.sort()
                        val tensors = HashMap<String, ModelTensor>()
                        var complete = true
                        for (name in keys) {
                            if (name == null) continue
                            val shapeArray = json.getJSONArray(name)
                            val shape = IntArray(shapeArray.length())
                            var count = 1
                            for (i in shape.indices) {
                                shape[i] = shapeArray.getInt(i)
                                count *= shape[i]
                            }
                            // Each element is a 4-byte float. A shape of [2, 3] gives count 6 and
                            // 24 bytes, so a tensor starting at offset 24 ends at 48. An empty
                            // shape keeps count at 1 and reads one float.
                            val byteCount = count * 4
                            val end = offset + byteCount
                            // If one tensor runs past the end, the whole set is dropped rather
                            // than keeping the tensors read so far.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val data = ByteBuffer.wrap(bytes, offset, byteCount)
                            data.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = ModelTensor(shape)
                            data.asFloatBuffer().get(tensor.data, 0, count)
                            tensors[name] = tensor
                            offset = end
                        }
                        if (complete) modelTensors = tensors
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                FensaTix.track(ModelLoader::class.java, e)
            }
        }

        // Names present in keyMapping are renamed and all others keep their name. A mapping entry
        // with a null value makes the whole result null. If two names land on the same key, the
        // tensor visited last in HashMap iteration order wins.
        val modelTensorsMapped: HashMap<String, ModelTensor>? = modelTensors?.let { tensors ->
            val mapped = HashMap<String, ModelTensor>()
            val keyMapping = if (!FensaTix.isTracked(ModelRules::class.java)) {
                try {
                    ModelRules.keyMapping
                } catch (e: Throwable) {
                    FensaTix.track(ModelRules::class.java, e)
                    null
                }
            } else {
                null
            }
            for ((name, tensor) in tensors) {
                var key = name
                if (keyMapping != null && keyMapping.containsKey(name)) {
                    key = keyMapping[name] ?: return@let null
                }
                mapped[key] = tensor
            }
            mapped
        }

        var modelRules1: ModelRules?

        if (modelTensorsMapped == null) modelRules1 = null
        else {
            // A constructor failure counts as no rules, so nothing is registered below.
            modelRules1 = try {
                ModelRules(modelTensorsMapped, null)
            } catch (e: Exception) {
                null
            }
        }

        if (modelRules1 != null) {
            for (s in slaves) {
                // Each entry is passed to i.b with its own c, a key of the form a_d_rule built
                // from its own fields, and a b_2 that pairs it with the shared ModelRules.
                val key = "${s.a}_${s.d}_rule"
                ModelManager.a_2.i.b(
                    s.c,
                    key,
                    androidx.camera.lifecycle.b_2(s, modelRules1)
                )
            }
        }
    }

    /**
     * The app bar gets elevation 4 once the scroll position passes 8 and goes flat at 8 or below.
     * loadData(false) runs only when i exactly equals the child height minus the view height: a
     * 1200-pixel child in an 800-pixel view triggers it at 400. A null view makes that target 0.
     */
    override fun g(view: NestedScrollView?, i: Int) {
        val dFragmentClubList = d as DFragmentPromotionGroup
        try {
            with(dFragmentClubList.binding) {
                appBar.elevation = if (i > 8) 4.0F else 0.0F
                if (i == (view?.getChildAt(0)?.measuredHeight ?: 0) - (view?.measuredHeight ?: 0)) dFragmentClubList.loadData(
                    false
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
