/*
 * A private callback that takes a list of gallery data models and discards it without acting.
 */
package mars.nomad.com.l3_imageloader_m.presentation

import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel

private object HandlerImageFileResultEmptyCallback : (List<CommonGalleryDataModel>) -> Unit {
    override fun invoke(list: List<CommonGalleryDataModel>) {}
}
