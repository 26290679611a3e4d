/*
 * LitePal-persisted row holding one integer language version, defaulting to zero.
 */
package com.torbezo.al4_languagepack.litepal

import java.io.Serializable

import org.litepal.crud.DataSupport

data class DbLangVersion(
    var langVersion: Int = 0
):DataSupport(), Serializable{
    companion object {

    }
}
