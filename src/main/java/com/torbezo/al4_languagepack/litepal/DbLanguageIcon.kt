package com.torbezo.al4_languagepack.litepal

import java.io.Serializable

import org.litepal.crud.DataSupport

/*
[table]
    lg_code(String)
    language_name(String)
    native_name(String)
    file_path(String)
 */
data class DbLanguageIcon(
    var lg_code:String = "",
    var language_name:String = "",
    var native_name:String = "",
    var file_path:String = ""
):DataSupport(), Serializable
