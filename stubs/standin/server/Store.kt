// Stand-in of the hotel server: the data it holds in memory, seeded from Seed.kt and changed by what the app sends.
package standin.server

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Store(seed: String = SEED) {
    /** A guest account: the LoginUser fields the app reads, plus what the server checks. */
    class User(val fields: MutableMap<String, Any?>, var password: String, var sessionId: String = "") {
        val userId get() = fields["user_id"].toString()
        val loginId get() = fields["login_id"].toString()
        val joinType get() = fields["join_type"].toString()
        /** The user as the app's LoginUser reads it (no password). */
        fun loginData(): Map<String, Any?> = fields.toMap()
    }

    val users = ConcurrentHashMap<String, User>()
    val tokens = ConcurrentHashMap<String, String>()
    /** Verification codes sent by /api/user/auth, by auth key (e-mail or phone). */
    val authCodes = ConcurrentHashMap<String, String>()
    val hotels = mutableListOf<Map<String, Any?>>()
    val rooms = mutableListOf<Map<String, Any?>>()
    val customTypes = mutableListOf<Map<String, Any?>>()
    val languages = mutableListOf<Map<String, Any?>>()
    private var nextUserId = 1000

    init {
        val data = StandInServer.GSON.fromJson(seed, Map::class.java)
        fun list(key: String) = (data[key] as List<*>).map { @Suppress("UNCHECKED_CAST") (it as Map<String, Any?>) }
        hotels += list("hotels")
        rooms += list("rooms")
        customTypes += list("customTypes")
        languages += list("languages")
        list("guests").forEach { g -> addUser(g - "password", g["password"].toString()) }
    }

    private fun key(loginId: String?, joinType: String?) = "$joinType:$loginId"

    fun user(loginId: String?, joinType: String?): User? = users[key(loginId, joinType)]

    fun userByToken(token: String?): User? = token?.let { tokens[it] }?.let { id -> users.values.firstOrNull { it.userId == id } }

    fun addUser(fields: Map<String, Any?>, password: String): User {
        val user = User(fields.toMutableMap(), password)
        user.fields.putIfAbsent("user_id", "U${nextUserId++}")
        users[key(user.loginId, user.joinType)] = user
        return user
    }

    fun removeUser(user: User) {
        users.values.remove(user)
        tokens.values.removeAll { it == user.userId }
    }

    fun issueToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user.userId }
}
