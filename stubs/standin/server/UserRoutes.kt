// Stand-in of the hotel server: the user area (join, login, checks, profile, find account, withdraw; api.InitApi, user.api.UserAuthApi, WithdrawApi, HotelApi.exchangeToken).
package standin.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

// Error codes (the app shows them through its language pack): err01 no such account, err02 wrong
// password, err03 id taken, err04 nickname taken, errEXIST_PHONE phone taken, err05 wrong auth code.
fun userRoutes(r: Router) {
    r.on("POST", "/api/user/join") { q ->
        val s = q.store
        when {
            s.user(q["loginId"], q["joinType"]) != null -> fail("err03")
            // The app sends "0" for an SNS account that has no phone: that is no phone.
            q["phone"] !in listOf(null, "", "0") && s.users.values.any { it.fields["phone"] == q["phone"] } -> fail("errEXIST_PHONE")
            else -> {
                s.addUser(mapOf(
                    "login_id" to q["loginId"], "join_type" to q["joinType"], "user_type" to "USER", "status" to 1,
                    "user_name" to q["userName"], "email" to q["userEmail"], "user_lang" to q["userLang"],
                    "nick_name" to q["nickName"], "phone" to q["phone"], "country_code" to q["countryCode"],
                    "agree_use" to q["agreeUse"]?.toDouble()?.toInt(), "agree_save" to q["agreeSave"]?.toDouble()?.toInt(),
                    "reg_date" to now(),
                ), q["password"].orEmpty()).sessionId = q["sessionId"].orEmpty()
                ok()
            }
        }
    }
    r.on("POST", "/api/user/login") { q -> login(q) { user, token -> ok("token" to token, "loginData" to user.loginData()) } }
    r.on("POST", "/api/user/token") { q -> login(q) { _, token -> ok("token" to token) } }
    r.on("GET", "/api/user/check/id") { q ->
        q.store.user(q["loginId"], q["joinType"])?.let { ok("loginData" to it.loginData()) } ?: fail("err01")
    }
    r.on("GET", "/api/user/check/nickname") { q ->
        if (q.store.users.values.any { it.fields["nick_name"] == q["nickName"] }) fail("err04") else ok()
    }
    r.on("GET", "/api/user/check/phone") { q ->
        if (q.store.users.values.any { it.fields["phone"] == q["phone"] }) fail("errEXIST_PHONE") else ok()
    }
    r.on("GET", "/api/user/custom_type") { q -> ok("customTypeList" to q.store.customTypes) }
    r.on("PUT", "/api/user/custom_info") { q -> update(q, "gender" to "gender", "age" to "age", "custom_type" to "customType") }
    r.on("PUT", "/api/user/info") { q ->
        update(q, "user_name" to "userName", "nick_name" to "nickName", "user_lang" to "language", "file_seq" to "fileSeq")
    }
    r.on("PUT", "/api/user/phone") { q -> update(q, "phone" to "phone", "country_code" to "countryCode") }
    r.on("DELETE", "/api/user/withdraw") { q -> q.store.removeUser(q.user()); ok() }

    // Find account: a code goes to the e-mail or phone (the authKey) and comes back with the next call.
    r.on("POST", "/api/user/auth") { q ->
        if (byKey(q) == null) fail("err01") else { q.store.authCodes[q["authKey"]!!] = "%06d".format(Random.nextInt(1000000)); ok() }
    }
    r.on("GET", "/api/user/auth_check") { q -> if (codeMatches(q)) ok() else fail("err05") }
    r.on("POST", "/api/user/id") { q ->
        val user = byKey(q)
        if (user == null || !codeMatches(q)) fail("err05")
        else ok("userLoginData" to mapOf("join_type" to user.joinType, "login_id" to user.loginId, "user_id" to user.userId, "last_date" to user.fields["last_date"]))
    }
    r.on("PUT", "/api/user/pw") { q ->
        val user = byKey(q)
        if (user == null || !codeMatches(q)) fail("err05") else { user.password = q["password"].orEmpty(); ok() }
    }
    r.on("PUT", "/api/user/pwd") { q ->
        val user = q.user()
        if (user.loginId != q["loginId"]) fail("err01") else { user.password = q["password"].orEmpty(); ok() }
    }
}

private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

/** Checks the account and password the app sent, then hands out a new token. */
private fun login(q: Request, answer: (Store.User, String) -> Any?): Any? {
    val user = q.store.user(q["loginId"], q["joinType"]) ?: return fail("err01")
    if (user.password != q["password"]) return fail("err02")
    user.sessionId = q["sessionId"].orEmpty()
    user.fields["last_date"] = now()
    return answer(user, q.store.issueToken(user))
}

/** Sets the token user's fields from the values sent under the paired names. */
private fun update(q: Request, vararg names: Pair<String, String>): Any? {
    val user = q.user()
    names.forEach { (field, sent) -> q[sent]?.let { user.fields[field] = it } }
    return ok()
}

private fun byKey(q: Request) = q.store.users.values.firstOrNull { q["authKey"] in listOf(it.fields["email"], it.fields["phone"]) }

private fun codeMatches(q: Request) = q["authCode"] != null && q.store.authCodes[q["authKey"]] == q["authCode"]
