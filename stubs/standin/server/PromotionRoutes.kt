// Stand-in of the hotel server: partner hotels and benefits before check-in (remote.PreviewApi) and promotions (promotion.PromotionApi).
package standin.server

import java.util.WeakHashMap

private typealias Row = Map<String, Any?>

/** One Store's promotion data: the seed, plus each user's likes (promotion_seq), wishes (hotel_seq) and alarm setting. */
class PromotionData {
    @Suppress("UNCHECKED_CAST")
    private val seed = StandInServer.GSON.fromJson(PROMOTION_SEED, Map::class.java) as Map<String, List<Row>>
    val likes = mutableSetOf<Pair<String, Int>>()
    val wishes = mutableSetOf<Pair<String, Int>>()
    val alarms = mutableMapOf<String, Int>()

    fun rows(key: String): List<Row> = seed.getValue(key)
    fun hotel(seq: Int?) = rows("hotels").firstOrNull { seq(it["hotel_seq"]) == seq }
}

private val areas = WeakHashMap<Store, PromotionData>()
val Store.promotion: PromotionData get() = synchronized(areas) { areas.getOrPut(this) { PromotionData() } }

private fun seq(value: Any?) = (value as? Number)?.toInt() ?: value?.toString()?.toDoubleOrNull()?.toInt()

/** Ten rows per page, pages counted from 1. */
private fun <T> List<T>.page(q: Request) = drop(((seq(q["page"]) ?: 1) - 1).coerceAtLeast(0) * 10).take(10)

/** A promotion as the app's PromotionItem reads it, with the hotel's name and the caller's like and wish. */
private fun item(q: Request, p: Row): Row {
    val data = q.store.promotion
    val user = q.store.userByToken(q.bearer)?.userId
    val flag = { set: Set<Pair<String, Int>>, key: String -> if (set.contains(user.toString() to seq(p[key]))) 1 else 0 }
    return p - listOf("contents", "items", "popular", "banner") + mapOf(
        "hotel_name" to data.hotel(seq(p["hotel_seq"]))?.get("hotel_name"),
        "is_like" to flag(data.likes, "promotion_seq"), "is_wish" to flag(data.wishes, "hotel_seq"),
    )
}

private fun promotions(q: Request, keep: (Row) -> Boolean) = q.store.promotion.rows("promotions").filter(keep).map { item(q, it) }

private fun group(q: Request, g: Row) = g + ("itemList" to promotions(q) { seq(it["group_seq"]) == seq(g["group_seq"]) })

/** The hotels with promotions, counted per region. */
private fun count(q: Request, region: Row, key: String) =
    region + ("hotel_count" to q.store.promotion.rows("hotels").count { it["gugun_code"].toString().startsWith(region[key].toString()) })

// Error code: errNO_PROMOTION for a promotion or hotel the server does not hold.
fun promotionRoutes(r: Router) {
    r.on("POST", "/api/preview/hotelList") { q -> ok("hotelInfoList" to q.store.promotion.rows("previewHotels")) }
    r.on("POST", "/api/preview/benefitList") { q -> ok("benefitList" to q.store.promotion.rows("benefits")) }

    r.on("POST", "/api/promotion/banner") { q ->
        ok("bannerList" to promotions(q) { seq(it["banner"]) == 1 }.map { it + ("banner_file_path" to it["file_path"]) })
    }
    r.on("POST", "/api/promotion/popular") { q -> ok("popularList" to promotions(q) { seq(it["popular"]) == 1 }) }
    r.on("POST", "/api/promotion/grouplist") { q -> ok("groupList" to q.store.promotion.rows("groups").page(q).map { group(q, it) }) }
    r.on("POST", "/api/promotion/groupdetail") { q ->
        val g = q.store.promotion.rows("groups").firstOrNull { seq(it["group_seq"]) == seq(q["groupSeq"]) } ?: return@on fail("errNO_PROMOTION")
        ok("groupData" to g, "itemList" to promotions(q) { seq(it["group_seq"]) == seq(g["group_seq"]) }.page(q))
    }
    r.on("POST", "/api/promotion/contents") { q ->
        val p = q.store.promotion.rows("promotions").firstOrNull { seq(it["promotion_seq"]) == seq(q["promotionSeq"]) }
            ?: return@on fail("errNO_PROMOTION")
        ok("promotionData" to item(q, p), "contentsList" to p["contents"], "itemList" to p["items"])
    }

    r.on("POST", "/api/promotion/user/like") { q ->
        val key = q.user().userId to (seq(q["promotionSeq"]) ?: 0)
        if (q.store.promotion.rows("promotions").none { seq(it["promotion_seq"]) == key.second }) return@on fail("errNO_PROMOTION")
        q.store.promotion.likes.apply { if (q["promotionLike"] == "1") add(key) else remove(key) }
        ok()
    }
    r.on("POST", "/api/promotion/user/like/list") { q ->
        val user = q.user().userId
        ok("likeList" to promotions(q) { (user to seq(it["promotion_seq"])) in q.store.promotion.likes }.page(q))
    }
    r.on("POST", "/api/promotion/user/wish") { q ->
        val key = q.user().userId to (seq(q["hotelSeq"]) ?: 0)
        if (q.store.promotion.hotel(key.second) == null) return@on fail("errNO_PROMOTION")
        q.store.promotion.wishes.apply { if (q["wishHotel"] == "1") add(key) else remove(key) }
        ok()
    }
    r.on("POST", "/api/promotion/user/deleteAllWish") { q ->
        val user = q.user().userId
        q.store.promotion.wishes.removeAll { it.first == user }
        ok()
    }
    r.on("POST", "/api/promotion/user/wish/list") { q ->
        val user = q.user().userId
        ok("wishList" to promotions(q) { (user to seq(it["hotel_seq"])) in q.store.promotion.wishes }.page(q))
    }
    r.on("POST", "/api/promotion/user/wish/hotelList") { q ->
        val user = q.user().userId
        val data = q.store.promotion
        ok("wishHotelList" to data.rows("hotels").filter { (user to seq(it["hotel_seq"])) in data.wishes }, "is_onOff" to (data.alarms[user] ?: 0))
    }
    r.on("POST", "/api/promotion/user/alimOnOff") { q -> q.store.promotion.alarms[q.user().userId] = seq(q["onOff"]) ?: 0; ok() }

    r.on("POST", "/api/promotion/sidoSearch") { q -> ok("sidoList" to q.store.promotion.rows("sido").map { count(q, it, "sido_code") }) }
    r.on("POST", "/api/promotion/gugunAllSearch") { q -> ok("gugunList" to q.store.promotion.rows("gugun").map { count(q, it, "gugun_code") }) }
    r.on("POST", "/api/promotion/gugunHotelAllSearch") { q -> ok("gugunHotelList" to q.store.promotion.rows("hotels")) }
    r.on("POST", "/api/promotion/hotelNameSearch") { q ->
        val name = q["hotelName"].orEmpty()
        ok("hotelList" to q.store.promotion.rows("hotels").filter { it["hotel_name"].toString().contains(name, true) }.page(q))
    }
    r.on("POST", "/api/promotion/hotelPromotionSearch") { q ->
        val hotels = q["hotelSeqs"].orEmpty().split(',').mapNotNull { seq(it.trim()) }
        ok("hotelPromotionList" to promotions(q) { seq(it["hotel_seq"]) in hotels }.page(q))
    }
}
