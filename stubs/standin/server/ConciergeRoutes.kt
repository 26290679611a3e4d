// Stand-in of the hotel server: smart order (concierge items, orders, reservations, do-not-disturb, the room's make-up state) and the green card (concierge.ConciergeApi, HotelApi.getRoomInfo).
package standin.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

private val CONCIERGE_SEED = """{
  "categories": [
    {"concierge_category_seq": 1, "company_seq": 1, "hotel_seq": 1, "category_name": "Amenities", "category_status": 1, "order_num": 1},
    {"concierge_category_seq": 2, "company_seq": 1, "hotel_seq": 1, "category_name": "Housekeeping", "category_status": 1, "order_num": 2}
  ],
  "items": [
    {"concierge_seq": 1, "concierge_category_seq": 1, "concierge_type": "BASIC", "concierge_name": "Toothbrush kit", "price": 0,
     "free_cnt": 2, "day_total_limit_cnt": 3, "in_charge_department": 10, "order_num": 1},
    {"concierge_seq": 2, "concierge_category_seq": 1, "concierge_type": "BASIC", "concierge_name": "Bottled water", "price": 1000,
     "free_cnt": 2, "in_charge_department": 10, "order_num": 2, "decrease_count": 1, "inventoryList": [{"storage_count": 6}]},
    {"concierge_seq": 3, "concierge_category_seq": 1, "concierge_type": "PURCHASE", "concierge_name": "Bathrobe", "price": 5000,
     "has_option": 1, "in_charge_department": 10, "order_num": 3,
     "optionList": [{"option_seq": 1, "option_name": "Size", "is_required": 1, "is_multiple_select": 0,
       "items": [{"option_item_seq": 11, "option_item_name": "M", "option_item_price": 0}, {"option_item_seq": 12, "option_item_name": "XL", "option_item_price": 1000}]}]},
    {"concierge_seq": 8, "concierge_category_seq": 2, "concierge_type": "GREENCARD", "concierge_name": "Green card", "in_charge_department": 20, "order_num": 0},
    {"concierge_seq": 4, "concierge_category_seq": 2, "concierge_type": "MAKEUP", "concierge_name": "Room make-up", "in_charge_department": 20, "order_num": 1},
    {"concierge_seq": 5, "concierge_category_seq": 2, "concierge_type": "DND", "concierge_name": "Do not disturb", "in_charge_department": 20, "order_num": 2},
    {"concierge_seq": 6, "concierge_category_seq": 2, "concierge_type": "IMMEDIATE", "concierge_name": "Extra towels", "in_charge_department": 20,
     "automatic_response": "Towels are on their way.", "complete_period": 600, "order_num": 3},
    {"concierge_seq": 7, "concierge_category_seq": 2, "concierge_type": "RESERVE", "concierge_name": "Spa", "price": 30000, "in_charge_department": 30, "order_num": 4}
  ],
  "greencards": [
    {"greencard_seq": 1, "company_seq": 1, "hotel_seq": 1, "greencard_title": "Skip today's cleaning", "greencard_status": 1, "order_num": 1},
    {"greencard_seq": 2, "company_seq": 1, "hotel_seq": 1, "greencard_title": "Keep my towels", "greencard_status": 1, "order_num": 2}
  ]
}"""

/** A refusal with the code the app turns into its order-failure text. */
private class ConciergeRefused(val code: String) : RuntimeException(code)

// Error codes: errNOT_CHECKED_IN no room with that auth code, errDAY_LIMIT more than an item's daily
// limit, errNO_STOCK not enough stock, errNO_ORDER nothing of that item to cancel.
fun conciergeRoutes(r: Router) {
    @Suppress("UNCHECKED_CAST")
    val seed = StandInServer.GSON.fromJson(CONCIERGE_SEED, Map::class.java) as Map<String, List<Map<String, Any?>>>
    val items = seed.getValue("items")
    val stock = items.associate { it.intAt("concierge_seq") to ((it["inventoryList"] as? List<*>)?.firstOrNull() as? Map<*, *>)?.get("storage_count") }
        .mapValues { (it.value as? Number)?.toInt() }.toMutableMap()
    val day = { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) }

    fun Request.room() = store.rooms.firstOrNull { it["auth_code"] == this["authCode"] } ?: throw ConciergeRefused("errNOT_CHECKED_IN")
    /** The hotel's orders: the room-service desk's list, so the order history holds these too. */
    fun Request.orders() = store.roomService().orders
    fun Request.roomOrders() = orders().filter { it["auth_code"] == room()["auth_code"] && it["is_canceled"] == 0 && it["lines"] != null }
    /** Units of an item the room ordered today ([key] count), or of those the free ones ([key] free). */
    fun Request.orderedToday(seq: Int, key: String) = roomOrders().filter { it["day"] == day() }
        .flatMap { @Suppress("UNCHECKED_CAST") (it["lines"] as List<Map<String, Any?>>) }.filter { it["seq"] == seq }.sumOf { it[key] as Int }
    fun item(seq: Int?) = items.firstOrNull { it.intAt("concierge_seq") == seq } ?: throw ConciergeRefused("errNO_ITEM")
    fun Request.shown(item: Map<String, Any?>) = item + mapOf("company_seq" to room().intAt("company_seq"), "hotel_seq" to room().intAt("hotel_seq"),
        "day_order_cnt" to orderedToday(item.intAt("concierge_seq"), "count"), "inventoryList" to stock[item.intAt("concierge_seq")]?.let { listOf(mapOf("storage_count" to it)) })
    fun on(method: String, path: String, handler: (Request) -> Any?) = r.on(method, path) { q ->
        q.store.roomService().let { desk -> try { synchronized(desk) { handler(q) } } catch (e: ConciergeRefused) { fail(e.code) } }
    }
    fun post(path: String, handler: (Request) -> Any?) = on("POST", path, handler)

    /**
     * Records the payload's items as one order of the room, priced from the item list (free units
     * and options included), in the form the order history reads: a list of items for an order, one
     * item for a request, a booking for a reservation. Answers the order queue of each department.
     */
    fun Request.order(type: String): Map<String, Any?> {
        val room = room()
        @Suppress("UNCHECKED_CAST")
        val sent = (StandInServer.GSON.fromJson(this["payload"], Map::class.java)["items"] as List<Map<String, Any?>>)
        val lines = sent.map { line ->
            val known = item(line.intAt("itemSeq"))
            val seq = known.intAt("concierge_seq")
            val count = if (type == "ORDER") line.intAt("count") else 1
            val limit = known.intAt("day_total_limit_cnt")
            if (limit > 0 && orderedToday(seq, "count") + count > limit) throw ConciergeRefused("errDAY_LIMIT")
            val free = minOf(count, maxOf(0, known.intAt("free_cnt") - orderedToday(seq, "free")))
            val left = stock[seq]?.minus(count * known.intAt("decrease_count"))
            if (left != null && left < 0) throw ConciergeRefused("errNO_STOCK")
            val options = (line["optionList"] as? List<*>).orEmpty().flatMap { (it as Map<*, *>)["items"] as List<*> }.sumOf { picked ->
                knownOption(known, (picked as Map<*, *>)["option_item_seq"])
            }
            mapOf("seq" to seq, "count" to count, "free" to free, "left" to left, "department" to known.intAt("in_charge_department"),
                "itemSeq" to seq, "itemName" to known["concierge_name"], "price" to known.intAt("price"), "freeCount" to free, "optionList" to line["optionList"],
                "resultPrice" to (count - free) * (known.intAt("price") + options) * maxOf(1, line.intAt("perNightCount")),
                "wantStart" to line["wantStart"], "wantEnd" to line["wantEnd"])
        }
        if (lines.isEmpty() || lines.any { it["count"] as Int <= 0 }) throw ConciergeRefused("errNO_ITEM")
        lines.forEach { line -> (line["left"] as Int?)?.let { stock[line["seq"] as Int] = it } }
        val shown = lines.map { it - listOf("seq", "left", "department", "free", "wantStart", "wantEnd") }
        orders() += mutableMapOf("order_seq" to store.roomService().next++, "company_seq" to room.intAt("company_seq"), "hotel_seq" to room.intAt("hotel_seq"),
            "room_seq" to room.intAt("room_seq"), "customer_seq" to 0, "department_seq" to lines.first()["department"], "order_type" to type,
            "order_price" to lines.sumOf { it["resultPrice"] as Int }, "status" to "WAIT", "is_canceled" to 0, "coupon_price" to 0,
            "contents" to StandInServer.GSON.toJson(if (type == "ORDER") shown else shown.first()),
            "item_list" to lines.map { mapOf("item_seq" to it["seq"], "item_name" to it["itemName"], "item_cnt" to it["count"], "price" to it["price"], "result_price" to it["resultPrice"]) },
            "customer_memo" to this["memo"], "want_start" to lines.first()["wantStart"], "want_end" to lines.first()["wantEnd"], "auth_code" to room["auth_code"],
            "lines" to lines, "day" to day(), "reg_date" to stamp(), "mod_date" to stamp())
        return ok("departmentOrderCntList" to lines.map { it["department"] as Int }.distinct().map { d ->
            mapOf("department_seq" to d, "order_count" to orders().count { it["department_seq"] == d && it["status"] in listOf("WAIT", "CHECK") && it["is_canceled"] == 0 })
        })
    }

    r.on("GET", "/api/hotel/concierge/category") { q ->
        ok("conciergeCategoryList" to seed.getValue("categories").filter { it.intAt("company_seq").toString() == q["companySeq"] })
    }
    on("GET", "/api/hotel/concierge") { q ->
        ok("conciergeList" to items.filter { it.intAt("concierge_category_seq").toString() == q["categorySeq"] }.map { q.shown(it) })
    }
    on("GET", "/api/hotel/concierge/{SEQ}") { q -> ok("conciergeData" to q.shown(item(q["SEQ"]?.toIntOrNull()))) }
    post("/api/tablet/concierge/check") { q ->
        val seqs = q["itemSeqs"].orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.distinct().map { item(it) }
        ok("freeItem" to seqs.filter { it.intAt("free_cnt") > 0 }.map {
            mapOf("concierge_seq" to it.intAt("concierge_seq"), "free_cnt" to it.intAt("free_cnt"),
                "remain_free" to it.intAt("free_cnt") - q.orderedToday(it.intAt("concierge_seq"), "free"))
        }, "dailyItem" to seqs.filter { it.intAt("day_total_limit_cnt") > 0 }.map {
            mapOf("concierge_seq" to it.intAt("concierge_seq"), "day_total_limit_cnt" to it.intAt("day_total_limit_cnt"),
                "remain_day_order" to it.intAt("day_total_limit_cnt") - q.orderedToday(it.intAt("concierge_seq"), "count"))
        })
    }
    post("/api/tablet/concierge") { q -> q.order("ORDER") }
    post("/api/tablet/immediate") { q -> q.order("IMMEDIATE") }
    post("/api/tablet/reserve") { q -> q.order("RESERVE") }
    // Cancels the room's waiting request of a cleaning item.
    on("DELETE", "/api/tablet/order/tm") { q ->
        val seq = q["conciergeSeq"]?.toIntOrNull()
        val order = q.roomOrders().lastOrNull { o -> o["status"] == "WAIT" && (o["lines"] as List<*>).any { (it as Map<*, *>)["seq"] == seq } }
        (order ?: throw ConciergeRefused("errNO_ORDER"))["is_canceled"] = 1
        ok()
    }
    // The room as the reservation dialog reads it again: a waiting make-up request shows as its make-up date.
    post("/api/room/info") { q ->
        val makeUp = q.roomOrders().lastOrNull { o -> o["status"] == "WAIT" && (o["lines"] as List<*>).any { item((it as Map<*, *>)["seq"] as Int)["concierge_type"] == "MAKEUP" } }
        ok("roomData" to q.room() + ("make_up_date" to makeUp?.get("want_start")))
    }
    // Do-not-disturb per room: the payload's targetKey is ON or OFF.
    post("/api/tablet/dnd") { q ->
        val on = StandInServer.GSON.fromJson(q["payload"], Map::class.java)["targetKey"] == "ON"
        q.store.areaData("dnd") { mutableMapOf<Int, Boolean>() }[q.room().intAt("room_seq")] = on
        ok()
    }
    // The green cards each room has chosen.
    val chosen = { q: Request -> q.store.areaData("greencards") { mutableMapOf<Int, MutableSet<Int>>() }.getOrPut(q.room().intAt("room_seq")) { mutableSetOf() } }
    on("GET", "/api/hotel/greencard") { q ->
        val mine = chosen(q)
        ok("greencardList" to seed.getValue("greencards").filter { it.intAt("company_seq").toString() == q["companySeq"] }
            .map { it + ("greencard_setup" to if (it.intAt("greencard_seq") in mine) "YES" else "NO") })
    }
    post("/api/tablet/greencard") { q ->
        val mine = chosen(q)
        (StandInServer.GSON.fromJson(q["payload"], Map::class.java)["targetKey"] as List<*>).forEach {
            val card = it as Map<*, *>
            val seq = (card["greencardSeq"] as Number).toInt()
            if (card["turn"] == "ON") mine += seq else mine -= seq
        }
        ok()
    }
}

private fun knownOption(item: Map<String, Any?>, optionItemSeq: Any?): Int =
    (item["optionList"] as? List<*>).orEmpty().flatMap { (it as Map<*, *>)["items"] as List<*> }.map { it as Map<*, *> }
        .firstOrNull { (it["option_item_seq"] as Number).toInt() == (optionItemSeq as Number).toInt() }
        ?.let { (it["option_item_price"] as Number).toInt() } ?: throw ConciergeRefused("errNO_OPTION")

private fun stamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

private val areaData = WeakHashMap<Store, MutableMap<String, Any>>()

/** What this area's routes keep in [Store] beyond the seed: one value per key, made by [init] on first use. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> Store.areaData(key: String, init: () -> T): T =
    synchronized(areaData) { areaData.getOrPut(this) { mutableMapOf() }.getOrPut(key, init) as T }

/** A seed list of a route file, as the server's maps. */
@Suppress("UNCHECKED_CAST")
internal fun seedItems(json: String): List<Map<String, Any?>> = StandInServer.GSON.fromJson(json, List::class.java) as List<Map<String, Any?>>

/** A number field of a seed or stored item as an Int (0 when absent). */
internal fun Map<String, Any?>.intAt(key: String): Int = (this[key] as? Number)?.toInt() ?: 0
