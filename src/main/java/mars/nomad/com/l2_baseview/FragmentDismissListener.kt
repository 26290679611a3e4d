/*
 * When a dialog closes, reruns onResume on the owning fragment and on each child fragment that is
 * added, shown, attached to a window and visible.
 */
package mars.nomad.com.l2_baseview

import android.content.DialogInterface
import android.view.View
import logging.ErrorLogger

class FragmentDismissListener(private val owner : BaseFragment)
    : DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?) {
        try{
            owner.onResume()

            owner.childFragmentManager.fragments.forEach {
                // Each child has its own try, so one failing child does not stop the rest.
                try{
                    if (it.isAdded
                        && !it.isHidden
                        && it.view?.windowToken != null
                        && it.view?.visibility == View.VISIBLE
                    ) {
                        it.onResume()
                    }
                } catch (e: Exception){
                    ErrorLogger.e()
                }
            }
        }catch (e: Exception){
            ErrorLogger.e()
        }
    }
}
