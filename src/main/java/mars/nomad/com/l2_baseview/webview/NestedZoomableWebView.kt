/*
 * A WebView that sets up zoomable content and passes touch ownership between itself and scrolling
 * parents. Settings and clients are applied each time the view is attached, and any exception is
 * logged without stopping attachment. On touch events, a down with two or more pointers stops
 * ancestors from intercepting so a pinch reaches the page. A single-finger down or a final lift
 * lets ancestors intercept again. Any over-scroll turns interception off again.
 */
package mars.nomad.com.l2_baseview.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.torbezo.mars.nsdefaultprojectsettings.R
import logging.ErrorLogger
import webclient.DefaultWebViewClient

class NestedZoomableWebView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): WebView(context, attrs, defStyleAttr) {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // useWideViewPort false with built-in zoom on and on-screen controls hidden gives
            // pinch zoom without zoom buttons.
            settings.apply {
                loadsImagesAutomatically = true
                javaScriptEnabled = true
                useWideViewPort = false
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorTrueWhite))
            webChromeClient = WebChromeClient()
            webViewClient = DefaultWebViewClient()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            // When pointer index 0 cannot be resolved, the event goes straight to WebView without
            // changing the parent's interception state.
            if (event.findPointerIndex(0) == -1)
                return super.onTouchEvent(event)
            // action is masked, so this matches the first-finger down and any later finger down;
            // with two or more pointers the parent is kept from intercepting, otherwise
            // interception is re-enabled.
            if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {

                if (event.pointerCount >= 2) {
                    requestDisallowInterceptTouchEvent(true)
                }else
                    requestDisallowInterceptTouchEvent(false)

            }
            // This compares the unmasked action, which is fine here because ACTION_UP only comes
            // when the last pointer lifts.
            if (event.action == MotionEvent.ACTION_UP)
                requestDisallowInterceptTouchEvent(false)

        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // This runs on every over-scroll, clamped or not, so ancestors stay blocked from
        // intercepting until the next single-finger down or up clears the flag.
        requestDisallowInterceptTouchEvent(true)
    }
}
