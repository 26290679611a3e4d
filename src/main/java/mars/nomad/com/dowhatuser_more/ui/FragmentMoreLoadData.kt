/*
 * Shows a failed data load to the user as a localized error message.
 */
package mars.nomad.com.dowhatuser_more.ui

import com.torbezo.al4_languagepack.value.localizeException

/**** 데이터 로드 ****/
internal fun FragmentMore.onLoadDataError(e: Throwable) {
    showErrorMessage(e.localizeException())
}
