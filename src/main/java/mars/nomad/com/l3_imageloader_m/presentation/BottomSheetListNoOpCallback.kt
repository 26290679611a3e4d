/*
 * A private gallery-list callback object whose invoke ignores the list and does nothing.
 */
package mars.nomad.com.l3_imageloader_m.presentation

import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel

private object BottomSheetListNoOpCallback : (List<CommonGalleryDataModel>) -> Unit {
    override fun invoke(value: List<CommonGalleryDataModel>) {}
}
