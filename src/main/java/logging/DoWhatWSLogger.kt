/*
 * Forwards to ErrorLogger under its tag; a Throwable message goes to Log.e, anything else to
 * Log.d.
 */
package logging

/** Room-control (IoT) log: messages and exceptions go to the app's log. */
object DoWhatWSLogger {
    @JvmStatic
    fun log(message: Any?) = ErrorLogger.log(message)
}
