/*
 * Implementers get the FragmentPreview to show check-in from; the interface carries no result
 * back.
 */
package pc

import com.torbezo.dowhatuser_preview.p0_preview.FragmentPreview

/** What the preview's check-in card opens (PreviewCheckIn: the check-in dialog over the preview). */
interface PreviewCheckInListener {
    fun showCheckIn(fragment: FragmentPreview)
}
