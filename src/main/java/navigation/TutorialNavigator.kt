/*
 * One method; the implementer receives the FragmentPreview itself to open the tutorial from.
 */
package navigation

import com.torbezo.dowhatuser_preview.p0_preview.FragmentPreview

/** What the preview's "how to use" link opens (TutorialLauncher: the tutorial dialog over the preview). */
interface TutorialNavigator {
    fun showTutorial(fragment: FragmentPreview)
}
