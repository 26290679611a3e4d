/*
 * On every scroll event it writes the RecyclerView's vertical scroll offset, in pixels, into
 * mutableItemCount on step's viewModel and logs any exception.
 */
package mars.nomad.com.l3_imageloader_m.fragment

import androidx.recyclerview.widget.RecyclerView
import logging.ErrorLogger

internal class GalleryStep1ScrollListener(
    private val step: DfCommonGalleryStep1
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        try {
            step.viewModel.mutableItemCount.setValue(recyclerView.computeVerticalScrollOffset())
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
