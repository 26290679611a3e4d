// Stand-in of the hotel server: the cars the guests register for parking (parkingapi.ParkingService).
package standin.server

fun parkingRoutes(r: Router) {
    // Each guest's registered cars, oldest first.
    fun Request.cars() = store.parkedCars()
    // The app sends its token as a form field, not as a Bearer header.
    fun Request.guest() = (store.userByToken(this["accessToken"]) ?: throw Status(401)).userId

    r.on("POST", "/api/parking/car") { q ->
        val user = q.guest()
        val number = q["carNumber"]?.trim().orEmpty()
        if (number.isEmpty()) return@on fail("errCAR_NUMBER")
        synchronized(q.cars()) { q.cars() += mapOf("seq" to q.cars().size + 1, "user_id" to user, "device_id" to q["deviceId"], "car_number" to number) }
        ok()
    }
    r.on("POST", "/api/parking/list") { q ->
        val user = q.guest()
        ok("parkingList" to q.cars().filter { it["user_id"] == user })
    }
}

/** The cars registered so far, for every guest. */
fun Store.parkedCars(): MutableList<Map<String, Any?>> = areaData("parking") { mutableListOf<Map<String, Any?>>() }
