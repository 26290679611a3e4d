/*
 * Rethrows the room control list error unchanged, ending the collector's flow with it.
 */
package mars.nomad.com.a11_iot_core.repositroy

suspend fun IotRepositroyImpl.roomControlListFailure(e: Exception): Nothing = throw e
