// Stand-in of the hotel server: the app versions it offers per platform (version.VersionApi, HotelApi.getAppData).
package standin.server

/** The offered versions; is_require 1 forces the update. */
fun Store.appVersions(): MutableList<Map<String, Any?>> = areaData("appVersions") {
    seedItems("""[
      {"version_seq": 1, "version_type": "android", "version_name": "1.1", "is_require": 0, "msg": "", "reg_date": "2024-07-01 00:00:00"},
      {"version_seq": 2, "version_type": "ios", "version_name": "1.1", "is_require": 0, "msg": "", "reg_date": "2024-07-01 00:00:00"}
    ]""").toMutableList()
}

fun versionRoutes(r: Router) {
    r.on("GET", "/api/etc/appdata") { q -> ok("versionData" to q.store.appVersions()) }
}
