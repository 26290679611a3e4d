/*
 * Shows one content item as a web page. onCreateView inflates and keeps the binding, onViewCreated
 * hands off to setupWebView, and onDestroyView drops the binding. setupWebView sets the WebView's
 * display, storage and cache options, installs default clients, then loads the content's url_path.
 * Exceptions at each level are passed to ErrorLogger instead of being thrown to the caller.
 */
package com.torbezo.dowhatuser_home_root.adapter.main

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import logging.ErrorLogger
import rc.ViewholderMainUrlBinding

class FragmentContentsUrl : BaseContentsFragment() {
    companion object { fun newInstance() = FragmentContentsUrl() }

    private var binding: ViewholderMainUrlBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return ViewholderMainUrlBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            setupWebView(view)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Must run after onCreateView because it dereferences binding with `!!`; a null binding throws
     * inside the try and is only logged.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(view: View) {
        try {
            binding!!.run {
                webViewContents.settings.loadsImagesAutomatically = true
                webViewContents.settings.javaScriptEnabled = true
                // Together with useWideViewPort, the page is laid out at its own viewport width
                // and then zoomed out to fit the screen width.
                webViewContents.settings.loadWithOverviewMode = true
                webViewContents.settings.useWideViewPort = true

                webViewContents.setBackgroundColor(Color.TRANSPARENT)
                webViewContents.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                // Wrapped separately so a failure in the storage or cache settings is logged while
                // the layout and client settings below are still applied.
                try {
                    webViewContents.settings.domStorageEnabled = true
                    webViewContents.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
                webViewContents.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                webViewContents.settings.setEnableSmoothTransition(true)
                webViewContents.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                webViewContents.setBackgroundColor(Color.TRANSPARENT)
                // Setting a WebViewClient makes link navigation load inside this WebView rather
                // than being handed to another app.
                webViewContents.webChromeClient = WebChromeClient()
                webViewContents.webViewClient = WebViewClient()
                webViewContents.visibility = View.VISIBLE
                // A missing contents or url_path falls back to an empty string, so loadUrl never
                // receives null.
                val urlpath = contents?.url_path ?: ""
                webViewContents.loadUrl(urlpath)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
