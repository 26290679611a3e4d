/*
 * Writes Android log lines under tags prefixed with u_2.k; logException logs an exception's text,
 * then each stack frame as its own error line.
 */
package app.log

import android.util.Log
import app.internal.u_2

object AppLog {

    const val DEFAULT_LEVEL: Int = 0

    fun error(tag: String, txt : String){
        Log.e("${u_2.k}$tag", txt)
    }

    fun info(tag: String, txt : String){
        Log.i("${u_2.k}$tag", txt)
    }

    fun debug(tag: String, txt: String){
        Log.d("${u_2.k}$tag", txt)
    }

    fun logException(e : Exception){
        error("Exception", "$e")
        for( line in e.stackTrace )
            error("Exception", "$line")
    }
}
