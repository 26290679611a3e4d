// Stand-in of the hotel server: the hotel home (main contents and their view log, notices and their page, congestion, popups; api.HomeApiService), the hotel guide (service.ManualApi) and the guest's app language (UserSettingsService.setLanguage).
package standin.server

private val HOME_SEED = """{
  "contents": [
    {"main_contents_seq": 1, "company_seq": 1, "hotel_seq": 1, "main_contents_name": "Welcome", "main_contents_type": "IMG", "type": "IMAGE",
     "file_path": "home/welcome.png", "exposure_time": 5, "exposure_setup": 1, "order_num": 1, "main_contents_status": 1},
    {"main_contents_seq": 2, "company_seq": 1, "hotel_seq": 1, "main_contents_name": "Rooftop bar", "main_contents_type": "URL", "type": "URL",
     "url_path": "https://hotel.test/rooftop", "exposure_time": 5, "exposure_setup": 1, "order_num": 2, "main_contents_status": 1}
  ],
  "notices": [
    {"notice_seq": 1, "company_seq": 1, "hotel_seq": 1, "title": "Pool hours", "contents": "The pool opens at 7 and closes at 22.", "order_num": 2,
     "type": "NOTICE", "status": 1, "show_status": 1, "file_data": [{"file_path": "notice/pool.png"}]},
    {"notice_seq": 2, "company_seq": 1, "hotel_seq": 1, "title": "Breakfast", "contents": "Breakfast is served on the 2nd floor.", "order_num": 1,
     "type": "NOTICE", "status": 1, "show_status": 1, "file_data": []},
    {"notice_seq": 3, "company_seq": 1, "hotel_seq": 1, "title": "Fireworks", "contents": "Fireworks over the harbour on Saturday.", "order_num": 3,
     "type": "EVENT", "status": 1, "show_status": 1, "file_data": []}
  ],
  "congest": [
    {"congest_seq": 1, "company_seq": 1, "hotel_seq": 1, "congest_title": "Fitness", "congest_setup": "CLEAR", "congest_status": 1, "order_num": 2, "start_time": "0600", "end_time": "2200"},
    {"congest_seq": 2, "company_seq": 1, "hotel_seq": 1, "congest_title": "Restaurant", "congest_setup": "CONGEST", "congest_status": 3, "order_num": 1, "start_time": "0700", "end_time": "2100"}
  ],
  "popups": [
    {"popup_seq": 1, "company_seq": 1, "hotel_seq": 1, "title": "Spa week", "type": "B", "event_path": "event/spa.png", "order_num": 1, "status": 1, "show_status": 1},
    {"popup_seq": 2, "company_seq": 1, "hotel_seq": 1, "title": "Late check-out", "contents": "Ask the front desk.", "type": "B", "event_path": "", "order_num": 2, "status": 1, "show_status": 1},
    {"popup_seq": 3, "company_seq": 0, "hotel_seq": 0, "title": "New in DoWhat", "contents": "Keys on your phone.", "type": "D", "event_path": "", "order_num": 1, "status": 1, "show_status": 1}
  ],
  "manualCategories": [
    {"manual_category_seq": 1, "company_seq": 1, "hotel_seq": 1, "category_name": "Facilities", "order_num": "1", "category_status": 1},
    {"manual_category_seq": 2, "company_seq": 1, "hotel_seq": 1, "category_name": "Around the hotel", "order_num": "2", "category_status": 1}
  ],
  "manuals": [
    {"manual_seq": 11, "company_seq": 1, "hotel_seq": 1, "manual_category_seq": 1, "manual_name": "Pool", "order_num": 1, "manual_status": 1,
     "target_type": "URL", "url": "hotel.test/guide/pool"},
    {"manual_seq": 12, "company_seq": 1, "hotel_seq": 1, "manual_category_seq": 1, "manual_name": "Wi-Fi", "order_num": 2, "manual_status": 1,
     "target_type": "HTML", "manual": "<p>Network: Stand-in Hotel</p>"},
    {"manual_seq": 21, "company_seq": 1, "hotel_seq": 1, "manual_category_seq": 2, "manual_name": "Harbour walk", "order_num": 1, "manual_status": 1,
     "target_type": "URL", "url": "https://hotel.test/guide/harbour"}
  ]
}"""

// Error codes: errNOT_CHECKED_IN no stay with that auth code (and company or hotel), errNO_MANUAL no such guide item.
fun homeRoutes(r: Router) {
    @Suppress("UNCHECKED_CAST")
    val seed = StandInServer.GSON.fromJson(HOME_SEED, Map::class.java) as Map<String, List<Map<String, Any?>>>
    /**
     * The stay of the auth code sent, when it belongs to the company or hotel sent under [by] (null: any); for the
     * room-less "00000" of a partner hotel's check-in, that hotel.
     */
    fun Request.stay(by: String?) = (store.rooms.filter { it["auth_code"] == this["authCode"] } +
        store.hotels.filter { this["authCode"] == "00000" && by != null }).firstOrNull { room ->
        by == null || room.intAt(if (by == "hotelSeq") "hotel_seq" else "company_seq").toString() == this[by]
    }
    fun ofStay(q: Request, key: String, by: String? = "companySeq", answer: (List<Map<String, Any?>>) -> Any?): Any? {
        val stay = q.stay(by) ?: return fail("errNOT_CHECKED_IN")
        return answer(seed.getValue(key).filter { it.intAt("company_seq") == stay.intAt("company_seq") && it.intAt("hotel_seq") == stay.intAt("hotel_seq") })
    }

    r.on("GET", "/api/hotel/main/contents") { q -> ofStay(q, "contents") { ok("contentsList" to it) } }
    r.on("POST", "/api/tablet/main/contents/log") { q ->
        ofStay(q, "contents") { _ ->
            q.store.areaData("mainContentsViews") { mutableListOf<Map<String, String?>>() }
                .add(listOf("mainContentsSeq", "startTime", "endTime", "cnt", "roomKey").associateWith { q[it] })
            ok()
        }
    }
    r.on("GET", "/api/hotel/notice") { q -> ofStay(q, "notices") { ok("noticeList" to it) } }
    // The notice and event page that the home's notice link opens in the web view, for the guest of the token it names.
    r.on("GET", "/m/notice_list") { q ->
        q.store.userByToken(q["token"]) ?: throw Status(401)
        ofStay(q, "notices") { list ->
            Page("<html><body><h1>Notices</h1>" + list.sortedBy { it.intAt("order_num") }
                .joinToString("") { "<h2>${it["title"]}</h2><p>${it["contents"]}</p>" } + "</body></html>")
        }
    }
    r.on("GET", "/api/hotel/congest") { q -> ofStay(q, "congest", "hotelSeq") { ok("congestList" to it) } }
    // The hotel's popups by company and hotel; DoWhat's own ones are the same for every hotel.
    r.on("GET", "/api/hotel/popup") { q ->
        val popups = seed.getValue("popups").filter { it["type"] == q["type"] }
        if (q["type"] == "D") ok("dowhatEventList" to popups)
        else ok("eventList" to popups.filter { it.intAt("company_seq").toString() == q["companySeq"] && it.intAt("hotel_seq").toString() == q["hotelSeq"] })
    }

    // The language the guest chose in the app, kept with the account (the login data's user_lang).
    r.on("PUT", "/api/user/language") { q -> q.user().fields["user_lang"] = q["langType"]; ok() }

    r.on("GET", "/api/hotel/manual/category") { q -> ofStay(q, "manualCategories", null) { ok("manualCategoryList" to it) } }
    r.on("GET", "/api/hotel/manual") { q ->
        ofStay(q, "manuals", null) { list -> ok("manualList" to list.filter { it.intAt("manual_category_seq").toString() == q["categorySeq"] }) }
    }
    r.on("GET", "/api/hotel/manual/{manual_seq}") { q ->
        ofStay(q, "manuals", null) { list ->
            list.firstOrNull { it.intAt("manual_seq").toString() == q["manual_seq"] }?.let { ok("manualData" to it) } ?: fail("errNO_MANUAL")
        }
    }
}
