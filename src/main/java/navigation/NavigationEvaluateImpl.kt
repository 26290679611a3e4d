/*
 * Wraps the caller's NoArgCallback in a lambda handed to DFragmentEvaluate. The callback is
 * invoked with no arguments each time that fragment runs the lambda.
 */
package navigation

import app.fragment.NavigationEvaluate
import callbacks.NoArgCallback
import com.torbezo.mars.dowhatuser_evaluate.DFragmentEvaluate

/** The survey screen for the evaluation push and the menus; the caller's callback runs once the answers are sent. */
class NavigationEvaluateImpl : NavigationEvaluate {
    override fun getEvaluateFragment(dialogDelegate: NoArgCallback<*>): DFragmentEvaluate = DFragmentEvaluate { dialogDelegate() }
}
