/*
 * Base for calls that run against a client and complete a CompletionSource, optionally declaring
 * required features. Builder checks that an executor is set before creating a BuiltFeatureCall.
 */
package app.connection

import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.a_2
import app.internal.u_2
import tasks.CompletionSource

abstract class FeatureCall<A : a_2.b_2, ResultT> {
    val features: Array<Feature>?
    val featuresRequired: Boolean

    @Deprecated("Deprecated")
    constructor() {
        this.features = null
        this.featuresRequired = false
    }

    /**
     * featuresRequired becomes true even when the array passed in is null; only the deprecated
     * constructor leaves it false.
     */
    constructor(features: Array<Feature>?) {
        this.features = features
        this.featuresRequired = true
    }

    abstract fun execute(client: a_2.f_2, completion: CompletionSource<ResultT>)

    class Builder<A : a_2.b_2, ResultT> {
        var executor: RemoteAction<A, CompletionSource<ResultT>>? = null
        var features: Array<Feature>? = null

        fun build(): BuiltFeatureCall {
            u_2.X("execute parameter required", this.executor != null)
            return BuiltFeatureCall(this, this.features)
        }
    }
}
