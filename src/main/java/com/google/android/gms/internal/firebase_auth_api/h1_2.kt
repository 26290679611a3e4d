package com.google.android.gms.internal.firebase_auth_api

import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.text.SimpleDateFormat

/** The app's merged helpers under this name: date texts. */
object h1_2 {

    /** A time given as HHmm, as HH:mm. */
    @JvmStatic
    fun m(time: String?): String = DateUtils.time24.format(SimpleDateFormat("HHmm").parse(time!!)!!)
}
