/*
 * Implements TutorialNavigator by showing a new DFragmentTutorial through the preview fragment's
 * childFragmentManager with a null tag.
 */
package app.tutorial

import com.torbezo.dowhatuser_preview.p0_preview.FragmentPreview
import com.torbezo.dowhatuser_preview.p1_tutorial.DFragmentTutorial
import logging.ErrorLogger
import navigation.TutorialNavigator

class TutorialLauncher: TutorialNavigator {
    override fun showTutorial(fragment: FragmentPreview) {
        try {
            DFragmentTutorial().show(fragment.childFragmentManager, null)
        } catch (e: Exception) {
            ErrorLogger.onFatal(e)
        }
    }
}
