/*
 * Builds and caches one measurement connector per process, reads an instance id from a flag
 * supplier, and turns an HTTP response body into a string. All three roles live in one class, and
 * the companion exposes a separate instance for each role.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.AppInstance
import com.google.android.gms.internal.measurement.FlagSupplier
import com.google.android.gms.internal.measurement.MeasurementClient
import com.google.android.gms.measurement.internal.FlagRegistry
import com.google.android.gms.measurement.internal.InstanceIdProvider
import components.DependencyContainer
import components.InstanceFactory
import connector.MeasurementConnector
import connector.SubscriptionHandler
import events.EventSubscriber
import kotlin.jvm.internal.NullChecks
import okhttp3.ResponseBody
import retrofit2.Converter

// One implementation shared by the component factory, the instance id provider and the response converter.
class AnalyticsComponents : InstanceFactory, InstanceIdProvider, Converter<ResponseBody, String> {
    /**
     * Gets the app, context and event publisher from the container and checks each, then creates
     * the connector at most once under double-checked locking, so concurrent callers receive the
     * same object.
     */
    override fun create(container: DependencyContainer): Any? {
        val app = container.get(AppInstance::class.java)
        val context = container.get(Context::class.java)
        val publisher = container.get(EventSubscriber::class.java)
        NullChecks.checkNotNull(app)
        NullChecks.checkNotNull(context)
        NullChecks.checkNotNull(publisher)
        NullChecks.checkNotNull(context.applicationContext)
        if (MeasurementConnector.instance == null) {
            synchronized(MeasurementConnector::class.java) {
                if (MeasurementConnector.instance == null) {
                    val bundle = Bundle(1)
                    app.ensureActive()
                    // Only the app named "[DEFAULT]" subscribes the publisher and copies its
                    // data-collection default into the bundle. Other apps build the client with an
                    // empty bundle.
                    if ("[DEFAULT]" == app.name) {
                        publisher.subscribe({ it.run() }, SubscriptionHandler.instance)
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled())
                    }
                    MeasurementConnector.instance =
                        MeasurementConnector(MeasurementClient.getInstance(context, bundle).api)
                }
            }
        }
        return MeasurementConnector.instance
    }

    override fun getAppInstanceId(): Any? {
        val registeredFlags = FlagRegistry.flags
        return FlagSupplier.instance.get().flagValue()
    }

    /**
     * Reads the whole body into memory. OkHttp lets a body be consumed only once.
     */
    override fun convert(value: ResponseBody): String {
        return value.string()
    }

    /**
     * Each role gets its own instance, even though the class holds no per-instance state.
     */
    companion object {
        @JvmField
        val componentFactory = AnalyticsComponents()

        @JvmField
        val instanceIdProvider = AnalyticsComponents()

        @JvmField
        val responseConverter = AnalyticsComponents()
    }
}
