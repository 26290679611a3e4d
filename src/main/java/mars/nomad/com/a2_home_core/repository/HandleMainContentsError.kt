/*
 * Rethrows the given exception unchanged; it never returns normally.
 */
package mars.nomad.com.a2_home_core.repository

suspend fun handleMainContentsError(exception: Exception) {

    throw exception   // 把异常重新抛出去

}
