/*
 * Wraps a (Unit) -> Unit close callback as a (View) -> Unit click handler, logging exceptions
 * instead of rethrowing them.
 */
package mars.nomad.com.messengerv2_common.view

import android.view.View

import logging.ErrorLogger

class PowerGramLayoutTopBarSetOnBackClickListener1(
    private val onClickClose: (Unit) -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        try {onClickClose.invoke(Unit)} catch (e: Exception) {ErrorLogger.SysLog(e)}
    }
}
