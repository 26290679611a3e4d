/*
 * Shows a list of media items in a ViewPager through AdapterMediaViewer, opening at startingIndex
 * and showing an optional title. The binding exists only between onCreateView and onDestroyView,
 * and onViewCreated sets the status bar before calling initView and then setEvent, both of which
 * read it. Tapping an item fades the main layout, with an isAnimating flag under a lock so taps
 * during a running fade are dropped. Each step logs exceptions through ErrorLogger instead of
 * rethrowing.
 */
package com.torbezo.mars.mediaviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbezo.mars.mediaviewer.adapter.AdapterMediaViewer
import com.torbezo.mars.mediaviewer.databinding.FragmentCommonMediaViewerBinding
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.anim.fadeLayout
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel

class DFragmentCommonMediaViewer(
    private val mediaList: List<CommonGalleryDataModel>,
    private val isFromMessenger: Boolean = true,
    private val startingIndex: Int = defaultIndex,
    private val title: String = ""
) : BaseDialogFragment() {


    companion object {
        const val defaultIndex = 0
    }

    private var _binding: FragmentCommonMediaViewerBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private var adapter: AdapterMediaViewer? = null

    /**
     * Set when a fade starts and cleared by the fade's completion callback; guarded by lock.
     */
    private var isAnimating = false

    private val lock = Any()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCommonMediaViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initView() {
        try {

            adapter = AdapterMediaViewer(isFromMessenger, this){
                try {
                    // Ignore taps while the fade animation is still running
                    synchronized(lock) {
                        if (isAnimating) return@AdapterMediaViewer
                        isAnimating = true
                    }
                    // The argument is the layout's current visibility; the completion lambda
                    // clears the flag so the next tap is accepted.
                    binding.linearLayoutMainView.fadeLayout(binding.linearLayoutMainView.visibility == View.VISIBLE) {
                        synchronized(lock) {
                            isAnimating = false
                        }
                    }
                }catch (e : Exception){
                   ErrorLogger.log(e)
                }
            }

            with(binding) {
                viewPager.adapter = adapter
                // The page jump is placed in the callback passed to submitList, so startingIndex
                // is applied after the list is handed over, without a smooth scroll.
                adapter?.submitList(mediaList)
                {
                    binding.viewPager.setCurrentItem(startingIndex, false)
                }
                // With a blank title, the text view keeps the text from the layout.
                if (title.isNotBlankText())
                    textViewFileName.text = title
            }


        } catch (e: Exception) {
           ErrorLogger.log(e)
        }
    }

    private fun setEvent() {
        try {
            with(binding) {
                imageViewBack.setSafeOnClickListener {
                    dismiss()
                }
                buttonDownload.setSafeOnClickListener {

                }
            }
        } catch (e: Exception) {
           ErrorLogger.log(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            setStatusBarAppearance(false)

            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBlack)

            initView()

            setEvent()
        } catch (e: Exception) {
           ErrorLogger.log(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // may live on.
        _binding = null
    }
}
