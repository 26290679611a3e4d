// Stand-in of the hotel server: the language pack (app.language.LanguageApi), the texts the app shows for the server's codes.
package standin.server

fun languageRoutes(r: Router) {
    // Sends the entries newer than the version the app holds, and the newest version.
    r.on("GET", "/api/v2/user/data/language") { q ->
        val held = q["langVersion"]?.toIntOrNull() ?: 0
        val version = { e: Map<String, Any?> -> (e["lang_version"] as Number).toInt() }
        ok("lang_list" to q.store.languages.filter { version(it) > held }, "max_lang_version" to q.store.languages.maxOf(version))
    }
}
