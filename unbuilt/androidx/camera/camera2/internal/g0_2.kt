/*
 * A LiveData observer whose taskType picks the receiver of each value. Case 0 passes the raw value
 * to j, case 1 refreshes language text, case 2 passes the splash state to the root activity, and
 * any other type sends a gallery list to the adapter.
 */
package androidx.camera.camera2.internal

import androidx.lifecycle.Observer
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.mars.dowhat2020.ActivityRoot
import logging.ErrorLogger
import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel
import mars.nomad.com.l3_imageloader_m.fragment.DfCommonGalleryStep1
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel

class g0_2(val taskType: Int, val target: Any?) :
    Observer<Any?> {

    override fun onChanged(t: Any?) {
        when(taskType) {
            0 -> {
                val target = target as h0_2.a_2

                target.j(t)
            }
            1 -> {
                val target = target as LanguageTextView
                // The emitted string is not used; any change triggers a full setLanguageText
                // refresh.
                val t = t as String?

                try {
                    target.setLanguageText()
                } catch (e: Exception) {
                    ErrorLogger.handle(e)
                }
            }
            2 -> {
                val target = target as ActivityRoot
                val t = t as SplashViewModel.SplashState

                target.handleSplashState(t)
            }
            else -> {
                val target = target as DfCommonGalleryStep1
                val t = t as List<CommonGalleryDataModel>?

                try {
                    // A null adapter skips the update, and a null list is passed through to r.
                    target.adapter?.r(t)
                } catch (e: Exception) {
                    ErrorLogger.handle(e)
                }
            }
        }
    }
}
