// Stand-in of the hotel server: restaurants, their menus and coupons (restaurant.service.RestaurantApi).
package standin.server

internal val RESTAURANT_SEED = """{
  "categories": [
    {"restaurant_category_seq": 1, "company_seq": 1, "hotel_seq": 1, "category_name": "Korean", "category_status": 1, "order_num": 1},
    {"restaurant_category_seq": 2, "company_seq": 1, "hotel_seq": 1, "category_name": "Cafe", "category_status": 1, "order_num": 2}
  ],
  "restaurants": [
    {"restaurant_seq": 1, "company_seq": 1, "hotel_seq": 1, "restaurant_category_seq": 1, "restaurant_name": "Hanok Table",
     "restaurant_contact": "0212345678", "business_hour": "11:00~21:00", "restaurant_address": "2 Harbour Road",
     "restaurant_latitude": "37.5667", "restaurant_longitude": "126.9781", "restaurant_status": 1, "order_num": 1},
    {"restaurant_seq": 2, "company_seq": 1, "hotel_seq": 1, "restaurant_category_seq": 2, "restaurant_name": "Pier Coffee",
     "restaurant_contact": "0287654321", "business_hour": "08:00~18:00", "restaurant_address": "Pier 2", "restaurant_status": 1, "order_num": 1}
  ],
  "menus": [
    {"restaurant_menu_seq": 11, "company_seq": 1, "hotel_seq": 1, "restaurant_seq": 1, "menu_name": "Bibimbap", "price": 12000, "menu_status": 1, "order_num": 1},
    {"restaurant_menu_seq": 12, "company_seq": 1, "hotel_seq": 1, "restaurant_seq": 1, "menu_name": "Bulgogi", "price": 18000, "menu_status": 1, "order_num": 2},
    {"restaurant_menu_seq": 21, "company_seq": 1, "hotel_seq": 1, "restaurant_seq": 2, "menu_name": "Latte", "price": 5000, "menu_status": 1, "order_num": 1}
  ],
  "coupons": [
    {"coupon_seq": 101, "company_seq": 1, "hotel_seq": 1, "restaurant_seq": 1, "coupon_name": "10% off dinner", "discount_type": "RATE", "discount": "10"},
    {"coupon_seq": 102, "company_seq": 1, "hotel_seq": 1, "restaurant_seq": 1, "coupon_name": "Free drink", "discount_type": "ITEM", "discount": "0"}
  ]
}"""

// Error codes: errDOWNLOADED a coupon the guest already has, errNO_COUPON a coupon the restaurant doesn't give.
fun restaurantRoutes(r: Router) {
    @Suppress("UNCHECKED_CAST")
    val seed = StandInServer.GSON.fromJson(RESTAURANT_SEED, Map::class.java) as Map<String, List<Map<String, Any?>>>
    val ofCompany = { key: String, q: Request -> seed.getValue(key).filter { it.intAt("company_seq") == q["companySeq"]?.toIntOrNull() } }
    // The coupons each guest has downloaded, by user id.
    val downloads = { q: Request -> q.store.areaData("restaurantCoupons") { mutableMapOf<String, MutableSet<Int>>() }.getOrPut(q["userId"].orEmpty()) { mutableSetOf() } }

    r.on("GET", "/api/hotel/restaurant/category") { q -> ok("restaurantCategoryList" to ofCompany("categories", q)) }
    r.on("GET", "/api/hotel/restaurant") { q ->
        ok("restaurantList" to ofCompany("restaurants", q).filter { it.intAt("restaurant_category_seq") == q["categorySeq"]?.toIntOrNull() })
    }
    r.on("GET", "/api/hotel/restaurant/{restaurant_seq}") { q ->
        val seq = q["restaurant_seq"]?.toIntOrNull()
        val restaurant = ofCompany("restaurants", q).find { it.intAt("restaurant_seq") == seq } ?: throw Status(404)
        ok("restaurantData" to restaurant, "menuList" to ofCompany("menus", q).filter { it.intAt("restaurant_seq") == seq })
    }
    r.on("POST", "/api/tablet/restaurant/log") { q ->
        q.store.areaData("restaurantViews") { mutableListOf<Int?>() }.add(q["restaurantSeq"]?.toIntOrNull())
        ok()
    }
    r.on("POST", "/api/app/restaurant/coupon/list") { q ->
        val mine = downloads(q)
        ok("restaurantCouponList" to ofCompany("coupons", q).filter { it.intAt("restaurant_seq") == q["restaurantSeq"]?.toIntOrNull() }
            .map { it + ("is_download" to if (it.intAt("coupon_seq") in mine) 1 else 0) })
    }
    val download = { q: Request, seqs: List<Int?> ->
        val mine = downloads(q)
        when {
            seqs.any { seq -> ofCompany("coupons", q).none { it.intAt("coupon_seq") == seq } } -> fail("errNO_COUPON")
            seqs.any { it in mine } -> fail("errDOWNLOADED")
            else -> { seqs.forEach { mine += it!! }; ok() }
        }
    }
    r.on("POST", "/api/app/user/restaurant/coupon/download") { q -> download(q, listOf(q["couponSeq"]?.toIntOrNull())) }
    r.on("POST", "/api/app/user/restaurant/all/coupon/download") { q ->
        download(q, q["couponSeqs"].orEmpty().split(',').filter { it.isNotBlank() }.map { it.trim().toIntOrNull() })
    }
}
