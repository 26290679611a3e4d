// Stand-in of the hotel server: the app versions it publishes (version.VersionApi, the settings' version screen).
package standin.server

/** The published app versions, one per platform; is_require 1 would force the update. */
private val VERSIONS = """[
  {"version_seq": 1, "version_type": "android", "version_name": "1.1", "is_require": 0, "msg": "", "reg_date": "2024-01-01 00:00:00"},
  {"version_seq": 2, "version_type": "ios", "version_name": "1.1", "is_require": 0, "msg": "", "reg_date": "2024-01-01 00:00:00"}
]"""

fun messengerRoutes(r: Router) {
    val versions = StandInServer.GSON.fromJson(VERSIONS, List::class.java)
    r.on("GET", "/api/etc/appdata") { ok("versionData" to versions) }
}
