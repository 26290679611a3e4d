package app.preview.checkin

import com.torbezo.dowhatuser_preview.p0_preview.FragmentPreview
import mars.nomad.com.dowhatuser_checkin.DFragmentCheckIn
import logging.ErrorLogger
import pc.PreviewCheckInListener

class PreviewCheckIn:PreviewCheckInListener {
    override fun showCheckIn(fragment: FragmentPreview) {
        try {
            val dialog=DFragmentCheckIn()
            // Passes the preview fragment's childFragmentManager result and null to show on a new dialog.
            dialog.show(fragment.childFragmentManager,null)
        }
        catch (e:Exception){
            ErrorLogger.e(e)
        }
    }
}
