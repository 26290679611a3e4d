/*
 * A single Observer serves three fragment kinds, chosen by type. Type 0 forwards an Outcome to a
 * BaseContentsFragment's outcomeChanged once its lifecycle is started. Type 1 passes an unread
 * count to a UserBaseFragment's bottom bar. Any other value writes a list's size into a
 * DFragmentCommonGallery count label. The fragment must match the type, because each cast sits
 * outside the try and a mismatch throws from onChanged.
 */
package com.torbezo.dowhatuser_home_root.adapter.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import mars.nomad.com.l3_imageloader_m.DFragmentCommonGallery
import logging.ErrorLogger
import app.result.Outcome

class FragmentObserver(private val fragment: Fragment, private val type: Int) : Observer<Any?> {

    override fun onChanged(param: Any?) {
        when(type) {
            0 -> {
                val contentsFragment = fragment as BaseContentsFragment
                val playMode = param as Outcome?
                try {
                    contentsFragment.lifecycleScope.launchWhenStarted {
                        contentsFragment.outcomeChanged(playMode)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
            1 -> {
                val baseFragment = fragment as UserBaseFragment
                val cnt = param as Int?
                try {
                    // A null count throws at `!!` and is only logged, leaving the bar unchanged.
                    baseFragment.layoutBottomBarMain?.updateUnreadMessageCount(cnt!!)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
            else -> {
                val gallery = fragment as DFragmentCommonGallery
                val list = param as List<*>?
                try {
                    // Three items show "3"; a null or empty list shows empty text rather than "0".
                    gallery.binding!!.textViewCount.text =
                        if ((list?.size ?: 0) > 0) list!!.size.toString() else ""
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
        }
    }
}
