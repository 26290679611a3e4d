// Stand-in of the hotel server: the guests' saved restaurants and tours ("my trip"; qi.MyTripApi, HotelApi.addMyTrip/deleteMyTrip).
package standin.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Error code: errNO_TARGET for a restaurant or tour the server does not hold.
fun myTripRoutes(r: Router) {
    @Suppress("UNCHECKED_CAST")
    val restaurants = StandInServer.GSON.fromJson(RESTAURANT_SEED, Map::class.java)["restaurants"] as List<Map<String, Any?>>
    val tours = seedItems(TOURS)
    fun target(type: String?, key: Int?) = when (type) {
        "RESTAURANT" -> restaurants.find { it.intAt("restaurant_seq") == key }
        "TOUR" -> tours.find { it.intAt("tour_seq") == key }
        else -> null
    }
    // Each guest's saved places, oldest first.
    fun Request.saved() = store.areaData("myTrip") { mutableListOf<Map<String, Any?>>() }
    fun Request.mine() = saved().filter { it["user_id"] == user().userId }
    fun Request.at(row: Map<String, Any?>) = row["company_seq"] == this["companySeq"]?.toIntOrNull() && row["hotel_seq"] == this["hotelSeq"]?.toIntOrNull()
    fun Request.same(row: Map<String, Any?>) = at(row) && row["target_type"] == this["targetType"] && row["target_key"] == this["targetKey"]?.toIntOrNull()
    fun <T> List<T>.page(q: Request) = drop(((q["page"]?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * 10).take(10)

    r.on("POST", "/api/my/trip") { q ->
        if (target(q["targetType"], q["targetKey"]?.toIntOrNull()) == null) return@on fail("errNO_TARGET")
        val row = mapOf("user_id" to q.user().userId, "company_seq" to q["companySeq"]?.toIntOrNull(), "hotel_seq" to q["hotelSeq"]?.toIntOrNull(),
            "target_type" to q["targetType"], "target_key" to q["targetKey"]?.toIntOrNull(),
            "reg_date" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))
        synchronized(q.saved()) { if (q.mine().none { q.same(it) }) q.saved() += row }
        ok()
    }
    r.on("DELETE", "/api/my/trip") { q -> val mine = q.mine(); q.saved().removeAll { it in mine && q.same(it) }; ok() }
    r.on("DELETE", "/api/my/trip/hotel") { q -> val mine = q.mine(); q.saved().removeAll { it in mine && q.at(it) }; ok() }

    // One row per hotel, newest first: its newest saved place and how many places the guest saved there.
    r.on("GET", "/api/my/trip/list") { q ->
        ok("myTripGroupList" to q.mine().reversed().groupBy { it["company_seq"] to it["hotel_seq"] }.values.map { rows ->
            rows.first() + mapOf("trip_cnt" to rows.size, "hotel_data" to q.store.hotels.find { it.intAt("hotel_seq") == rows.first()["hotel_seq"] })
        }.page(q))
    }
    r.on("GET", "/api/my/trip/detail") { q ->
        ok("myTripList" to q.mine().filter { q.at(it) }.reversed().map { row ->
            val place = target(row["target_type"]?.toString(), row["target_key"] as Int?)
            row + if (row["target_type"] == "RESTAURANT") mapOf("target_restaurant" to place)
            else mapOf("target_tour" to place, "tour_latitude" to place?.get("tour_latitude"), "tour_longitude" to place?.get("tour_longitude"))
        }.page(q))
    }
}
