// Stand-in of the hotel server: lost and found (LostFoundApi): the guests' stays, the items found in their rooms, claims and lost reports.
package standin.server

private val LOST_FOUND_STAYS = """[
  {"user_id": "U1", "company_seq": 1, "hotel_seq": 1, "room_building_seq": 1, "room_floor_seq": 3, "room_seq": 301, "room_type_seq": 1,
   "customer_seq": 7, "is_check_in": 0, "reg_date": "2024-07-01 15:00:00", "room_data": "{\"room_name\": \"301\"}",
   "customer_data": "{\"customer_name\": \"Demo Guest\", \"check_in\": \"2024-07-01 15:00:00\", \"check_out_expected\": \"2024-07-03 11:00:00\"}"}
]"""

private val LOST_FOUND_CATEGORIES = """[
  {"category_seq": 1, "lf_cat_seq": 1, "company_seq": 1, "category_name": "Electronics", "cat_kr": "전자기기", "cat_en": "Electronics"},
  {"category_seq": 2, "lf_cat_seq": 2, "company_seq": 1, "category_name": "Clothing", "cat_kr": "의류", "cat_en": "Clothing"}
]"""

// lf_status 1: kept by the hotel for its guest; 2: left to the hotel. is_lost 1: reported lost by the guest.
private val LOST_FOUND_ITEMS = """[
  {"lf_seq": 1, "company_seq": 1, "hotel_seq": 1, "room_building_seq": 1, "room_floor_seq": 3, "room_seq": 301, "customer_seq": 7,
   "lf_cat_seq": 1, "memo": "Phone charger by the bed", "is_lost": 0, "lf_status": 1, "lf_log_status": 0, "location_type": "ROOM",
   "found_user_id": "staff-1", "reg_date": "2024-07-03 12:00:00", "file_path_list": "", "thumb_path_list": ""},
  {"lf_seq": 2, "company_seq": 1, "hotel_seq": 1, "room_building_seq": 1, "room_floor_seq": 3, "room_seq": 301, "customer_seq": 7,
   "lf_cat_seq": 2, "memo": "Black scarf in the wardrobe", "is_lost": 0, "lf_status": 1, "lf_log_status": 0, "location_type": "ROOM",
   "found_user_id": "staff-1", "reg_date": "2024-07-03 12:05:00", "file_path_list": "", "thumb_path_list": ""}
]"""

// Error code: errNO_ITEM for an item the server does not hold for this hotel.
fun lostFoundRoutes(r: Router) {
    val stays = seedItems(LOST_FOUND_STAYS)
    val categories = seedItems(LOST_FOUND_CATEGORIES)
    fun Request.items() = store.areaData("lostFound") { seedItems(LOST_FOUND_ITEMS).map { it.toMutableMap() }.toMutableList() }
    fun Request.int(name: String) = this[name]?.toIntOrNull()
    fun Map<String, Any?>.atStay(stay: Map<String, Any?>) =
        listOf("company_seq", "hotel_seq", "room_seq", "customer_seq").all { intAt(it) == stay.intAt(it) } && intAt("lf_status") != 2
    fun Request.item() = items().find { it.intAt("lf_seq") == int("lfSeq") && it.intAt("company_seq") == int("companySeq") }
    fun shown(item: Map<String, Any?>) = item + (categories.find { it.intAt("lf_cat_seq") == item.intAt("lf_cat_seq") } ?: emptyMap()).let {
        it.filterKeys { k -> k.startsWith("cat_") || k == "category_name" || k == "category_seq" }
    } + ("in_charge_tel" to "0212345678")

    r.on("GET", "/api/lostfound/hotel") { q ->
        val user = q.user().userId
        ok("customerList" to stays.filter { it["user_id"] == user }.map { stay ->
            stay + mapOf("lost_found_cnt" to q.items().count { it.atStay(stay) && it.intAt("is_lost") == 0 },
                "hotel_data" to q.store.hotels.find { it.intAt("hotel_seq") == stay.intAt("hotel_seq") })
        }.drop(((q.int("page") ?: 1) - 1) * 10).take(10))
    }
    r.on("GET", "/api/lostfound/item") { q ->
        q.user()
        val stay = mapOf("company_seq" to q.int("companySeq"), "hotel_seq" to q.int("hotelSeq"), "room_seq" to q.int("roomSeq"), "customer_seq" to q.int("customerSeq"))
        ok("lostFoundList" to q.items().filter { it.atStay(stay) }.map(::shown))
    }
    r.on("PUT", "/api/lostfound/item/mine") { q ->
        val item = q.item() ?: return@on fail("errNO_ITEM")
        item += mapOf("owner_user_id" to q.user().userId, "check_user_id" to q.user().userId, "memo" to q["memo"], "lf_log_status" to 1)
        ok()
    }
    r.on("DELETE", "/api/lostfound/item/mine") { q ->
        q.user()
        val item = q.item() ?: return@on fail("errNO_ITEM")
        item += mapOf("owner_user_id" to null, "lf_status" to 2)
        ok()
    }
    r.on("POST", "/api/lostfound/item") { q ->
        val items = q.items()
        synchronized(items) {
            items += mutableMapOf("lf_seq" to (items.maxOf { it.intAt("lf_seq") } + 1), "company_seq" to q.int("companySeq"), "hotel_seq" to q.int("hotelSeq"),
                "room_building_seq" to q.int("buildingSeq"), "room_floor_seq" to q.int("floorSeq"), "room_seq" to q.int("roomSeq"),
                "customer_seq" to q.int("customerSeq"), "lf_cat_seq" to q.int("lfCatSeq"), "memo" to q["memo"], "is_lost" to 1, "lf_status" to 1,
                "lf_log_status" to 0, "owner_user_id" to q.user().userId, "file_seqs" to q["fileSeqs"], "file_path_list" to "", "thumb_path_list" to "")
        }
        ok()
    }
    r.on("GET", "/api/lostfound/category") { q -> ok("catList" to categories.filter { it.intAt("company_seq") == q.int("companySeq") }) }
}
