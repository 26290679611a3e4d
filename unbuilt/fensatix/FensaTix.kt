/*
 * Records objects in a weak set, so tracking does not keep them alive. When reporting is enabled,
 * it also analyzes the throwable and saves it as instrument data.
 */
package fensatix

import com.facebook.internal.instrument.InstrumentData
import diagnostics.ViewModelScopes
import sdk.FacebookSdkContext
import sdk.ReportSettings
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {

    private val trackedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    var enabled: Boolean = false

    fun track(o: Any, e: Throwable?) {
        if (!enabled) return
        trackedObjects.add(o)

        val sdk = FacebookSdkContext.instance
        if (ReportSettings.isEnabled()) {
            ViewModelScopes.analyze(e)

            InstrumentData(e, InstrumentData.Type.FensaTix).save()
        }
    }

    /**
     * Returns false for an object that was never tracked or has already been collected.
     */
    fun isTracked(o: Any): Boolean = trackedObjects.contains(o)
}
