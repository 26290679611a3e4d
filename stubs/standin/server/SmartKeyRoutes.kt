// Stand-in of the hotel server: room keys, door locks and room devices (app.net.api.SmartKeyApi, SmartELockApi, RacosApi); the partner door-lock server and the room-control unit answer plainly from here.
package standin.server

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** The room-control unit's devices per room: a group of two lamps, the air-con and the door lock on gateway 1. */
private val RCU_DEVICES = """[
  {"room_seq": 301, "gateway_seq": 1, "group_seq": 1, "device_seq": 1, "device_name": "Lights", "device_code": "", "device_type": "GROUP", "rcu_type": "LAMP",
   "items": [{"gateway_seq": 1, "group_seq": 1, "device_seq": 2, "device_name": "Ceiling", "device_code": "1", "device_type": "LAMP", "rcu_type": "LAMP"},
             {"gateway_seq": 1, "group_seq": 1, "device_seq": 3, "device_name": "Desk", "device_code": "2", "device_type": "LAMP", "rcu_type": "LAMP"}]},
  {"room_seq": 301, "gateway_seq": 1, "group_seq": 2, "device_seq": 4, "device_name": "Air-con", "device_code": "", "device_type": "GROUP", "rcu_type": "TEMPERATURE",
   "items": [{"gateway_seq": 1, "group_seq": 2, "device_seq": 5, "device_name": "Air-con", "device_code": "1", "device_type": "TEMPERATURE", "rcu_type": "TEMPERATURE"}]},
  {"room_seq": 301, "gateway_seq": 1, "group_seq": 0, "device_seq": 6, "device_name": "Door", "device_code": "1", "device_type": "DOORLOCK", "rcu_type": "DOOR", "items": []}
]"""

/** A refusal with the error code the app shows (listed above smartKeyRoutes). */
private class Refused(val code: String) : RuntimeException(code)

private fun Map<String, Any?>.int(key: String): Int = (this[key] as? Number)?.toInt() ?: 0

// Error codes: errNOT_CHECKED_IN no stay with that company and auth code (or room), errNOT_MASTER the
// key is not the room's master key, errKEY_CODE a wrong share code, errNO_KEY no such key or device,
// err01 (no such account) a partner-server login without a client id.
fun smartKeyRoutes(r: Router) {
    @Suppress("UNCHECKED_CAST")
    val devices = StandInServer.GSON.fromJson(RCU_DEVICES, List::class.java) as List<Map<String, Any?>>
    val keys = mutableListOf<MutableMap<String, Any?>>()
    val shareCodes = mutableMapOf<Int, MutableMap<String, Any?>>()
    val lockKeys = mutableMapOf<Int, String>()
    val partnerTokens = mutableSetOf<String>()
    val lamps = mutableMapOf<Int, MutableMap<String, Int>>()
    val temperatures = mutableMapOf<Int, MutableList<MutableMap<String, Int>>>()
    var nextKey = 1

    fun post(path: String, handler: (Request) -> Any?) = r.on("POST", path) { q ->
        try { synchronized(keys) { handler(q) } } catch (e: Refused) { fail(e.code) }
    }
    fun Request.stay() = store.rooms.firstOrNull { it["auth_code"] == this["authCode"] && it.int("company_seq").toString() == this["companySeq"] }
        ?: throw Refused("errNOT_CHECKED_IN")
    fun Request.room(by: String = "roomSeq") = store.rooms.firstOrNull { it.int("room_seq").toString() == this[by] } ?: throw Refused("errNOT_CHECKED_IN")
    fun Request.roomKeys() = stay().let { room -> keys.filter { it["authCode"] == room["auth_code"] } }
    fun Request.master(seqField: String) = roomKeys().firstOrNull { it.int("customer_key_seq").toString() == this[seqField] && it["key_type"] == "MASTER" }
        ?: throw Refused("errNOT_MASTER")
    fun lockKey(room: Map<String, Any?>) = lockKeys.getOrPut(room.int("room_seq")) { UUID.randomUUID().toString().replace("-", "") }
    /** The room's six-digit PIN (its smart code), from its lock key. */
    fun pin(room: Map<String, Any?>) = lockKey(room).filter { it.isDigit() }.padEnd(6, '0').take(6)
    fun Request.addKey(type: String): Int {
        val room = stay()
        val seq = nextKey++
        keys += mutableMapOf("customer_key_seq" to seq, "company_seq" to room.int("company_seq"), "hotel_seq" to room.int("hotel_seq"),
            "room_seq" to room.int("room_seq"), "customer_seq" to 0, "key_type" to type, "device_title" to this["deviceTitle"],
            "unique_key" to this["uniqueKey"], "reg_date" to stamp(), "authCode" to room["auth_code"], "key_data" to lockKey(room))
        return seq
    }

    // Room keys: the first phone of a stay registers the master key, which sets a share code that
    // other phones of the stay type in to get a slave key; the master removes them.
    post("/api/hotel/room/key/list") { q -> q.user(); ok("keyList" to q.roomKeys()) }
    post("/api/hotel/room/key/master") { q ->
        q.user()
        val master = q.roomKeys().firstOrNull { it["key_type"] == "MASTER" }
        when {
            master == null -> ok("customer_key_seq" to q.addKey("MASTER"))
            master["unique_key"] == q["uniqueKey"] -> ok("customer_key_seq" to master.int("customer_key_seq"))
            else -> fail("errNOT_MASTER")
        }
    }
    post("/api/hotel/room/key/masterkey/add") { q ->
        q.user()
        val master = q.master("customerMasterKeySeq")
        val seq = master.int("customer_key_seq")
        shareCodes[seq] = mutableMapOf("customer_key_map_seq" to seq, "customer_master_key_seq" to seq, "mobile_key" to q["mobileKey"],
            "reg_date" to stamp(), "auth_code" to master["authCode"])
        ok("slaveURL" to "smartkey?authCode=${q["companySeq"]}${master["authCode"]}&isShare=1")
    }
    post("/api/hotel/room/key/masterkey") { q ->
        q.user()
        ok("keyData" to (shareCodes[q.master("customerMasterKeySeq").int("customer_key_seq")] ?: throw Refused("errNO_KEY")))
    }
    post("/api/hotel/room/key/slavekey/add") { q ->
        q.user()
        val masters = q.roomKeys().filter { it["key_type"] == "MASTER" }.map { it.int("customer_key_seq") }
        if (q["mobileKey"].isNullOrEmpty() || masters.none { shareCodes[it]?.get("mobile_key") == q["mobileKey"] }) fail("errKEY_CODE")
        else ok("customer_key_seq" to q.addKey("SLAVE"))
    }
    post("/api/hotel/room/key/remove") { q ->
        q.user()
        q.master("customerKeySeq")
        val target = q.roomKeys().firstOrNull { it.int("customer_key_seq").toString() == q["targetCustomerKeySeq"] } ?: throw Refused("errNO_KEY")
        keys.remove(target)
        ok()
    }

    // Door locks. The hotel server opens a networked lock itself (TMR) and hands out the keys that
    // phones give a Bluetooth lock; the partner server (RACOS) gives its own token and check-in key.
    post("/api/doorlock/unlock") { q -> q.user(); q.stay(); ok("unlockResult" to true) }
    post("/api/iot/racos/doorlock_key") { q -> q.user(); ok("key" to lockKey(q.stay())) }
    post("/api/iot/racos/doorlock_ckey") { q ->
        ok("key" to lockKey(q.store.rooms.firstOrNull { it["room_name"] == q["roomName"] } ?: throw Refused("errNOT_CHECKED_IN")))
    }
    post("/api/mobile/auth") { q ->
        if (q["client_id"].isNullOrEmpty()) fail("err01") else ok("value" to UUID.randomUUID().toString().also { partnerTokens += it })
    }
    post("/api/mobile/checkin") { q ->
        if (q.bearer !in partnerTokens) throw Status(401)
        val key = lockKey(q.store.rooms.firstOrNull { it["room_name"] == q["roomNo"] } ?: throw Refused("errNOT_CHECKED_IN"))
        ok("data" to key, "key" to key, "reason" to "")
    }
    post("/api/iot/smartELock/doorlock_key") { q ->
        q.user()
        val room = q.stay()
        ok("data" to mapOf("sn" to room.int("room_seq"), "dateTime" to mapOf("from" to 0, "to" to 0), "site" to room.int("hotel_seq").toString(),
            "hotel" to mapOf("room_id" to mapOf("building" to room.int("room_building_seq"), "group" to room.int("room_floor_seq"), "id" to room.int("room_seq")),
                "access_flag" to 1, "sub_seq_np" to 0, "breakfast" to 0, "elevator_floor_flag" to "", "common_floor_flag" to ""),
            "data" to lockKey(room)))
    }
    post("/api/doorlock/mobile_key") { q ->
        q.user()
        ok("customerMobileKey" to mapOf("customer_key_seq" to (q["customerSeq"]?.toIntOrNull() ?: 0), "key_data" to lockKey(q.room())))
    }
    // The room's PIN, sealed under the door-lock key of the hotel's permissions.
    post("/api/doorlock/pincode") { q ->
        q.user()
        val room = q.room()
        val key = permissionsOf(room.int("company_seq"), room.int("hotel_seq"))?.get("doorlock_encryption_key") ?: throw Refused("errNO_KEY")
        ok("customerPinCode" to mapOf("room_seq" to room.int("room_seq"), "key_data" to sealed(pin(room), key.toString())))
    }
    post("/api/interface/smartelock/smart_code") { q ->
        q.user()
        val room = q.stay()
        ok("smartCodeData" to mapOf("resType" to "OK", "roomNumber" to room["room_name"], "issueState" to "ISSUED",
            "smartCode" to pin(room)))
    }
    post("/api/meta/code") { q ->
        q.user()
        val room = q.room("codeKey")
        ok("codeData" to mapOf("code_type" to q["codeType"], "code_key" to q["codeKey"], "group_a" to room.int("room_building_seq").toString(),
            "group_b" to room.int("room_floor_seq").toString(), "group_c" to room.int("room_seq").toString(), "group_d" to "", "group_e" to ""))
    }

    // The door lock's log lines (HotelApi.sendUserLog), kept per guest.
    post("/api/user/log") { q ->
        q.store.areaData("userLog") { mutableListOf<Map<String, Any?>>() } +=
            mapOf("user_id" to q.user().userId, "log_type" to q["logType"], "tag" to q["tag"], "message" to q["message"])
        ok()
    }

    // Room devices: the room-control unit keeps each gateway's lamp switches and air-con settings.
    fun lampsOf(gateway: Int) = lamps.getOrPut(gateway) { (1..16).associate { "lampState$it" to 0 }.toMutableMap() }
    fun temperaturesOf(gateway: Int) = temperatures.getOrPut(gateway) {
        mutableListOf(mutableMapOf("sensorNo" to 1, "setTempInt" to 24, "setTempDecimal" to 0, "curTempInt" to 26, "curTempDecimal" to 0,
            "heatingCooling" to 0, "switchState" to 0, "panType" to 0, "panSpeed" to 1))
    }
    post("/api/rcu/list") { q -> q.user(); ok("items" to devices.filter { it.int("room_seq") == q.room().int("room_seq") }) }
    post("/api/rcu/state") { q ->
        q.user()
        val gateway = q["gatewaySeq"]!!.toInt()
        ok("temperature" to temperaturesOf(gateway), "lamp" to lampsOf(gateway))
    }
    post("/api/rcu/cmd") { q ->
        q.user()
        val gateway = q["gatewaySeq"]!!.toInt()
        if (devices.none { it.int("gateway_seq") == gateway }) throw Refused("errNO_KEY")
        val value2 = q["value2"]!!.toInt()
        val value3 = q["value3"]!!.toInt()
        when (q["cmd_type"]) {
            "LAMP" -> q["value1"]!!.split(",").filter { it.toIntOrNull() in 1..16 }.forEach { lampsOf(gateway)["lampState$it"] = value2 }
            "TEMPERATURE" -> temperaturesOf(gateway).filter { it["sensorNo"] == q["group_no"]!!.toInt() }.forEach {
                when (q["value1"]) {
                    "1" -> it["setTempInt"] = value2
                    "2" -> it["switchState"] = value3
                    else -> it["panSpeed"] = value3
                }
            }
        }
        ok()
    }
}

/**
 * [text] as the app's door lock reads a PIN: Base64 of a 20-byte salt, a 16-byte IV and the AES/CBC data under a
 * PBKDF2-HMAC-SHA1 key of [password] (70000 rounds, 256 bits).
 */
private fun sealed(text: String, password: String): String {
    val random = SecureRandom()
    val salt = ByteArray(20).also(random::nextBytes)
    val iv = ByteArray(16).also(random::nextBytes)
    val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(PBEKeySpec(password.toCharArray(), salt, 70000, 256)).encoded
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv)) }
    return Base64.getEncoder().encodeToString(salt + iv + cipher.doFinal(text.toByteArray()))
}

private fun stamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
