// Stand-in of the hotel server: tours and local events (tourapi.TourApiService).
package standin.server

private val TOUR_CATEGORIES = """[
  {"tour_category_seq": 1, "company_seq": 1, "hotel_seq": 1, "category_name": "Sights", "category_status": 1, "order_num": 1},
  {"tour_category_seq": 2, "company_seq": 1, "hotel_seq": 1, "category_name": "Events", "category_status": 1, "order_num": 2}
]"""

internal val TOURS = """[
  {"tour_seq": 11, "company_seq": 1, "hotel_seq": 1, "tour_category_seq": 1, "tour_name": "Old harbour walk", "tour_intro": "Two hours along the piers",
   "tour_address": "Pier 1", "tour_latitude": "37.56", "tour_longitude": "126.97", "target_type": "HTML", "url": "", "order_num": 1},
  {"tour_seq": 12, "company_seq": 1, "hotel_seq": 1, "tour_category_seq": 1, "tour_name": "Hill temple", "tour_intro": "A view over the bay",
   "tour_address": "Temple Road 3", "target_type": "URL", "url": "example.test/temple", "order_num": 2},
  {"tour_seq": 21, "company_seq": 1, "hotel_seq": 1, "tour_category_seq": 2, "tour_name": "Night market", "tour_intro": "Fridays from 18:00",
   "tour_address": "Market Square", "target_type": "HTML", "url": "", "order_num": 1}
]"""

fun tourRoutes(r: Router) {
    val categories = seedItems(TOUR_CATEGORIES)
    val tours = seedItems(TOURS)
    val company = { q: Request -> q["companySeq"]?.toIntOrNull() }
    r.on("GET", "/api/hotel/tour/category") { q -> ok("tourCategoryList" to categories.filter { it.intAt("company_seq") == company(q) }) }
    r.on("GET", "/api/hotel/tour") { q ->
        ok("tourList" to tours.filter { it.intAt("company_seq") == company(q) && it.intAt("tour_category_seq") == q["categorySeq"]?.toIntOrNull() })
    }
    r.on("GET", "/api/hotel/tour/{tour_seq}") { q ->
        tours.find { it.intAt("tour_seq") == q["tour_seq"]?.toIntOrNull() && it.intAt("company_seq") == company(q) }
            ?.let { ok("tourData" to it) } ?: throw Status(404)
    }
    // The tours the guests opened, in order.
    r.on("POST", "/api/tablet/tour/log") { q ->
        q.store.areaData("tourViews") { mutableListOf<Int?>() }.add(q["tourSeq"]?.toIntOrNull())
        ok()
    }
}
