/*
 * One Observer class serves four LiveData streams: `type` decides which fragment class `fragment`
 * is cast to and how `param` is applied. Any cast failure or other exception is logged and
 * dropped, so a mismatched type or fragment only leaves the screen unchanged.
 */
package mars.nomad.com.l3_imageloader_m

import androidx.lifecycle.Observer
import logging.ErrorLogger
import mars.nomad.com.l3_imageloader_m.fragment.DfCommonGalleryStep2
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import mars.nomad.com.l8_datamodel.db.ImageDirCache

/**
 * The gallery's observers, chosen by type: 0 an album picked in step 1 (load its pictures, show step 2),
 * 1 step 2's pictures with their selection, 2 the selection's count, 3 the scroll offset (header elevation).
 */
class GalleryObserver(private val fragment: Any, private val type: Int) : Observer<Any?> {
    override fun onChanged(param: Any?) {
        try {
            when (type) {
                0 -> with(fragment as DFragmentCommonGallery) {
                    val album = param as ImageDirCache? ?: return
                    // A repeated album value while step 2 is already current is ignored, so step 2
                    // is not opened twice.
                    if (currentStep is DfCommonGalleryStep2) return
                    viewModel.loadDetailedAlbumList(requireContext(), album).observeOnce()
                    showSecondStep()
                }
                1 -> (fragment as DfCommonGalleryStep2).adapter?.apply {
                    @Suppress("UNCHECKED_CAST")
                    items = param as List<CommonGalleryDataModel>
                    notifyDataSetChanged()
                }
                2 -> (fragment as DFragmentCommonGallery).binding?.textViewCount?.text =
                    (param as List<*>?)?.size?.takeIf { it > 0 }?.toString() ?: ""
                else -> (fragment as DFragmentCommonGallery).binding?.layoutHeader?.elevation =
                    if ((param as Int? ?: 0) > 10) 8.0f else 0.0f
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}
