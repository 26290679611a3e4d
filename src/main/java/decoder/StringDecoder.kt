/*
 * Two string functions that Java can call as static methods through @JvmStatic; both are identity
 * functions.
 */
package decoder

/**
 * Stand-in for the app's own string hiding: it decodes nothing and hands its argument back
 * unchanged (the hidden strings stay hidden).
 */
object StringDecoder {
    @JvmStatic
    fun decode(value: String): String = value

    @JvmStatic
    fun decrypt(value: String): String = value
}
