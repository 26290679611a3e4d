// Stand-in of the hotel server: the hotel's coupons, the guests' coupon wallets and the stays' vouchers (coupon2.CouponApi).
package standin.server

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The hotel's coupons: the stay's room coupons, and one that a guest adds to the wallet by its code.
 * The password is the one the staff type in when a guest uses a coupon at the counter.
 */
private val COUPONS = """[
  {"coupon_seq": 1, "company_seq": 1, "hotel_seq": 1, "coupon_name": "Welcome drink", "contents": "One drink at the lobby bar",
   "discount": 100, "discount_type": "PERCENT", "item_target_type": "ALL", "recv_target": "ALL", "password": "1234",
   "start_time": "2024-01-01 00:00:00", "end_time": "2099-12-31 23:59:59", "minimun_amount": "0"},
  {"coupon_seq": 2, "company_seq": 1, "hotel_seq": 1, "coupon_name": "Room service 10% off", "contents": "On one room-service order",
   "discount": 10, "discount_type": "PERCENT", "item_target_type": "ROOMSERVICE", "recv_target": "ALL", "password": "1234",
   "start_time": "2024-01-01 00:00:00", "end_time": "2099-12-31 23:59:59", "minimun_amount": "10000"},
  {"coupon_seq": 3, "company_seq": 1, "hotel_seq": 1, "coupon_name": "Spa 20000 off", "contents": "At the spa",
   "discount": 20000, "discount_type": "PRICE", "item_target_type": "ALL", "recv_target": "USER_ONLY", "password": "1234",
   "cert_code": "SPA2030", "start_time": "2024-01-01 00:00:00", "end_time": "2099-12-31 23:59:59", "minimun_amount": "0"}
]"""

/** The stays' vouchers (pool and breakfast), by the customer of the stay. */
private val VOUCHERS = """[
  {"customer_voucher_seq": 1, "customer_seq": 1, "company_seq": 1, "hotel_seq": 1, "voucher_code": "V0001", "user_type": "ADULT",
   "item_type": "pool", "target_date": "20300101", "is_use": 0, "reg_date": "2024-01-01 00:00:00"},
  {"customer_voucher_seq": 2, "customer_seq": 1, "company_seq": 1, "hotel_seq": 1, "voucher_code": "V0002", "user_type": "ADULT",
   "item_type": "breakfast", "target_date": "20300101", "is_use": 0, "reg_date": "2024-01-01 00:00:00"},
  {"customer_voucher_seq": 3, "customer_seq": 1, "company_seq": 1, "hotel_seq": 1, "voucher_code": "V0003", "user_type": "CHILD",
   "item_type": "breakfast", "target_date": "20300101", "is_use": 0, "reg_date": "2024-01-01 00:00:00"}
]"""

@Suppress("UNCHECKED_CAST")
private fun rows(json: String) = StandInServer.GSON.fromJson(json, List::class.java) as List<Map<String, Any?>>

private fun Map<String, Any?>.seq(key: String): String = (this[key] as? Number)?.toInt()?.toString() ?: ""

/** The hotel's coupons as this server holds them (the hotel may change one, e.g. the days it can be used on). */
fun Store.coupons(): List<MutableMap<String, Any?>> = areaData("coupons") { rows(COUPONS).map { it.toMutableMap() } }

// Error codes: errNOT_CHECKED_IN no stay with that company and auth code, errUSED the coupon is used,
// errNO_COUPON no such coupon, err01 a wrong password, err02 not a day the coupon can be used on,
// errCOUPON_CODE no coupon with that code, errCOUPON_ADDED the coupon is in the wallet already.
fun couponRoutes(r: Router) {
    val vouchers = rows(VOUCHERS)
    // Room coupons used, by the stay's auth code: coupon seq to the date of use.
    val roomUses = mutableMapOf<String, MutableMap<String, String>>()
    // The coupons each user added by code, by user id.
    val wallets = mutableMapOf<String, MutableList<MutableMap<String, Any?>>>()
    var nextCustomerCoupon = 1

    fun on(method: String, path: String, handler: (Request) -> Any?) = r.on(method, path) { q -> synchronized(wallets) { handler(q) } }
    fun Request.stay() = store.rooms.firstOrNull { it["auth_code"] == this["authCode"] && it.seq("company_seq") == this["companySeq"] }
    fun shown(c: Map<String, Any?>) = c - "password" - "cert_code" + mapOf("target_list" to emptyList<Any>(), "file_list" to emptyList<Any>())
    fun Request.roomCoupons(stay: Map<String, Any?>): List<Map<String, Any?>> {
        val uses = roomUses[stay["auth_code"]].orEmpty()
        return store.coupons().filter { it.seq("company_seq") == this["companySeq"] && it["cert_code"] == null }
            .map { shown(it) + mapOf("is_use" to if (it.seq("coupon_seq") in uses) 1 else 0, "use_date" to uses[it.seq("coupon_seq")]) }
    }
    fun use(coupon: MutableMap<String, Any?>): Any? =
        if (coupon["is_use"] == 1) fail("errUSED") else { coupon["is_use"] = 1; coupon["use_date"] = now(); ok() }

    // The stay's room coupons, used or not (isUse "0" or "1" keeps only those); a room-less check-in ("00000", a partner
    // hotel's) has none.
    on("POST", "/api/main/coupon/list") { q ->
        val roomLess = q["authCode"] == "00000" && q.store.hotels.any { it.seq("company_seq") == q["companySeq"] }
        val list = if (roomLess) emptyList() else q.roomCoupons(q.stay() ?: return@on fail("errNOT_CHECKED_IN"))
            .filter { q["isUse"].isNullOrEmpty() || it["is_use"].toString() == q["isUse"] }
        ok("roomCouponList" to list, "couponList" to list)
    }
    // One of the stay's room coupons, or the wallet coupon that customerCouponSeq names (the app sends no token here).
    on("PUT", "/api/coupon/use") { q ->
        val stay = q.stay() ?: return@on fail("errNOT_CHECKED_IN")
        wallets.values.flatten().firstOrNull { it.seq("customer_coupon_seq") == q["customerCouponSeq"] && it.seq("company_seq") == q["companySeq"] }
            ?.let { return@on use(it) }
        val coupon = q.roomCoupons(stay).firstOrNull { it.seq("coupon_seq") == q["couponSeq"] } ?: return@on fail("errNO_COUPON")
        if (coupon["is_use"] == 1) fail("errUSED")
        else { roomUses.getOrPut(stay["auth_code"].toString()) { mutableMapOf() }[q["couponSeq"]!!] = now(); ok() }
    }
    on("PUT", "/api/coupon/use/withoutcheckin") { q ->
        use(wallets[q["userId"]]?.firstOrNull { it.seq("customer_coupon_seq") == q["customerCouponSeq"] } ?: return@on fail("errNO_COUPON"))
    }
    // The staff's password, and the days the coupon can be used on.
    on("POST", "/api/coupon/use/pwd") { q ->
        q.user()
        val coupon = q.store.coupons().firstOrNull { it.seq("coupon_seq") == q["couponSeq"] && it.seq("company_seq") == q["companySeq"] }
        val weekend = Calendar.getInstance()[Calendar.DAY_OF_WEEK] in listOf(Calendar.SATURDAY, Calendar.SUNDAY)
        when {
            coupon == null -> fail("errNO_COUPON")
            coupon["password"] != q["pwd"] -> fail("err01")
            coupon["use_day"] == "WEEKEND" && !weekend || coupon["use_day"] == "WEEKDAY" && weekend -> fail("err02")
            else -> ok()
        }
    }

    // The wallet: a code adds its coupon once; the list goes by company (those of the guest's coupons, and
    // those that give coupons by code, where the guest can add one), then the company's coupons.
    on("POST", "/api/app/user/coupon/add") { q ->
        val wallet = wallets.getOrPut(q.user().userId) { mutableListOf() }
        val coupon = q.store.coupons().firstOrNull { it["cert_code"] == q["certCouponCode"] && it.seq("company_seq") == q["companySeq"] }
        when {
            coupon == null -> fail("errCOUPON_CODE")
            wallet.any { it["coupon_seq"] == coupon["coupon_seq"] } -> fail("errCOUPON_ADDED")
            else -> { wallet += (shown(coupon) + mapOf("customer_coupon_seq" to nextCustomerCoupon++, "is_use" to 0)).toMutableMap(); ok() }
        }
    }
    on("POST", "/api/main/coupon/list/company") { q ->
        val wallet = wallets[q.user().userId].orEmpty()
        val keys = (wallet + q.store.coupons().filter { it["cert_code"] != null }).map { it.seq("company_seq") to it.seq("hotel_seq") }.distinct()
        ok("companyList" to keys.map { key ->
            val hotel = q.store.hotels.firstOrNull { it.seq("company_seq") == key.first && it.seq("hotel_seq") == key.second }
            mapOf("company_seq" to key.first.toInt(), "hotel_seq" to key.second.toInt(), "company_name" to hotel?.get("hotel_name"),
                "cnt" to wallet.count { it.seq("company_seq") == key.first && it.seq("hotel_seq") == key.second && it["is_use"] != 1 }, "hotel_logo" to "")
        })
    }
    on("POST", "/api/main/coupon/list/app") { q ->
        ok("roomCouponList" to wallets[q.user().userId].orEmpty().filter { it.seq("company_seq") == q["companySeq"] })
    }

    on("POST", "/api/app/voucher/list") { q ->
        ok("data" to vouchers.filter {
            it.seq("customer_seq") == q["customerSeq"] && it.seq("company_seq") == q["companySeq"] && it.seq("hotel_seq") == q["hotelSeq"]
        })
    }
}

private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
