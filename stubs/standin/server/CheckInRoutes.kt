// Stand-in of the hotel server: check-in with a room's auth code, the hotel's permissions, the check-in waiting queue and check-out (app.api.UserCheckInApi, HotelApi.getAllPermissions, checkinwaitapi.RenviNexApi, app.checkout.api.CheckOutApi).
package standin.server

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.WeakHashMap

/** The company, the stay of room 301 (it ends today), the hotel's permissions (with the door lock's PIN key), a reservation for the queue, the check-out text and the home's menus (tabs). */
private val CHECK_IN_SEED = """{
  "companies": [{"company_seq": 1, "company_name": "Stand-in Hotels", "company_status": 1, "company_address": "1 Harbour Road"}],
  "stays": [{"customer_seq": 1, "company_seq": 1, "hotel_seq": 1, "room_seq": 301, "customer_name": "Demo Guest", "visitor_cnt": 2,
             "customer_type": "FIT", "country": "KR", "purpose": "", "check_out": "", "customer_memo": "", "max_person": 2,
             "phone": "01012345678", "folioNo": "F301"}],
  "permissions": [{"company_seq": 1, "hotel_seq": 1, "hotel_name": "Stand-in Hotel", "use_room_service": 1, "type_payment": "PG,ON-SITE-CARD",
                   "use_coupon": 1, "use_self_check_in": 1, "use_express_check_out": 1, "integration_doorlock": "RACOS-BLE",
                   "integration_iot": "TMR-API", "use_stamp": 1,
                   "doorlock_encryption_key": "stand-in-door-key-1"}],
  "reservations": [{"company_seq": 1, "hotel_seq": 1, "reservation_num": "R1001", "sourceType": "SANHA", "userName": "Demo Guest",
                    "userPhone": "01012345678"}],
  "checkoutItems": [{"item_seq": 1, "company_seq": 1, "hotel_seq": 1, "item": "MINIBAR", "title": "Minibar", "state": true, "memo": ""}],
  "checkoutHeaders": [{"company_seq": 1, "hotel_seq": 1, "header": "Thank you for staying with us.",
                       "term": "After check-out the room and its key can no longer be used."}],
  "tabs": [{"company_seq": 1, "hotel_seq": 1, "navigation_seq": 1, "tab": "ROOMSERVICE", "tab_title": "Room service", "menu_type": "DEFAULT", "order_num": 1, "icon_seq": 1, "device_type": "MOBILE"},
           {"company_seq": 1, "hotel_seq": 1, "navigation_seq": 2, "tab": "RESTAURANT", "tab_title": "Restaurants", "menu_type": "DEFAULT", "order_num": 2, "icon_seq": 2, "device_type": "MOBILE"},
           {"company_seq": 1, "hotel_seq": 1, "navigation_seq": 3, "tab": "MANUAL", "tab_title": "Hotel guide", "menu_type": "DEFAULT", "order_num": 3, "icon_seq": 3, "device_type": "MOBILE"},
           {"company_seq": 1, "hotel_seq": 1, "navigation_seq": 4, "tab": "ORDER", "tab_title": "Smart order", "menu_type": "DEFAULT", "order_num": 4, "icon_seq": 4, "device_type": "MOBILE"},
           {"company_seq": 1, "hotel_seq": 1, "navigation_seq": 5, "tab": "TOUR", "tab_title": "Tours", "menu_type": "DEFAULT", "order_num": 5, "icon_seq": 5, "device_type": "MOBILE"},
           {"company_seq": 1, "hotel_seq": 1, "navigation_seq": 6, "tab": "COUPON", "tab_title": "Coupons", "menu_type": "DEFAULT", "order_num": 6, "icon_seq": 6, "device_type": "MOBILE"},
           {"company_seq": 1, "hotel_seq": 1, "navigation_seq": 7, "tab": "TRAFFIC", "tab_title": "Traffic", "menu_type": "DEFAULT", "order_num": 7, "icon_seq": 7, "device_type": "MOBILE"},
           {"company_seq": 1, "hotel_seq": 1, "navigation_seq": 8, "tab": "RESERVATION", "tab_title": "Reservations", "menu_type": "DEFAULT", "order_num": 8, "icon_seq": 8, "device_type": "MOBILE"},
           {"company_seq": 1, "hotel_seq": 1, "navigation_seq": 9, "tab": "IOT", "tab_title": "Room control", "menu_type": "DEFAULT", "order_num": 9, "icon_seq": 9, "device_type": "MOBILE"}]
}"""

/** What the front desk holds: stays ended by check-out, and the check-in queue of each hotel. */
class FrontDesk {
    val checkedOut = mutableSetOf<String>()
    /** Parties waiting, in the order they joined: user id, hotel and number. */
    val queue = mutableListOf<MutableMap<String, Any?>>()
    var nextNumber = 1
}

private val frontDesks = WeakHashMap<Store, FrontDesk>()

/** The front desk of this server's data (tests use it as the hotel staff would). */
fun Store.frontDesk(): FrontDesk = synchronized(frontDesks) { frontDesks.getOrPut(this) { FrontDesk() } }

@Suppress("UNCHECKED_CAST")
private val checkInSeed by lazy { StandInServer.GSON.fromJson(CHECK_IN_SEED, Map::class.java) as Map<String, List<Map<String, Any?>>> }

/** The permissions of a company's hotel, as /api/permission/all answers them. */
fun permissionsOf(company: Any?, hotel: Any?): Map<String, Any?>? = checkInSeed.getValue("permissions")
    .firstOrNull { it.int("company_seq").toString() == company.toString() && it.int("hotel_seq").toString() == hotel.toString() }

private fun Map<String, Any?>.int(key: String): Int = (this[key] as? Number)?.toInt() ?: this[key]?.toString()?.toIntOrNull() ?: 0

private fun day(offset: Int) = SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

// Error codes: errAUTH_CODE no stay open under that company and auth code (a wrong code, or one
// checked out), errNO_HOTEL no such hotel, errNO_RESERVATION no reservation under that number at the
// hotel, errWAITING the guest already waits, errNO_WAIT the guest waits nowhere, errBALANCE a
// check-out with an unpaid balance and no paid payment that covers it.
fun checkInRoutes(r: Router) {
    val seed = checkInSeed
    fun of(key: String, company: Any?, hotel: Any?) =
        seed.getValue(key).filter { it.int("company_seq").toString() == company.toString() && it.int("hotel_seq").toString() == hotel.toString() }

    fun on(method: String, path: String, handler: (Request, FrontDesk) -> Any?) = r.on(method, path) { q ->
        q.store.frontDesk().let { desk -> synchronized(desk) { handler(q, desk) } }
    }
    fun Request.stay(desk: FrontDesk, company: String? = this["companySeq"]) = store.rooms.firstOrNull {
        it["auth_code"] == this["authCode"] && (company == null || it.int("company_seq").toString() == company)
    }?.takeUnless { it["auth_code"] in desk.checkedOut }
    fun Request.balance() = store.roomService().orders
        .filter { it["auth_code"] == this["authCode"] && it.int("is_canceled") == 0 && it["status"] != "REFUSE" }
        .sumOf { it.int("order_price") - it.int("coupon_price") }
    fun waiting(desk: FrontDesk, entry: Map<String, Any?>, store: Store) = ok(
        "waitingNumber" to entry["number"], "hotelName" to store.hotels.firstOrNull { it.int("hotel_seq") == entry["hotel_seq"] }?.get("hotel_name"),
        "waitingCount" to desk.queue.takeWhile { it !== entry }.count { it["hotel_seq"] == entry["hotel_seq"] })

    // Check-in: the room of the auth code with its hotel, company and stay, which the app stores. The room-less
    // code "00000" (a partner hotel tapped in the preview) checks in to the company's hotel, with no room or stay.
    on("POST", "/api/hotel/check/in") { q, desk ->
        q.user()
        val room = q.stay(desk)
        val place = room ?: q.store.hotels.firstOrNull { q["authCode"] == "00000" && it.int("company_seq").toString() == q["companySeq"] }
            ?: return@on fail("errAUTH_CODE")
        ok("companyData" to seed.getValue("companies").firstOrNull { it.int("company_seq") == place.int("company_seq") },
            "hotelData" to q.store.hotels.firstOrNull { it.int("hotel_seq") == place.int("hotel_seq") },
            "roomData" to room,
            "customerData" to room?.let { r -> seed.getValue("stays").firstOrNull { it.int("room_seq") == r.int("room_seq") } }
                ?.plus(mapOf("check_in" to day(-1), "check_out_expected" to day(0))),
            "tabList" to of("tabs", place.int("company_seq"), place.int("hotel_seq")), "greenCardList" to emptyList<Any>())
    }
    on("POST", "/api/permission/all") { q, _ ->
        permissionsOf(q["companySeq"], q["hotelSeq"])?.let { ok("permission" to it) } ?: fail("errNO_HOTEL")
    }

    // The check-in queue: the hotels that keep one, a reservation lookup, then the guest's place.
    on("GET", "/api/checkin/wait/hotel/list") { q, _ ->
        ok("hotelList" to q.store.hotels.map { mapOf("hotel_seq" to it["hotel_seq"], "hotel_name" to it["hotel_name"], "company_seq" to it["company_seq"], "source_type" to "SANHA") })
    }
    // The check-in date is sent in a format the app hides, so the lookup goes by number and hotel.
    on("POST", "/api/checkin/wait/reservation") { q, _ ->
        ok("data" to of("reservations", q["companySeq"], q["hotelSeq"]).filter { it["reservation_num"] == q["reservationNum"] }
            .map { mapOf("hotelSeq" to it["hotel_seq"], "sourceType" to it["sourceType"], "userName" to it["userName"], "userPhone" to it["userPhone"]) })
    }
    on("POST", "/api/checkin/wait") { q, desk ->
        val user = q.user()
        val hotel = q["hotelSeq"]?.toIntOrNull()
        when {
            seed.getValue("reservations").none { it.int("hotel_seq") == hotel && it["reservation_num"] == q["reservationNum"] } -> fail("errNO_RESERVATION")
            desk.queue.any { it["user_id"] == user.userId } -> fail("errWAITING")
            else -> mutableMapOf<String, Any?>("user_id" to user.userId, "hotel_seq" to hotel, "number" to desk.nextNumber++, "name" to q["userName"])
                .also { desk.queue += it }.let { waiting(desk, it, q.store) }
        }
    }
    on("GET", "/api/checkin/wait") { q, desk ->
        val user = q.user()
        desk.queue.firstOrNull { it["user_id"] == user.userId }?.let { waiting(desk, it, q.store) } ?: fail("errNO_WAIT")
    }
    on("DELETE", "/api/checkin/wait") { q, desk ->
        val user = q.user()
        if (desk.queue.removeIf { it["user_id"] == user.userId }) ok() else fail("errNO_WAIT")
    }

    // Check-out: the hotel's text and checks, the stay's orders, its balance, then the check-out itself.
    on("POST", "/api/selfcheck/out/item/list") { q, desk ->
        q.stay(desk) ?: return@on fail("errAUTH_CODE")
        ok("selfCheckOutItemList" to of("checkoutItems", q["companySeq"], q["hotelSeq"]),
            "selfCheckOutHeader" to of("checkoutHeaders", q["companySeq"], q["hotelSeq"]).firstOrNull())
    }
    on("POST", "/api/tablet/check/out/order") { q, desk ->
        val room = q.stay(desk) ?: return@on fail("errAUTH_CODE")
        ok("orderList" to q.store.roomService().orders.filter { it["auth_code"] == q["authCode"] && it.int("is_canceled") == 0 },
            "customerData" to seed.getValue("stays").firstOrNull { it.int("room_seq") == room.int("room_seq") })
    }
    on("POST", "/api/tablet/check/out/validate") { q, desk ->
        q.stay(desk, null) ?: return@on fail("errAUTH_CODE")
        ok("balanceList" to listOf(mapOf("CURNCY_CODE" to "KRW", "BAL_AMT" to q.balance(), "FLOATING_DIGIT" to 0)))
    }
    on("POST", "/api/tablet/check/out") { q, desk ->
        val room = q.stay(desk) ?: return@on fail("errAUTH_CODE")
        val payment = q.store.roomService().payments[q["poSeq"]?.toIntOrNull()]
        if (q.balance() > 0 && (payment?.get("state") != "PAID" || (payment["amt"] as Number).toInt() < q.balance())) return@on fail("errBALANCE")
        desk.checkedOut += room["auth_code"].toString()
        ok()
    }
}
