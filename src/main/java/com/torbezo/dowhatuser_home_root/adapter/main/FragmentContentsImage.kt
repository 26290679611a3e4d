/*
 * Shows one content item as an image. onCreateView inflates and keeps the binding, onViewCreated
 * loads the image from the content's file_full_path and attaches the click handler, and
 * onDestroyView drops the binding. Each of the two steps has its own try, so a failed image load
 * is logged and the click handler is still attached.
 */
package com.torbezo.dowhatuser_home_root.adapter.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import logging.ErrorLogger
import rc.ViewholderMainImageBinding

class FragmentContentsImage : BaseContentsFragment() {
    companion object { fun newInstance() = FragmentContentsImage() }

    /**
     * Non-null only between onCreateView and onDestroyView; the `!!` uses in onViewCreated rely on
     * running inside that window.
     */
    private var binding: ViewholderMainImageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return ViewholderMainImageBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            try {
                UserImageLoader.loadTargetImage(binding!!.imageViewContents, contents?.file_full_path)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            try {
                binding!!.imageViewContents.setSafeOnClickListener { processClickEvent() }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
