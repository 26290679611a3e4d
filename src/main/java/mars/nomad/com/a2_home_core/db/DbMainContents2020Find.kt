package mars.nomad.com.a2_home_core.db

import org.litepal.crud.DataSupport

/** The main contents cached under [langType], as the server listed them last. */
fun DbMainContents2020.Companion.findContents(langType: String?): List<DbMainContents2020> =
    DataSupport.where("langType = ?", langType).find(DbMainContents2020::class.java)
