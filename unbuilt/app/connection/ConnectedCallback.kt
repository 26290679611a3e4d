/*
 * When the connection reports x, builds a ClientRequest for the client held in clientRef and
 * passes it to b. The returned result is wired to a ResultForwarder for the listener. Delivery
 * happens at once through the result's handler if d() is true; otherwise the forwarder is parked
 * in f for later.
 */
package app.connection

import android.os.Bundle
import android.util.Pair
import com.google.android.gms.common.api.c_2
import commonapi.ClientRequest
import commonapi.SharedApis
import app.internal.u_2
import java.util.concurrent.atomic.AtomicReference

class ConnectedCallback(
    val client: ApiClientImpl,
    val clientRef: AtomicReference<*>,
    val callback: ResultListener
) : c_2.b_2 {
    override fun x(bundle: Bundle?) {
        val apiClient = clientRef.get() as c_2
        val impl = client
        val listener = callback
        impl.javaClass
        SharedApis.instance.javaClass
        val request = ClientRequest(apiClient)
        val result = apiClient.b(request)
        val forwarder = ResultForwarder(apiClient, listener, impl, true)

        // Both blocks lock result.a; JVM monitors are reentrant, so the nested lock cannot
        // deadlock. Nothing is delivered if j is already set.
        synchronized(result.a) {
            u_2.j0("Result has already been consumed.", !result.i)
            val consumed = synchronized(result.a) {
                result.j
            }
            if (!consumed) {
                if (result.d()) {
                    val handler = result.b
                    val outcome = result.c()
                    handler.sendMessage(handler.obtainMessage(1, Pair(forwarder, outcome)))
                } else {
                    result.f = forwarder
                }
            }
        }
    }

    override fun l(i: Int) {}
}
