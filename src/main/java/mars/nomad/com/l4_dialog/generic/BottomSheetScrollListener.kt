/*
 * Acts only while the sheet's detectBottom flag is on. It calls bottomDetectListener on every
 * switch to idle where the list cannot scroll further down, so each fling that settles at the end
 * fires it again. Errors are logged, not thrown.
 */
package mars.nomad.com.l4_dialog.generic

import androidx.recyclerview.widget.RecyclerView
import logging.ErrorLogger

// Notifies the sheet once the list has come to rest at its bottom end
class BottomSheetScrollListener(private val sheet: CommonGenericBottomSheet<Any>) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        try{
            if(sheet.detectBottom){
                if(!recyclerView.canScrollVertically(1)){
                    when (newState) {

                        RecyclerView.SCROLL_STATE_IDLE -> {
                            sheet.bottomDetectListener.invoke(Unit)
                        }
                    }
                }
            }
        }
        catch (e: Exception){
            ErrorLogger.e(e)
        }
    }
}
