/*
 * Routes every call to one private write step: the first Throwable among the arguments becomes the
 * exception of Log.e, the rest are joined with spaces into the text, and a call with no Throwable
 * goes to Log.d. Every named method on Sink is an alias of write or of toast, and the companion,
 * its properties and LogSink are all Sinks, so each spelling ends up under one tag. Nothing here
 * stores or sends logs elsewhere; the toast aliases only add a short Toast.
 */
package logging

import android.content.Context
import android.util.Log
import android.widget.Toast

/**
 * The app's one logging facade. Callers reach it under many names (the class, its companion,
 * `instance`, `logger`, `logSink`, `sink`, `LogSink`) and many spellings of the same two jobs:
 * log a message, or log an exception. Everything goes to android.util.Log; the `show*`/`toast`
 * spellings, and `report` with a context, also show the message to the user.
 */
class ErrorLogger(e: Throwable? = null) {

    /**
     * ErrorLogger(e) logs e at once through the companion; with no argument or with null it logs
     * nothing.
     */
    init {
        if (e != null) Companion.log(e)
    }

    /**
     * Open so that the companion and LogSink share every alias; subclasses cannot change write,
     * which is private.
     */
    open class Sink {
        var message: String = ""

        fun log(vararg args: Any?) = write(args)
        fun e(vararg args: Any?) = write(args)
        /**
         * The block runs on every call, with no build check, as in ddd; its result is logged as
         * one argument.
         */
        fun e(block: () -> Any?) = write(arrayOf(block()))
        fun d(vararg args: Any?) = write(args)
        fun i(vararg args: Any?) = write(args)
        fun w(vararg args: Any?) = write(args)
        fun ddd(block: () -> Any?) = write(arrayOf(block()))
        /**
         * klog2() with no argument writes the text null.
         */
        fun klog2(msg: Any? = null) = write(arrayOf(msg))
        fun logError(vararg args: Any?) = write(args)
        fun logException(vararg args: Any?) = write(args)
        fun error(vararg args: Any?) = write(args)
        /**
         * For example, error(ex, Foo::class.java) gives Log.e with the text Foo and ex attached.
         */
        fun error(exception: Throwable, className: Class<*>) = write(arrayOf(exception, className))
        fun nex(vararg args: Any?) = write(args)
        fun debug(vararg args: Any?) = write(args)
        /**
         * This form only logs; the (tag, block) overload below catches Exception only, so an Error
         * from the block still propagates.
         */
        fun printError(vararg args: Any?) = write(args)
        /** Runs the block, logging what it throws under the tag. */
        fun printError(tag: String, block: () -> Unit) = try { block() } catch (e: Exception) { write(arrayOf(tag, e)) }
        fun printException(vararg args: Any?) = write(args)
        fun sendException(vararg args: Any?) = write(args)
        fun report(vararg args: Any?) = write(args)
        fun handleError(vararg args: Any?) = write(args)
        fun collectLog(vararg args: Any?) = write(args)
        fun catchWithAction(vararg args: Any?) = write(args)
        fun printStackTrace(vararg args: Any?) = write(args)
        fun writeExceptionLog(vararg args: Any?) = write(args)
        fun saveError(vararg args: Any?) = write(args)
        /**
         * Text order is clazzName then methodName, with nulls printed as null: (ex, null, run)
         * gives the text null run with ex attached.
         */
        fun saveError(exception: Throwable, clazzName: String?, methodName: String?) = write(arrayOf(clazzName, methodName, exception))
        fun SysLog(vararg args: Any?) = write(args)
        fun logE(vararg args: Any?) = write(args)
        fun makeLog(vararg args: Any?) = write(args)
        fun handleException(vararg args: Any?) = write(args)
        fun handle(vararg args: Any?) = write(args)
        fun appendEvIfDebug(vararg args: Any?) = write(args)
        /**
         * Only logs, like raiseException; it throws nothing itself.
         */
        fun throwError(vararg args: Any?) = write(args)
        fun setErrorLog(vararg args: Any?) = write(args)
        fun bindError(vararg args: Any?) = write(args)
        fun logFailure(vararg args: Any?) = write(args)
        fun captureException(vararg args: Any?) = write(args)
        fun caughtError(vararg args: Any?) = write(args)
        fun reportException(vararg args: Any?) = write(args)
        fun print(vararg args: Any?) = write(args)
        fun add(vararg args: Any?) = write(args)
        fun writeStackTrace(vararg args: Any?) = write(args)
        fun erLog(vararg args: Any?) = write(args)
        fun sendErrorLog(vararg args: Any?) = write(args)
        fun writeLog(vararg args: Any?) = write(args)
        fun default(vararg args: Any?) = write(args)
        fun showSystemErrorLog(vararg args: Any?) = write(args)
        fun showDetailLog(vararg args: Any?) = write(args)
        fun reportError(vararg args: Any?) = write(args)
        fun loggingE(vararg args: Any?) = write(args)
        fun sendExceptionLog(vararg args: Any?) = write(args)
        fun addError(vararg args: Any?) = write(args)
        fun intercept(vararg args: Any?) = write(args)
        fun printLog(vararg args: Any?) = write(args)
        fun errLog(vararg args: Any?) = write(args)
        fun showErrorLog(vararg args: Any?) = write(args)
        fun onFatal(vararg args: Any?) = write(args)
        fun LogValue(vararg args: Any?) = write(args)
        fun nonFatalErrorLog(vararg args: Any?) = write(args)
        fun logMessage(vararg args: Any?) = write(args)
        fun writeErrorLog(vararg args: Any?) = write(args)
        fun sendErrorReport(vararg args: Any?) = write(args)
        fun raiseException(vararg args: Any?) = write(args)
        fun logInfo(vararg args: Any?) = write(args)
        fun LogPrint(vararg args: Any?) = write(args)
        fun exception(vararg args: Any?) = write(args)
        fun logDebug(vararg args: Any?) = write(args)
        fun Loge(vararg args: Any?) = write(args)
        fun logTmi(vararg args: Any?) = write(args)
        fun sendError(vararg args: Any?) = write(args)
        fun exceptionLogging(vararg args: Any?) = write(args)
        fun insert(vararg args: Any?) = write(args)
        fun info(vararg args: Any?) = write(args)
        fun srl(vararg args: Any?) = write(args)
        fun silence(vararg args: Any?) = write(args)
        fun registerException(vararg args: Any?) = write(args)
        fun ei(vararg args: Any?) = write(args)
        fun recordException(vararg args: Any?) = write(args)
        fun println(vararg args: Any?) = write(args)
        fun logExceptionAndDenyException(vararg args: Any?) = write(args)
        /**
         * Member extensions, callable only with a Sink as dispatch receiver, e.g.
         * with(ErrorLogger) { value.setExpLog() }; the receiver is the one argument.
         */
        fun Any?.setExpLog() = write(arrayOf(this))
        fun Any?.debugEnvLog() = write(arrayOf(this))
        fun Any?.logInternalExceptionToRemote() = write(arrayOf(this))

        fun showToast(context: Context?, message: Any?) = toast(context, message)
        fun show(context: Context?, message: Any?) = toast(context, message)
        fun showMessage(context: Context?, message: Any?) = toast(context, message)
        fun showMessage(message: Any?) = write(arrayOf(message))
        fun showToastMessage(context: Context?, message: Any?) = toast(context, message)
        fun showErrorMessage(context: Context?, message: Any?) = toast(context, message)
        fun setErrorMessage(context: Context?, message: Any?) = toast(context, message)
        /**
         * Like the other context aliases it ends in toast, so it shows a Toast, not a dialog.
         */
        fun showErrorDialog(context: Context?, message: Any?) = toast(context, message)
        fun showError(vararg args: Any?) = write(args)
        /**
         * Overload choice follows the arguments: a context and a message pick this toast form, and
         * any other list picks the logging vararg form.
         */
        fun showError(context: Context?, message: Any?) = toast(context, message)
        fun report(context: Context?, message: Any?) = toast(context, message)

        /**
         * Always logs first; the Toast needs both context and message to be non-null.
         * Toast.makeText must run on a thread with a Looper, usually the main one.
         */
        fun toast(context: Context?, message: Any?) {
            write(arrayOf(message))
            if (context != null && message != null) {
                Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Worked case: (load, 3, ex, String::class.java) gives Log.e with the text load 3 String
         * and ex. Only the first Throwable is attached; later ones drop out of both the text and
         * the exception.
         */
        private fun write(args: Array<out Any?>) {
            val error = args.firstOrNull { it is Throwable } as Throwable?
            val text = args.filter { it !is Throwable }.joinToString(" ") {
                if (it is Class<*>) it.simpleName else it.toString()
            }
            if (error != null) Log.e(TAG, text, error) else Log.d(TAG, text)
        }
    }

    /**
     * Because the companion is itself a Sink, ErrorLogger.e(...) calls the aliases directly; TAG
     * lives here and write reads it for every Sink.
     */
    companion object : Sink() {
        private const val TAG = "ErrorLogger"

        @JvmField val instance: Sink = this
        @JvmField val sink: Sink = this
        val logger: Sink get() = this
        val logSink: Sink get() = this

        fun instance(): Sink = this
        fun getInstance(): Sink = this
        /**
         * owner is ignored, so every owner shares one logger and one tag.
         */
        fun getLogger(owner: Any?): Sink = this
        fun logSink(vararg args: Any?) = log(*args)

        /** Java callers reach `ErrorLogger.log(message)` statically; Kotlin ones also as `ErrorLogger log message`. */
        @JvmStatic infix fun log(message: String?) = log(message as Any?)
    }

    /**
     * A second Sink, not the companion, writing under the same tag; its log(String?) is static for
     * Java as LogSink.log(message).
     */
    object LogSink : Sink() {
        @JvmStatic fun log(message: String?) = log(message as Any?)
    }
}
