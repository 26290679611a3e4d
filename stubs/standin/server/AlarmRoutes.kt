// Stand-in of the hotel server: the guests' alarm inbox (qh.AlarmApi), the messages the hotels sent each guest, grouped by hotel.
package standin.server

import java.util.WeakHashMap

/** The messages the hotels sent, newest last; company, hotel and customer as the app's UserAlarm reads them. */
const val ALARM_SEED = """
[
  {"alarm_seq": 1, "user_id": "U1", "company_seq": "1", "hotel_seq": "1", "customer_seq": "7", "room_seq": "301",
   "target_type": "MESSAGE", "position": "MESSAGE_USER", "message": "Welcome to the Stand-in Hotel.", "reg_date": "2024-07-01 15:00:00", "is_read": 1},
  {"alarm_seq": 2, "user_id": "U1", "company_seq": "1", "hotel_seq": "1", "customer_seq": "7", "room_seq": "301",
   "target_type": "ORDER", "position": "COMPLETE_ORDER_USER", "message": "Your room-service order is on its way.", "reg_date": "2024-07-01 19:30:00", "is_read": 0},
  {"alarm_seq": 3, "user_id": "U1", "company_seq": "1", "hotel_seq": "1", "customer_seq": "7", "room_seq": "301",
   "target_type": "MESSAGE", "position": "EMERGENCY_MESSAGE_USER", "message": "Fire drill at 10:00 tomorrow.", "reg_date": "2024-07-02 08:00:00", "is_read": 0}
]
"""

private val inboxes = WeakHashMap<Store, List<Map<String, Any?>>>()

/** Every alarm the hotels sent, to every guest. */
@Suppress("UNCHECKED_CAST")
val Store.alarms: List<Map<String, Any?>>
    get() = synchronized(inboxes) { inboxes.getOrPut(this) { StandInServer.GSON.fromJson(ALARM_SEED, List::class.java) as List<Map<String, Any?>> } }

/** Ten rows per page, pages counted from 1. */
private fun <T> List<T>.page(q: Request) = drop(((q["page"]?.toDoubleOrNull()?.toInt() ?: 1) - 1).coerceAtLeast(0) * 10).take(10)

fun alarmRoutes(r: Router) {
    // Each guest's push setting (app.usersettings.UserSettingsService): "ON" until the guest turns it off.
    fun Request.pushSets() = store.areaData("pushSet") { java.util.concurrent.ConcurrentHashMap<String, String>() }
    r.on("GET", "/api/user/push") { q -> ok("pushSet" to (q.pushSets()[q.user().userId] ?: "ON")) }
    r.on("PUT", "/api/user/push") { q ->
        val set = q["pushSet"] ?: return@on fail("errPUSH_SET")
        q.pushSets()[q.user().userId] = if (set == "1") "ON" else "OFF"
        ok()
    }
    // One row per hotel: its newest alarm, the number of alarms and the hotel.
    r.on("POST", "/api/user/alarm/list") { q ->
        val mine = q.store.alarms.filter { it["user_id"] == q.user().userId }.reversed()
        ok("alarmGroupList" to mine.groupBy { it["company_seq"] to it["hotel_seq"] }.values.map { group ->
            group.first() + mapOf("alarm_count" to group.size,
                "hotel_data" to q.store.hotels.firstOrNull { it["hotel_seq"].toString().removeSuffix(".0") == group.first()["hotel_seq"] })
        }.page(q))
    }
    r.on("POST", "/api/user/alarm/detail") { q ->
        val user = q.user().userId
        ok("alarmList" to q.store.alarms.filter {
            it["user_id"] == user && it["company_seq"] == q["companySeq"] && it["hotel_seq"] == q["hotelSeq"]
        }.reversed().page(q))
    }
}
