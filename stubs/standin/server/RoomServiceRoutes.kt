// Stand-in of the hotel server: room service (menu, orders, reviews), the order history and its count, the check-out total and card payment with a plain payment page (roomservice.api.RoomServiceApi, app.order.api.OrderApi, app.api.OrderCountApi).
package standin.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

private val ROOM_SERVICE_SEED = """{
  "categories": [
    {"roomservice_category_seq": 1, "company_seq": 1, "hotel_seq": 1, "category_name": "Dining", "category_status": 1, "order_num": 1,
     "min_amount": 0, "notice": "", "outlet_seq": 0, "breakTimeList": [], "openTimeList": [], "closedDateList": [], "closedDayList": []},
    {"roomservice_category_seq": 2, "company_seq": 1, "hotel_seq": 1, "category_name": "Drinks", "category_status": 1, "order_num": 2,
     "min_amount": 0, "notice": "", "outlet_seq": 0, "breakTimeList": [], "openTimeList": [], "closedDateList": [], "closedDayList": []}
  ],
  "menus": [
    {"roomservice_seq": 11, "company_seq": 1, "hotel_seq": 1, "roomservice_category_seq": 1, "roomservice_name": "Club Sandwich",
     "roomservice_contents": "Chicken, bacon and egg", "price": 18000, "in_charge_department": 5, "order_start": "00:00", "order_end": "23:59",
     "complete_period": "1200", "roomservice_status": 1, "order_num": 1, "has_option": 1,
     "optionList": [{"option_seq": 1, "option_name": "Side", "is_required": 1, "is_multiple_select": 0,
       "items": [{"option_item_seq": 1, "option_item_name": "Fries", "option_item_price": 0},
                 {"option_item_seq": 2, "option_item_name": "Salad", "option_item_price": 2000}]}]},
    {"roomservice_seq": 12, "company_seq": 1, "hotel_seq": 1, "roomservice_category_seq": 1, "roomservice_name": "Bibimbap",
     "roomservice_contents": "Rice with vegetables", "price": 15000, "in_charge_department": 5, "order_start": "00:00", "order_end": "23:59",
     "complete_period": "900", "roomservice_status": 1, "order_num": 2, "has_option": 0, "optionList": []},
    {"roomservice_seq": 21, "company_seq": 1, "hotel_seq": 1, "roomservice_category_seq": 2, "roomservice_name": "Orange Juice",
     "roomservice_contents": "Fresh", "price": 7000, "in_charge_department": 6, "order_start": "00:00", "order_end": "23:59",
     "complete_period": "300", "roomservice_status": 1, "order_num": 1, "has_option": 0, "optionList": []}
  ]
}"""

/** What the room-service desk holds: orders of every room, reviews, and card payments with the page's approvals. */
class RoomServiceDesk {
    val orders = mutableListOf<MutableMap<String, Any?>>()
    val reviews = mutableListOf<MutableMap<String, Any?>>()
    /** Payments by poSeq: READY until an approval of the payment page comes back with it, then PAID. */
    val payments = mutableMapOf<Int, MutableMap<String, Any?>>()
    /** Approvals the payment page gave, by TID. */
    val approvals = mutableMapOf<String, MutableMap<String, Any?>>()
    var next = 1
}

private val desks = WeakHashMap<Store, RoomServiceDesk>()

/** The room-service desk of this server's data (tests use it as the hotel staff would). */
fun Store.roomService(): RoomServiceDesk = synchronized(desks) { desks.getOrPut(this) { RoomServiceDesk() } }

private fun Map<String, Any?>.int(key: String): Int = (this[key] as? Number)?.toInt() ?: this[key]?.toString()?.toIntOrNull() ?: 0

private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

// Error codes: errNOT_CHECKED_IN no room with that company and auth code, errNO_ITEM an empty order or
// an item the menu lacks, errNO_ORDER no such order of the room, errNOT_CANCELABLE an order the desk
// has taken, errREVIEW an item not delivered to the room or already reviewed, or a rating outside 1-5,
// errPAY a payment that is not ready or an approval the payment page did not give.
fun roomServiceRoutes(r: Router) {
    @Suppress("UNCHECKED_CAST")
    val seed = StandInServer.GSON.fromJson(ROOM_SERVICE_SEED, Map::class.java) as Map<String, List<Map<String, Any?>>>
    val menus = seed.getValue("menus")

    fun on(method: String, path: String, handler: (Request, RoomServiceDesk) -> Any?) = r.on(method, path) { q ->
        q.store.roomService().let { desk -> synchronized(desk) { handler(q, desk) } }
    }
    fun Request.room() = store.rooms.firstOrNull { it["auth_code"] == this["authCode"] && it.int("company_seq").toString() == this["companySeq"] }
    fun Request.roomOrders(desk: RoomServiceDesk) = desk.orders.filter { it["auth_code"] == this["authCode"] }
    fun menu(seq: Int?) = menus.firstOrNull { it.int("roomservice_seq") == seq }
    fun rated(item: Map<String, Any?>, desk: RoomServiceDesk) = desk.reviews.filter { it.int("roomservice_seq") == item.int("roomservice_seq") }.let { mine ->
        item - "optionList" + mapOf("review_count" to mine.size, "avg_star_rating" to mine.map { it.int("star_rating") }.average().takeIf { mine.isNotEmpty() })
    }
    val active = { o: Map<String, Any?> -> o["status"] in listOf("WAIT", "CHECK") && o.int("is_canceled") == 0 }

    // Menu: categories, the items of a category, one item with its options.
    on("GET", "/api/hotel/roomservice/category") { q, _ ->
        ok("roomserviceCategoryList" to seed.getValue("categories").filter { it.int("company_seq").toString() == q["companySeq"] })
    }
    on("GET", "/api/hotel/roomservice") { q, desk ->
        ok("roomserviceList" to menus.filter { it.int("company_seq").toString() == q["companySeq"] && it.int("roomservice_category_seq") == q["categorySeq"]?.toIntOrNull() }
            .map { rated(it, desk) })
    }
    on("GET", "/api/hotel/roomservice/{SEQ}") { q, desk ->
        val item = menu(q["SEQ"]?.toIntOrNull()) ?: throw Status(404)
        ok("roomserviceData" to rated(item, desk) + ("optionList" to item["optionList"]))
    }

    // An order: the items of the payload priced from the menu, one row for the room's history.
    on("POST", "/api/tablet/roomservice") { q, desk ->
        val room = q.room() ?: return@on fail("errNOT_CHECKED_IN")
        @Suppress("UNCHECKED_CAST")
        val sent = (q["payload"]?.takeIf { it.isNotBlank() }?.let { StandInServer.GSON.fromJson(it, Map::class.java) }?.get("targetKey") as? List<Map<String, Any?>>).orEmpty()
        val lines = sent.map { line ->
            val item = menu(line.int("itemSeq")) ?: return@on fail("errNO_ITEM")
            @Suppress("UNCHECKED_CAST")
            val options = (line["optionList"] as? List<Map<String, Any?>>).orEmpty()
            @Suppress("UNCHECKED_CAST")
            val priced = (item["optionList"] as List<Map<String, Any?>>).flatMap { it["items"] as List<Map<String, Any?>> }
            val extra = options.flatMap { (it["items"] as? List<*>).orEmpty() }
                .sumOf { chosen -> priced.firstOrNull { it.int("option_item_seq") == (chosen as Map<*, *>)["option_item_seq"].let { s -> (s as? Number)?.toInt() } }?.int("option_item_price") ?: 0 }
            mapOf("count" to line.int("count"), "itemName" to item["roomservice_name"], "itemSeq" to item.int("roomservice_seq"), "price" to item.int("price"),
                "resultPrice" to (item.int("price") + extra) * line.int("count"), "optionList" to options, "departmentSeq" to item.int("in_charge_department"))
        }
        if (lines.isEmpty() || lines.any { it.int("count") <= 0 }) return@on fail("errNO_ITEM")
        desk.orders += mutableMapOf(
            "order_seq" to desk.next++, "company_seq" to room["company_seq"], "hotel_seq" to room["hotel_seq"], "room_seq" to room["room_seq"],
            "customer_seq" to 0, "department_seq" to lines.first()["departmentSeq"], "order_price" to lines.sumOf { it.int("resultPrice") },
            "status" to "WAIT", "contents" to StandInServer.GSON.toJson(lines), "order_type" to "ROOMSERVICE", "reg_date" to now(), "mod_date" to now(),
            "coupon_price" to 0, "is_canceled" to 0, "customer_memo" to q["memo"], "use_robot" to (q["useRobot"]?.toIntOrNull() ?: 0),
            "item_list" to lines.map { mapOf("item_seq" to it["itemSeq"], "item_name" to it["itemName"], "item_cnt" to it["count"], "price" to it["price"], "result_price" to it["resultPrice"]) },
            "auth_code" to q["authCode"],
        )
        ok("departmentOrderCntList" to lines.map { it.int("departmentSeq") }.distinct().map { dep ->
            mapOf("order_count" to desk.orders.count { active(it) && it.int("department_seq") == dep }, "department_seq" to dep)
        })
    }

    // The room's history, newest first, ten a page; targetType 2 is the bookings, 1 the orders.
    on("POST", "/api/tablet/list/order") { q, desk ->
        q.room() ?: return@on fail("errNOT_CHECKED_IN")
        val page = (q["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        ok("orderList" to q.roomOrders(desk).reversed()
            .filter { (it["order_type"] == "RESERVE") == (q["targetType"] == "2") && (q["showRefuse"] == "1" || it["status"] != "REFUSE") }
            .drop((page - 1) * 10).take(10))
    }
    on("POST", "/api/tablet/list/order/count") { q, desk -> ok("count" to q.roomOrders(desk).count(active)) }
    on("DELETE", "/api/tablet/order") { q, desk ->
        q.room() ?: return@on fail("errNOT_CHECKED_IN")
        val order = q.roomOrders(desk).firstOrNull { it.int("order_seq") == q["orderSeq"]?.toIntOrNull() } ?: return@on fail("errNO_ORDER")
        if (order["status"] != "WAIT" || order.int("is_canceled") != 0) return@on fail("errNOT_CANCELABLE")
        order["is_canceled"] = 1
        order["mod_date"] = now()
        ok()
    }
    on("POST", "/api/checkout/price") { q, desk ->
        q.room() ?: return@on fail("errNOT_CHECKED_IN")
        val due = q.roomOrders(desk).filter { it.int("is_canceled") == 0 && it["status"] != "REFUSE" }
        ok("checkOutInfo" to mapOf("check_out_expected" to "", "total_price" to due.sumOf { it.int("order_price") - it.int("coupon_price") }))
    }

    // Reviews: delivered room-service items of the room not yet reviewed, then the reviews themselves.
    on("POST", "/api/roomservice/review/candidate/list") { q, desk ->
        q.room() ?: return@on fail("errNOT_CHECKED_IN")
        ok("roomserviceList" to q.roomOrders(desk).filter { it["status"] == "COMPLETE" && it["order_type"] == "ROOMSERVICE" }.flatMap { order ->
            @Suppress("UNCHECKED_CAST")
            (order["item_list"] as List<Map<String, Any?>>).filter { line ->
                desk.reviews.none { it.int("order_seq") == order.int("order_seq") && it.int("roomservice_seq") == line.int("item_seq") }
            }.mapNotNull { line -> menu(line.int("item_seq"))?.let { item ->
                item - "optionList" + mapOf("order_seq" to order["order_seq"], "contents" to order["contents"], "complete_date" to order["mod_date"], "allow_review" to 1)
            } }
        })
    }
    on("POST", "/api/roomservice/review/add") { q, desk ->
        val order = desk.orders.firstOrNull { it.int("order_seq") == q["orderSeq"]?.toIntOrNull() && it["status"] == "COMPLETE" }
        val seq = q["roomserviceSeq"]?.toIntOrNull()
        val rating = q["starRating"]?.toDoubleOrNull()?.toInt() ?: 0
        @Suppress("UNCHECKED_CAST")
        if (order == null || (order["item_list"] as List<Map<String, Any?>>).none { it.int("item_seq") == seq } || rating !in 1..5 ||
            desk.reviews.any { it.int("order_seq") == order.int("order_seq") && it.int("roomservice_seq") == seq }) return@on fail("errREVIEW")
        desk.reviews += mutableMapOf(
            "order_review_seq" to desk.next++, "order_seq" to order["order_seq"], "roomservice_seq" to seq, "user_id" to q["userId"],
            "customer_seq" to (q["customerSeq"]?.toIntOrNull() ?: 0), "room_seq" to order["room_seq"], "star_rating" to rating, "message" to q["message"],
            "has_photo" to (q["hasPhoto"]?.toIntOrNull() ?: 0), "file_path" to q["filePath"], "file_name" to q["fileName"], "reg_date" to now(),
            "roomservice_name" to menu(seq)?.get("roomservice_name"),
        )
        ok()
    }
    on("POST", "/api/roomservice/review/delete") { q, desk ->
        if (!desk.reviews.removeIf { it.int("order_review_seq") == q["orderReviewSeq"]?.toIntOrNull() && it["user_id"] == q["userId"] }) fail("errREVIEW") else ok()
    }
    // An item's reviews (or, with targetUserId, that guest's own), newest first, ten a page.
    on("POST", "/api/roomservice/review/list") { q, desk ->
        val seq = q["roomserviceSeq"]?.toIntOrNull() ?: 0
        val of = desk.reviews.filter { (seq == 0 || it.int("roomservice_seq") == seq) && (q["targetUserId"].isNullOrEmpty() || it["user_id"] == q["targetUserId"]) }
        val page = (q["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        ok("starRating" to of.map { it.int("star_rating") }.average().takeIf { of.isNotEmpty() }, "count" to of.size,
            "starRatingGroup" to (5 downTo 1).map { star -> mapOf("star_rating" to star, "cnt" to of.count { it.int("star_rating") == star }) },
            "items" to of.reversed().filter { q["imgOnly"] != "1" || it.int("has_photo") == 1 }.drop((page - 1) * 10).take(10))
    }

    // Card payment: a payment number, the payment page, then the page's approval sent back with it.
    on("POST", "/api/pay/ready") { q, desk ->
        val seq = desk.next++
        desk.payments[seq] = mutableMapOf("company_seq" to q["companySeq"], "state" to "READY")
        ok("poSeq" to seq)
    }
    // The page hands its result to the app's bridge (MYAPP.exUrl) as "nicepay_result_<ok>_<TID>_<AuthCode>".
    on("GET", "/m/payment") { q, desk ->
        val amount = q["amt"]?.toIntOrNull() ?: 0
        val tid = "T%010d".format(desk.next++)
        if (amount > 0) desk.approvals[tid] = mutableMapOf("auth" to "A%08d".format(desk.next++), "amt" to amount, "moid" to q["moid"])
        val result = desk.approvals[tid]?.let { "nicepay_result_true_${tid}_${it["auth"]}" } ?: "nicepay_result_false__"
        Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>" +
            "<p>${q["goodsName"].orEmpty().replace("<", "&lt;")} $amount</p><script>window.MYAPP && MYAPP.exUrl(\"$result\");</script></body></html>")
    }
    for (path in listOf("/api/pay/result", "/api/pay/result/sanha")) on("POST", path) { q, desk ->
        val payment = desk.payments[q["poSeq"]?.toIntOrNull()]
        val approval = desk.approvals[q["TID"].orEmpty()]
        if (payment?.get("state") != "READY" || payment["company_seq"] != q["companySeq"] || approval == null ||
            approval["auth"] != q["AuthCode"] || approval.int("amt") != q["Amt"]?.toIntOrNull()) return@on fail("errPAY")
        desk.approvals.remove(q["TID"])
        payment += mapOf("state" to "PAID", "tid" to q["TID"], "amt" to approval["amt"], "pay_method" to q["PayMethod"])
        ok()
    }
}
