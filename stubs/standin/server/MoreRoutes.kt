// Stand-in of the hotel server: the More tab (HotelApi logout and user info, UserSettingsService language, the terms page): logging out ends the token, a language choice is kept on the user, my page counts the guest's saved trip places and unused wallet coupons.
package standin.server

fun moreRoutes(r: Router) {
    r.on("POST", "/api/user/logout") { q -> q.user(); q.store.tokens.remove(q.bearer!!); ok() }
    r.on("PUT", "/api/user/language") { q -> q.user().fields["user_lang"] = q["langType"]; ok() }
    // The counts come from what the trip and coupon routes hold for the guest.
    r.on("GET", "/api/user/info") { q ->
        val user = q.user()
        val trips = q.store.areaData("myTrip") { mutableListOf<Map<String, Any?>>() }.count { it["user_id"] == user.userId }
        @Suppress("UNCHECKED_CAST")
        val companies = (r.match("POST", "/api/main/coupon/list/company")!!.first(q) as Map<String, Any?>)["companyList"] as List<Map<String, Any?>>
        ok("userInfo" to user.loginData(), "myTripCnt" to trips, "myCouponCnt" to companies.sumOf { it["cnt"] as Int })
    }
    // The terms of service the settings open in the app's web view.
    r.on("GET", "/m/terms_use") { q -> Page("<html><body><h1>Terms of service</h1><p>Stand-in Hotel (${q["langType"]})</p></body></html>") }
}
