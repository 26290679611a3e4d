// Stand-in of the hotel server: smart order (concierge items, orders, reservations, do-not-disturb) and the green card (concierge.ConciergeApi).
package standin.server

import java.util.WeakHashMap

fun conciergeRoutes(r: Router) {
}

private val areaData = WeakHashMap<Store, MutableMap<String, Any>>()

/** What this area's routes keep in [Store] beyond the seed: one value per key, made by [init] on first use. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> Store.areaData(key: String, init: () -> T): T =
    synchronized(areaData) { areaData.getOrPut(this) { mutableMapOf() }.getOrPut(key, init) as T }

/** A seed list of a route file, as the server's maps. */
@Suppress("UNCHECKED_CAST")
internal fun seedList(json: String): List<Map<String, Any?>> = StandInServer.GSON.fromJson(json, List::class.java) as List<Map<String, Any?>>

/** A number field of a seed or stored item as an Int. */
internal fun Map<String, Any?>.num(key: String): Int? = (this[key] as? Number)?.toInt()
