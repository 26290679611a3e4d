/*
 * Acts as the click callback given to the detail image adapter. Given the gallery list and the
 * tapped position, it opens a media viewer dialog at that position on the fragment's parent
 * fragment manager.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import com.torbezo.mars.mediaviewer.DFragmentCommonMediaViewer
import logging.ErrorLogger
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel

/**
 * [FragmentFrReservationSub] 에서 분리된 클래스
 */
internal class ImageClickListener(
    private val sub: FragmentFrReservationSub,
) : (List<CommonGalleryDataModel>, Int) -> Unit {

    override fun invoke(
        list: List<CommonGalleryDataModel>,
        position: Int
    ) {
        // Any exception while showing the viewer is logged rather than thrown, so a tap does not
        // end the fragment.
        try {
            DFragmentCommonMediaViewer(list, false, position).show(sub.parentFragmentManager, null)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
