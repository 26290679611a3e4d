/*
 * Shows one notice in a dialog: the title goes into a text view, and the notice body is
 * URL-decoded where possible and rendered as HTML in a WebView. onCreateView inflates the binding,
 * onViewCreated sets the status bar and then calls loadNotice and setListeners, and onDestroyView
 * clears the binding. Every binding!! access is therefore valid only between those callbacks. Each
 * step catches and logs its own exceptions through ErrorLogger, so a failure leaves the dialog
 * partly filled instead of crashing it.
 */
package com.torbezo.dowhatuser_home_root

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.FragmentNoticeDetailBinding
import logging.ErrorLogger
import mars.nomad.com.a2_home_core.db.DbNotice2020
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import java.net.URLDecoder

class DFragmentNoticeDetail(private val notice: DbNotice2020):
    BaseDialogFragment(){
    /**
     * A single client is shared and attached in loadNotice; it keeps every navigation inside this
     * WebView.
     */
    val webViewClient = NoticeWebViewClient()
    internal var binding:FragmentNoticeDetailBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNoticeDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadNotice(){
        try {
            binding!!.textViewTitle.text = notice.title
            var content = notice.contents
            // Only the notice body is URL-encoded; the viewport header is prepended afterwards.
            try {
                // '+' becomes a space and %XX sequences become bytes. If decoding throws, for
                // example on a '%' not followed by two hex digits, the raw contents are used as
                // they are.
                content = URLDecoder.decode(content, "UTF-8")
            } catch (e: Exception) {
                ErrorLogger.printError(e)
            }
            val html = "<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=8.0, minimum-scale=1.0, user-scalable=yes'></header>$content"
            ErrorLogger.printLog("[HTML] $html")
            binding!!.webViewInFrame.settings.useWideViewPort = false
            // The empty base and history URLs give relative links no origin; the settings below
            // are applied after this load call is issued.
            binding!!.webViewInFrame.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
            binding!!.webViewInFrame.settings.loadsImagesAutomatically = true
            binding!!.webViewInFrame.settings.javaScriptEnabled = true
            binding!!.webViewInFrame.settings.loadWithOverviewMode = true
            binding!!.webViewInFrame.settings.useWideViewPort = true
            val settings = binding!!.webViewInFrame.settings
            val context = requireContext()
            // This converts 12dp to pixels, for example 36f at density 3.0, which toInt then
            // truncates. It falls back to 0 if the lookup throws.
            val fontSize = try {
                val resources = context.resources
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, resources?.displayMetrics)
            } catch (e: Exception) {
                ErrorLogger.printError(e)
                0.0f
            }
            settings.defaultFontSize = fontSize.toInt()
            binding!!.webViewInFrame.setBackgroundColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTrueWhite))
            binding!!.webViewInFrame.webChromeClient = WebChromeClient()
            binding!!.webViewInFrame.webViewClient = webViewClient
        } catch (e: Exception) {
            ErrorLogger.printError(e)
        }
    }

    fun setListeners() {
        try {
            binding!!.imageButtonClose.setSafeOnClickListener {dismiss() }
            // The swipe gesture runs the inherited onCloseAction rather than calling dismiss()
            // directly.
            binding!!.swipeDismiss.mCloseAction = onCloseAction
            // Returning true marks the back press as handled after dismissing.
            setBackPressListener{dismiss();true}
        } catch (e: Exception) {
            ErrorLogger.printError(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the view binding so destroyed views are not retained; any later binding!!
        // call would throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            setStatusBarColor(if(DoWhatUserConstants.isWhiteTheme()) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg)
            // loadNotice runs before setListeners. Each catches its own errors, so a failure in
            // one does not skip the other.
            loadNotice()
            setListeners()
        } catch (e: Exception) {
            ErrorLogger.printError(e)
        }
    }

    class NoticeWebViewClient : WebViewClient(){
        /**
         * Returning false lets the WebView load every requested URL itself instead of handing it
         * elsewhere.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: WebResourceRequest): Boolean {
            return false
        }
    }

}
