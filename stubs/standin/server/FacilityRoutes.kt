// Stand-in of the hotel server: facility (outlet) reservations (app.reservation.api.ReservationApi).
package standin.server

import java.time.LocalDate
import java.time.YearMonth

// "days" are the weekdays an outlet opens, from "open" to "close"; each item takes "capacity" guests per time slot.
private val OUTLETS = """[
  {"outlet_seq": 1, "company_seq": 1, "hotel_seq": 1, "is_expose": 1, "outlet_type": "POOL", "outlet_title": "Rooftop Pool",
   "location": "Roof, 20F", "intro": "Heated pool over the harbour", "contact": "0211112222", "outlet_status": "OPEN",
   "cancel_rule": "Free cancellation until the day before", "days": "SUN,TUE,WED,THU,FRI,SAT", "open": "09:00", "close": "18:00"},
  {"outlet_seq": 2, "company_seq": 1, "hotel_seq": 1, "is_expose": 1, "outlet_type": "GYM", "outlet_title": "Fitness Club",
   "location": "B1", "intro": "Trainers on call", "contact": "0211113333", "outlet_status": "OPEN",
   "cancel_rule": "No cancellation on the day", "days": "SUN,MON,TUE,WED,THU,FRI,SAT", "open": "06:00", "close": "22:00"}
]"""

private val CATEGORIES = """[
  {"category_seq": 11, "outlet_seq": 1, "category_name": "Lane swim", "contents": "One lane for an hour", "start_time": "09:00",
   "end_time": "18:00", "per_hour": 60, "use_time": 60, "is_expose": 1, "order_num": 1, "fileList": []},
  {"category_seq": 12, "outlet_seq": 1, "category_name": "Cabana", "contents": "A shaded cabana for four", "start_time": "10:00",
   "end_time": "16:00", "per_hour": 120, "use_time": 120, "is_expose": 1, "order_num": 2, "fileList": []},
  {"category_seq": 21, "outlet_seq": 2, "category_name": "Personal training", "contents": "With a trainer", "start_time": "06:00",
   "end_time": "22:00", "per_hour": 60, "use_time": 60, "is_expose": 1, "order_num": 1, "fileList": []}
]"""

private val ITEMS = """[
  {"item_seq": 111, "category_seq": 11, "item_name": "Adult", "price": 20000, "capacity": 4, "is_expose": 1, "is_need": 1, "order_num": 1},
  {"item_seq": 112, "category_seq": 11, "item_name": "Child", "price": 10000, "capacity": 2, "is_expose": 1, "is_need": 0, "order_num": 2},
  {"item_seq": 121, "category_seq": 12, "item_name": "Cabana for four", "price": 80000, "capacity": 1, "is_expose": 1, "is_need": 1, "order_num": 1},
  {"item_seq": 211, "category_seq": 21, "item_name": "Session", "price": 50000, "capacity": 1, "is_expose": 1, "is_need": 1, "order_num": 1}
]"""

private val WEEK = listOf("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN")

// Error codes: errNOT_CHECKED_IN an auth code of no room, errCLOSED a day the outlet is shut,
// errNO_ITEM no item chosen or one of another category, errFULL more guests than a slot has left.
fun facilityRoutes(r: Router) {
    val outlets = seedItems(OUTLETS)
    val categories = seedItems(CATEGORIES)
    val items = seedItems(ITEMS)
    val outlet = { q: Request ->
        outlets.find { it.intAt("outlet_seq") == q["outletSeq"]?.toIntOrNull() && it.intAt("company_seq") == q["companySeq"]?.toIntOrNull() }
            ?: throw Status(404)
    }
    val category = { q: Request ->
        categories.find { it.intAt("category_seq") == q["categorySeq"]?.toIntOrNull() && it.intAt("outlet_seq") == outlet(q).intAt("outlet_seq") }
            ?: throw Status(404)
    }
    val closed = { o: Map<String, Any?>, date: String -> WEEK[LocalDate.parse(date).dayOfWeek.ordinal] !in o["days"].toString() }
    // The reservations made, each with its slot (date, time) and the guests per item.
    val reservations = { q: Request -> q.store.areaData("facilityReservations") { mutableListOf<Map<String, Any?>>() } }
    val booked = { q: Request, itemSeq: Int, date: String, time: String ->
        reservations(q).filter { it["date"] == date && it["time"] == time }.sumOf { (it["items"] as Map<*, *>)[itemSeq] as Int? ?: 0 }
    }
    val slot = { q: Request -> q["useDate"].orEmpty().take(10) to q["useTime"].orEmpty().take(5) }

    r.on("POST", "/api/tablet/outlet") { q ->
        ok("outletList" to outlets.filter { it.intAt("company_seq") == q["companySeq"]?.toIntOrNull() && it.intAt("hotel_seq") == q["hotelSeq"]?.toIntOrNull() })
    }
    r.on("POST", "/api/tablet/outlet/detail") { q ->
        val o = outlet(q)
        val seq = o.intAt("outlet_seq")
        val times = listOf(mapOf("outlet_seq" to seq, "avail_day" to o["days"], "avail_open_time" to o["open"], "avail_close_time" to o["close"]))
        ok("outletData" to o + mapOf("outletTimeList" to times, "outletBreakingTimeList" to listOf<Any>(), "outletSubFileList" to listOf<Any>()),
            "outletDetailData" to mapOf("outlet_seq" to seq, "contact" to o["contact"], "intro" to o["intro"], "notice" to o["cancel_rule"]),
            "outletClosedDay" to WEEK.filter { it !in o["days"].toString() }.map { mapOf("outlet_seq" to seq, "closed_day" to it) },
            "outletClosedSpecificDate" to listOf<Any>(), "outletSubFileList" to listOf<Any>())
    }
    // The categories open at the date and time asked (an empty date or time leaves that out).
    r.on("POST", "/api/tablet/outlet/category") { q ->
        val o = outlet(q)
        val (date, time) = slot(q)
        ok("categoryList" to if (date.isNotEmpty() && closed(o, date)) listOf() else categories.filter {
            it.intAt("outlet_seq") == o.intAt("outlet_seq") && (time.isEmpty() || time >= it["start_time"].toString() && time < it["end_time"].toString())
        })
    }
    r.on("POST", "/api/tablet/outlet/category/detail") { q -> ok("categoryData" to category(q)) }
    r.on("POST", "/api/reservation/item") { q ->
        val (date, time) = slot(q)
        ok("itemList" to items.filter { it.intAt("category_seq") == category(q).intAt("category_seq") }
            .map { it + ("current_count" to booked(q, it.intAt("item_seq"), date, time)) })
    }
    r.on("POST", "/api/reservation/avail") { q ->
        val o = outlet(q)
        val month = YearMonth.parse(q["month"].orEmpty().take(7))
        ok("blockDateList" to (1..month.lengthOfMonth()).map { month.atDay(it).toString() }.filter { closed(o, it) })
    }
    // A time is blocked once every item of the category is booked up in that slot.
    r.on("POST", "/api/reservation/avail_time") { q ->
        val o = outlet(q)
        val mine = items.filter { it.intAt("category_seq") == category(q).intAt("category_seq") }
        val full = reservations(q).filter { it["categorySeq"] == category(q).intAt("category_seq") && it["date"].toString().startsWith(q["month"].orEmpty().take(7)) }
            .map { it["date"].toString() to it["time"].toString() }.distinct()
            .filter { (d, t) -> mine.all { booked(q, it.intAt("item_seq"), d, t) >= it.intAt("capacity") } }
        ok("blockTimeList" to full.map { "${it.first} ${it.second}" }, "outletBreakTimeList" to listOf<Any>(),
            "outletOpenTimeList" to listOf(mapOf("avail_day" to o["days"], "avail_open_time" to o["open"], "avail_close_time" to o["close"])))
    }
    r.on("POST", "/api/reservation/user") { q ->
        val room = q.store.rooms.find { it["auth_code"] == q["authCode"] && it.intAt("company_seq") == q["companySeq"]?.toIntOrNull() }
        val c = category(q)
        val (date, time) = slot(q)
        @Suppress("UNCHECKED_CAST")
        val chosen = (StandInServer.GSON.fromJson(q["itemList"] ?: "[]", List::class.java) as List<Map<String, Any?>>)
            .filter { it.intAt("cnt") > 0 }.associate { it.intAt("itemSeq") to it.intAt("cnt") }
        synchronized(reservations(q)) {
            when {
                room == null -> fail("errNOT_CHECKED_IN")
                closed(outlet(q), date) -> fail("errCLOSED")
                chosen.isEmpty() || chosen.keys.any { seq -> items.none { it.intAt("item_seq") == seq && it.intAt("category_seq") == c.intAt("category_seq") } } -> fail("errNO_ITEM")
                chosen.any { (seq, cnt) -> booked(q, seq, date, time) + cnt > items.first { it.intAt("item_seq") == seq }.intAt("capacity") } -> fail("errFULL")
                else -> {
                    reservations(q) += mapOf("outletSeq" to outlet(q).intAt("outlet_seq"), "categorySeq" to c.intAt("category_seq"), "date" to date, "time" to time,
                        "items" to chosen, "room" to room["room_seq"], "customerName" to q["customerName"], "phone" to q["phone"], "email" to q["email"], "memo" to q["memo"])
                    ok()
                }
            }
        }
    }
}
