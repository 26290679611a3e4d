/*
 * Adapts a list function into a named class. Invoke passes the same list unchanged to onLoadList.
 */
package mars.nomad.com.l3_imageloader_m.presentation

import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel

private class HandlerImageFileResultForwardCallback(
    private val onLoadList: (List<CommonGalleryDataModel>) -> Unit,
) : (List<CommonGalleryDataModel>) -> Unit {
    override fun invoke(list: List<CommonGalleryDataModel>) {
        onLoadList(list)
    }
}
