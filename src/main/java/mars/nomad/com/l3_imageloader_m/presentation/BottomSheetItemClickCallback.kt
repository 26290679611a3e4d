/*
 * Maps a bottom-sheet label to an action. The gallery label opens a gallery dialog fragment in the
 * fragment's child fragment manager, passing "IMG", maxCount and onSelection. The camera label
 * runs the presenter's camera launch. Any other label is passed to customClickListener. Exceptions
 * are logged, not rethrown.
 */
package mars.nomad.com.l3_imageloader_m.presentation

import androidx.fragment.app.Fragment
import logging.ErrorLogger
import mars.nomad.com.l3_imageloader_m.DFragmentCommonGallery
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel

private class BottomSheetItemClickCallback(
    private val presenter: ImageSelectionPresenterNav,
    private val fragment: Fragment,
    private val maxCount: Int,
    private val onSelection: (List<CommonGalleryDataModel>) -> Unit,
    private val customClickListener: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        try {
            // The when tests labels by equality in order, gallery first. If galleryLabel and
            // cameraLabel were equal, the gallery branch would always win.
            when (value) {
                ImageSelectionPresenterNav.galleryLabel -> {
                    // This inner catch logs failures to show the dialog. The outer catch covers
                    // the camera and custom-listener branches.
                    try {
                        DFragmentCommonGallery("IMG", maxCount, onSelection).show(
                            fragment.childFragmentManager,
                            null
                        )
                    } catch (e: Exception) {
                        ErrorLogger.logSink.log(e)
                    }
                }

                ImageSelectionPresenterNav.cameraLabel -> {
                    presenter.launchCamera(fragment)
                }

                else -> {
                    customClickListener(value)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logSink.log(e)
        }
    }
}
