/*
 * Observes Int values and reacts according to type. Type 0 advances the home fragment's view pager
 * by one page and ignores the value. Any other type sets the gallery header's elevation from the
 * value. Both paths log exceptions.
 */
package com.torbezo.dowhatuser_home_root

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import logging.ErrorLogger
import mars.nomad.com.l3_imageloader_m.DFragmentCommonGallery

// type 0 은 FragmentHomeUser, 그 외는 DFragmentCommonGallery 를 대상으로 한다
class FragmentObserver(private val f: Fragment, private val type: Int) :
    Observer<Int> {
    override fun onChanged(t: Int?) {
        when (type) {
            0 -> {
                // type must match the fragment's class; the cast sits outside the try, so a
                // mismatch is not caught here.
                val homeUser = f as FragmentHomeUser
                try {
                    homeUser.binding!!.let {
                        val currentItem = it.viewPager.currentItem
                        it.viewPager.setCurrentItem(currentItem + 1)
                    }
                } catch (e: Exception) {
                    ErrorLogger.makeLog(e)
                }
            }
            else -> {
                val gallery = f as DFragmentCommonGallery
                try {
                    // A null value throws here and is only logged, leaving the header elevation as
                    // it was.
                    val mPosition = t!!

                    var elevation = 0.0f
                    // For example, a value of 11 gives elevation 8, while 10 or less resets it to
                    // 0.
                    if (mPosition > 10) {
                        elevation = 8.0f
                    }

                    gallery.binding!!.let {
                        it.layoutHeader.elevation = elevation
                    }
                } catch (e: Exception) {
                    ErrorLogger.makeLog(e)
                }
            }
        }
    }
}
