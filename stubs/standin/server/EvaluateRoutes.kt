// Stand-in of the hotel server: the hotel's satisfaction survey and the stays' answers (app.evaluate.HotelEvaluateApi).
package standin.server

import com.google.gson.JsonParser

/** The survey: its header and the questions, by category. */
private val SURVEY = """{
  "header": {"evaluate_header_seq": 1, "company_seq": 1, "hotel_seq": 1, "before_minutes": 30, "header_text": "How was your stay?", "mod_date": ""},
  "items": [
    {"evaluate_seq": 1, "evaluate_category_seq": 1, "category_name": "Room", "category_order_num": 1, "evaluate_name": "Cleanliness",
     "company_seq": 1, "hotel_seq": 1, "evaluate_status": 1, "order_num": 1},
    {"evaluate_seq": 2, "evaluate_category_seq": 1, "category_name": "Room", "category_order_num": 1, "evaluate_name": "Comfort",
     "company_seq": 1, "hotel_seq": 1, "evaluate_status": 1, "order_num": 2},
    {"evaluate_seq": 3, "evaluate_category_seq": 2, "category_name": "Service", "category_order_num": 2, "evaluate_name": "Staff",
     "company_seq": 1, "hotel_seq": 1, "evaluate_status": 1, "order_num": 1}
  ]
}"""

// Error codes: errNOT_CHECKED_IN no stay with that company and auth code, errEVALUATE an answer to
// no question of the survey or a score outside 0 to 5.
fun evaluateRoutes(r: Router) {
    val survey = JsonParser.parseString(SURVEY).asJsonObject
    val header = StandInServer.GSON.fromJson(survey["header"], Map::class.java)
    @Suppress("UNCHECKED_CAST")
    val items = StandInServer.GSON.fromJson(survey["items"], List::class.java) as List<Map<String, Any?>>
    // Each stay's scores, by auth code; the survey comes back with them.
    val answers = mutableMapOf<String, Map<Int, Float>>()
    fun Request.stay() = store.rooms.firstOrNull { it["auth_code"] == this["authCode"] && (it["company_seq"] as Number).toInt().toString() == this["companySeq"] }

    r.on("GET", "/api/hotel/evaluate") { q ->
        val scores = answers[(q.stay() ?: return@on fail("errNOT_CHECKED_IN"))["auth_code"]].orEmpty()
        ok("headerData" to header, "evaluateList" to items.map { it + ("score" to (scores[(it["evaluate_seq"] as Number).toInt()] ?: 0f)) })
    }
    r.on("POST", "/api/tablet/evaluate") { q ->
        val stay = q.stay() ?: return@on fail("errNOT_CHECKED_IN")
        val payload = JsonParser.parseString(q["payload"]).asJsonObject
        val scores = payload["evaluateList"].asJsonArray.associate { it.asJsonObject["evaluateSeq"].asInt to it.asJsonObject["evaluateStar"].asFloat }
        if (scores.any { (seq, star) -> items.none { (it["evaluate_seq"] as Number).toInt() == seq } || star !in 0f..5f }) return@on fail("errEVALUATE")
        synchronized(answers) { answers[stay["auth_code"].toString()] = scores }
        ok()
    }
}
