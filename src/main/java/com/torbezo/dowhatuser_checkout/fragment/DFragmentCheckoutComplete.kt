/*
 * Dialog fragment for a completion screen that shows a location line built from the building and
 * room names given to its constructor. onCreateView inflates and stores the binding. onViewCreated
 * then styles the status bar, fills the location text and wires the close button, so
 * setLocationText depends on the binding already being set. The dialog dismisses itself 500 ms
 * after its view is created, or sooner if the close image is tapped. The binding is cleared in
 * onDestroyView.
 */
package com.torbezo.dowhatuser_checkout.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torbezo.al4_languagepack.value.MyLanguage
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import nc.FragmentCheckoutCompleteBinding
import logging.ErrorLogger

class DFragmentCheckoutComplete(
    private val buildingName: String?,
    private val roomName: String?
) : BaseDialogFragment() {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    private var binding: FragmentCheckoutCompleteBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCheckoutCompleteBinding
            .inflate(inflater, container, false)

        this.binding = binding
        return binding.root
    }

    /**
     * Joins building and room into one label, adding Korean unit suffixes when the language code
     * is "ko". For example, building "101" and room "1203" give "101동 1203호" in Korean and "101
     * 1203" otherwise.
     */
    fun setLocationText() {
        val isKorean = try {
            MyLanguage.getLanguageCode() == "ko"
        } catch (e: Exception) {
            ErrorLogger.Companion
            // If the language lookup throws, the location text is left unchanged.
            return
        }

        val mHo = roomName
        try {
            val mDong = buildingName
            val dongName = if (isKorean) {
                // When the building name fails isNotBlankText, the building part and its trailing
                // space are left out, so only the room part remains.
                if (mDong.isNotBlankText()) "${mDong}동 " else ""
            } else {
                if (mDong.isNotBlankText()) "$mDong " else ""
            }
            val hoName = if (isKorean) {
                "${mHo}호"
            } else {
                mHo
            }

            val finalText = "$dongName$hoName"
            // Binding is null before onCreateView and after onDestroyView, so calling this outside
            // that span throws into the catch below.
            binding!!.apply {
                textViewLocation.text = finalText
            }
        } catch (e: Exception) {
            ErrorLogger.Companion
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            setStatusBarColor(R.color.dowhat_bg)
            setLocationText()
            try {
                binding!!.apply {
                    imageViewClose.setSafeOnClickListener {
                        dismiss()
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.Companion
            }
            try {
                // Posted on the main looper, so the dialog closes itself half a second after its
                // view is created, even without a tap.
                Handler(Looper.getMainLooper()).postDelayed({
                    dismiss()
                }, 500L)
            } catch (e: Exception) {
                ErrorLogger.Companion
            }
        } catch (e: Exception) { ErrorLogger.Companion }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold views after they are destroyed.
        binding = null
    }

}
