// Stand-in of the hotel server: the More tab's settings (HotelApi logout, UserSettingsService language): logging out ends the token, a language choice is kept on the user.
package standin.server

fun moreRoutes(r: Router) {
    r.on("POST", "/api/user/logout") { q -> q.user(); q.store.tokens.remove(q.bearer!!); ok() }
    r.on("PUT", "/api/user/language") { q -> q.user().fields["user_lang"] = q["langType"]; ok() }
}
