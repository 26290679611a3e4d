/*
 * On every scroll event it writes the RecyclerView's vertical scroll offset, in pixels, into
 * mutableItemCount on the step 2 fragment's viewModel.
 */
package mars.nomad.com.l3_imageloader_m.fragment

import androidx.recyclerview.widget.RecyclerView
import logging.ErrorLogger

class GalleryStep2ScrollListener(
    private val step: DfCommonGalleryStep2
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        try {
            step.viewModel.mutableItemCount.setValue(recyclerView.computeVerticalScrollOffset())
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
