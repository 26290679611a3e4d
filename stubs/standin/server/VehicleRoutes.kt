// Stand-in of the hotel server: traffic and shuttle info (app.vehicle.UserVehicleApi).
package standin.server

private val TRAFFIC = """[
  {"traffic_seq": 1, "company_seq": 1, "hotel_seq": 1, "traffic_name": "Airport shuttle", "traffic_contents": "Every hour from the lobby",
   "price": 0, "order_start": "06:00", "order_end": "22:00", "traffic_status": 1, "order_num": 1},
  {"traffic_seq": 2, "company_seq": 1, "hotel_seq": 1, "traffic_name": "City bus 101", "traffic_contents": "Stop at the front gate",
   "price": 1500, "order_start": "05:30", "order_end": "23:30", "traffic_status": 1, "order_num": 2}
]"""

fun vehicleRoutes(r: Router) {
    val traffic = seedItems(TRAFFIC)
    r.on("GET", "/api/hotel/traffic") { q -> ok("trafficList" to traffic.filter { it.intAt("company_seq") == q["companySeq"]?.toIntOrNull() }) }
}

