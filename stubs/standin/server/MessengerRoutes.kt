// Stand-in of the hotel server: the app versions it publishes (version.VersionApi, the settings' version screen).
package standin.server

/** The published app versions, one per platform; is_require 1 would force the update. */
private val VERSIONS = """[
  {"version_seq": 1, "version_type": "android", "version_name": "1.1", "is_require": 0, "msg": "", "reg_date": "2024-01-01 00:00:00"},
  {"version_seq": 2, "version_type": "ios", "version_name": "1.1", "is_require": 0, "msg": "", "reg_date": "2024-01-01 00:00:00"}
]"""

/** The versions published now (the hotel may make one required). */
fun Store.versions(): MutableList<MutableMap<String, Any?>> = areaData("versions") { seedItems(VERSIONS).map { it.toMutableMap() }.toMutableList() }

fun messengerRoutes(r: Router) {
    r.on("GET", "/api/etc/appdata") { q -> ok("versionData" to q.store.versions()) }
}
