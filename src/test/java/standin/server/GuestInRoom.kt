package standin.server

import com.google.gson.Gson
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.db.CompanyData2020
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import org.koin.core.context.KoinContextHandler

/** The demo guest logged in and checked in to the stand-in's first room, as the app keeps it after check-in. */
fun StandInServerRule.guestInRoom() {
    val users = KoinContextHandler.get().get<UserRepository>()
    runBlocking { users.tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single() }
    val gson = Gson()
    val room = server.store.rooms.first()
    // company_seq is read as any Number and narrowed, so 3.0 would become 3.
    val company = (room["company_seq"] as Number).toInt()
    CompanyData2020(company_seq = company).save()
    // A JSON round trip maps the store's entry onto the entity class by field name.
    gson.fromJson(gson.toJson(server.store.hotels.first()), HotelData2020::class.java).save()
    gson.fromJson(gson.toJson(room), RoomData2020::class.java).save()
    DbUserCheckInInfo(company.toString(), room["auth_code"].toString()).save()
}
