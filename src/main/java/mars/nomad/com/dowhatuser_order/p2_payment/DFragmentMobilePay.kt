/*
 * Shows a payment web page inside a dialog and turns what that page reports into a server-side
 * payment confirmation. On view creation it fills the shared OrderPayRequest with a generated
 * order id and buyer details, builds the query URL, and starts the view model's ready step, which
 * supplies readyCode. It then loads the page. The page calls back through the MYAPP JavaScript
 * bridge, where exUrl splits the reported string; on success it sends tid, auth key, pay method,
 * amount and readyCode to a result call, runs a callback and dismisses. Links the WebView should
 * not open itself go to handleExternalUrl, which hands them to other apps or the store.
 */
package mars.nomad.com.dowhatuser_order.p2_payment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.torbezo.mars.http.ServerInfo
import databinding.FragmentMobilePayBinding
import java.net.URISyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OrderPayRequest
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/**
 * onOrderPaidChestertons runs only when isChestertons() and isCheckOut are both true; every other
 * successful payment calls onOrderPaid with readyCode.
 */
class DFragmentMobilePay(
    private val mViewModel: MobilePayViewModel,
    private val payRequest: OrderPayRequest,
    private val isCheckOut: Boolean = false,
    private val onOrderPaidChestertons: () -> Unit = {},
    private val onOrderPaid: (Int) -> Unit,
) : BaseDialogFragment() {
    private var _binding : FragmentMobilePayBinding? = null
    // Valid only between onCreateView and onDestroyView; reading it outside that window throws
    // because _binding is null.
    private val binding : FragmentMobilePayBinding get() = this._binding!!
    // Filled by buildPayUrl and loaded once at the end of onViewCreated.
    private var payUrl : String = ""
    // Stays DEFAULT_INDEX until the ready flow emits a value above it; whatever it holds when the
    // bridge fires is sent to the result call and to onOrderPaid.
    private var readyCode : Int = DEFAULT_INDEX


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMobilePayBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Mutates the OrderPayRequest given to the constructor, so the caller's object keeps the new
    // moid and buyer fields. Any exception is only logged, leaving payUrl as it was.
    private fun buildPayUrl(){
        try{
            val moidPrefix = "ANDROID_PAY"
            payRequest.apply {
                // For a clock value of 123 this gives "ANDROID_PAY_123" in the
                // isChestertonsOrSeolhae() case and "ANDROID_PAY(123)" otherwise, so each attempt
                // gets a distinct moid.
                moid = moidPrefix + if(DoWhatUserConstants.isChestertonsOrSeolhae()) "_" + System.currentTimeMillis() else "(" + System.currentTimeMillis() + ")"
            }
            val myInfo = mViewModel.myInfo
            payRequest.apply {
                buyerName = myInfo.getDisplayName()
                // A null or empty login email is replaced by the fixed address, so buyerEmail is
                // never empty.
                buyerEmail = myInfo.loginUser?.email?.takeIf { it.isNotEmpty() } ?: "buyer@mail.example"
                buyerTel = myInfo.customer?.phone
            }
            // The same isChestertonsOrSeolhae() check later picks the separator that exUrl splits
            // on.
            val path = if(DoWhatUserConstants.isChestertonsOrSeolhae()) "/m/payment_cheston" else "/m/payment"
            val domain = ServerInfo.createForHttp().was
            // Free-text values are encoded so they cannot break or add query parameters
            payUrl = "$domain$path" +
                    "?scheme=${payRequest.scheme}" +
                    "&payMethod=${payRequest.payMethod}" +
                    "&goodsCnt=${payRequest.goodsCnt}" +
                    "&goodsName=${Uri.encode(payRequest.goodsName?.toUpperCase())}" +
                    "&amt=${payRequest.amt}" +
                    "&moid=${payRequest.moid}" +
                    "&buyerName=${Uri.encode(payRequest.buyerName)}" +
                    "&buyerEmail=${Uri.encode(payRequest.buyerEmail)}" +
                    "&buyerTel=${Uri.encode(payRequest.buyerTel)}"
            // The logged URL contains the buyer's name, email and phone.
            ErrorLogger.log("[DFragmentMobilePay] URL $payUrl")
        }catch (e: Exception){
            ErrorLogger.e(e)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            BaseDialogFragment.refreshStatusBarAppearance(this@DFragmentMobilePay)
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg)
            // This must run before loadUrl below, which reads payUrl.
            buildPayUrl()
            // launchWhenStarted suspends collection while the fragment is below STARTED. A
            // non-positive code or an error closes the dialog; a positive code is kept for the
            // result call.
            lifecycleScope.launchWhenStarted {
                mViewModel.tryPayReady().catch { e ->
                    showToast(e.message)
                    dismissDialog()
                }.collect {
                    if(it <= DEFAULT_INDEX){
                        showToast("Failed to ready to mobile pay")
                        dismissDialog()
                    }else{
                        readyCode = it
                    }
                }
            }


            // Pages that open new windows get a child WebView stacked inside the main one rather
            // than a separate screen.
            binding.webView.webChromeClient = object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    ErrorLogger log "OnCreateWindow"
                    // requireContext throws if the fragment is no longer attached.
                    val newWebView = WebView(requireContext())
                    newWebView.webViewClient = WebViewClient()

                    val webSettings = newWebView.settings
                    webSettings.javaScriptEnabled = true
                    webSettings.domStorageEnabled = true
                    webSettings.javaScriptCanOpenWindowsAutomatically = true

                    newWebView.webChromeClient = object : WebChromeClient() {
                        override fun onCloseWindow(window: WebView?) {
                            ErrorLogger log "onCloseWindow called"
                            // Removes every child popup of the main WebView, not just the one that
                            // asked to close.
                            binding.webView.removeAllViews()
                            super.onCloseWindow(window)
                        }

                        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                            try {
                                ErrorLogger.log("[Console] " + consoleMessage?.message())
                            } catch (e: Exception) {
                                ErrorLogger.e(e)
                            }
                            return super.onConsoleMessage(consoleMessage)
                        }
                    }
                    newWebView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            url: String?
                        ): Boolean {
                            // Popups route links through the same handleExternalUrl rules as the
                            // main page.
                            return handleExternalUrl(this@DFragmentMobilePay, url)
                        }
                    }

                    // Registered here too, so a page running in the popup can still report its
                    // result through exUrl.
                    newWebView.addJavascriptInterface(BridgeClass(), "MYAPP")
                    newWebView.layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )

                    binding.webView.addView(newWebView)

                    // Handing the new WebView back through the transport and sending the message
                    // is how WebView attaches the popup; returning true signals that a window was
                    // created.
                    val transport = resultMsg!!.obj as WebView.WebViewTransport
                    transport.webView = newWebView
                    resultMsg.sendToTarget()

                    return true
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // The loading indicator is hidden only once a page reports full progress.
                    if (newProgress == 100) {
                        try {
                            hideLoading()
                        } catch (e: Exception) {
                            ErrorLogger.e(e)
                        }
                    }
                }
            }
            binding.webView.webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?,
                ): Boolean {
                    try {
                        // True stops the WebView from loading the URL itself; an exception falls
                        // back to false, so the WebView loads it.
                        return handleExternalUrl(this@DFragmentMobilePay, url)
                    } catch (e: Exception) {
                        ErrorLogger.e(e)
                        return false
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    // The default implementation forwards the request's URL to the String overload
                    // above, so both paths reach handleExternalUrl.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }


            // Web View Setting
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.domStorageEnabled = true
            binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true

            binding.webView.settings.setSupportZoom(true)
            binding.webView.settings.setBuiltInZoomControls(true)

            binding.webView.settings.domStorageEnabled = true

            @Suppress("DEPRECATION")
            binding.webView.settings.pluginState = WebSettings.PluginState.ON

            binding.webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            binding.webView.isScrollbarFadingEnabled = true
            binding.webView.setHorizontalScrollbarOverlay(true)
            binding.webView.setVerticalScrollbarOverlay(true)

            binding.webView.settings.loadsImagesAutomatically = true
            // onCreateWindow above is only called when multiple windows are supported.
            binding.webView.settings.setSupportMultipleWindows(true)
            binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
            // Page scripts reach BridgeClass as the global object MYAPP.
            binding.webView.addJavascriptInterface(BridgeClass(), "MYAPP") // setting java script interface
            binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

            // Cookie acceptance, including third-party cookies for the main WebView, is set before
            // the page is loaded.
            val cookiesManager = CookieManager.getInstance()
            cookiesManager.setAcceptCookie(true)
            cookiesManager.setAcceptThirdPartyCookies(binding.webView, true)
            binding.webView.loadUrl(payUrl)
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }


    // While the WebView has history, dismissing steps back a page instead of closing the dialog.
    override fun onDismiss(dialog: DialogInterface) {
        try {
            // BACK
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onDismiss(dialog)
            }
        }catch (e: Exception){
            ErrorLogger.e(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, since the fragment can outlive its view.
        _binding = null
    }



    // Receives the payment page's result string and turns it into the result call, a callback and
    // a dismiss.
    inner class BridgeClass{
        /**
         * JavaScript interface methods run on a WebView background thread, so the work below is
         * moved to the main thread before it touches views or lifecycleScope.
         */
        @JavascriptInterface
        fun exUrl(url: String){
            try {
                ErrorLogger.log("[DFragmentMobilePay] value : $url")
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // "x!@true!@T1!@K1" splits on "!@" into [x, true, T1, K1]; in the other
                        // case "x_H_true_T1_K1" splits on "_" into [x, H, true, T1, K1].
                        val separateString = if(DoWhatUserConstants.isChestertonsOrSeolhae()) "!@" else "_"
                        val splitResult = url.split(separateString)

                        try {
                            for(s in splitResult.indices) ErrorLogger.log("[DFragmentMobilePay][$s] ${splitResult[s]}")

                            if(DoWhatUserConstants.isChestertonsOrSeolhae()){
                                // Index 0 is never read. toBoolean is true only for "true" in any
                                // letter case, so any other text is treated as a failed payment.
                                val isSuccess = splitResult[1]
                                val tid = splitResult[2]
                                val trAuthKey = splitResult[3]
                                if(!isSuccess.toBoolean()) {
                                    ErrorLogger.toast(context, "Failed to pay from web")
                                    dismissDialog()
                                    return@launch
                                }

                                // Only a check-out in the isChestertons() case uses
                                // tryPayResultSanha and the no-argument callback.
                                if(DoWhatUserConstants.isChestertons() && isCheckOut){
                                    // On an error only a toast is shown and the dialog stays open;
                                    // on success the callback runs before the dismiss.
                                    lifecycleScope.launchWhenCreated {
                                        mViewModel.tryPayResultSanha(
                                            tid, trAuthKey, payRequest.payMethod.orEmpty(), payRequest.amt.toString(), readyCode
                                        ).catch { e ->
                                            showToast(e.message)
                                        }.collect {
                                            onOrderPaidChestertons.invoke()
                                            dismissDialog()
                                        }
                                    }
                                }else{
                                    // Same flow as above, but through tryPayResult, and
                                    // onOrderPaid receives readyCode.
                                    lifecycleScope.launchWhenCreated {
                                        mViewModel.tryPayResult(
                                            tid, trAuthKey, payRequest.payMethod.orEmpty(), payRequest.amt.toString(), readyCode
                                        ).catch { e ->
                                            showToast(e.message)
                                        }.collect {
                                            onOrderPaid.invoke(readyCode)
                                            dismissDialog()
                                        }
                                    }
                                }
                            }else{
                                // This format carries one more leading part, so every field sits
                                // one index later than in the branch above.
                                val resultHeader = splitResult[1]
                                val isSuccess = splitResult[2]
                                val tid = splitResult[3]
                                val trAuthKey = splitResult[4]
                                if(!isSuccess.toBoolean()){
                                    ErrorLogger.toast(context, "Failed to pay from web")
                                    dismissDialog()
                                    return@launch
                                }
                                lifecycleScope.launchWhenCreated {
                                    mViewModel.tryPayResult(tid, trAuthKey, payRequest.payMethod.orEmpty(), payRequest.amt.toString(), readyCode).catch { e ->
                                        showToast(e.message)
                                    }.collect {
                                        onOrderPaid.invoke(readyCode)
                                        dismissDialog()
                                    }
                                }
                            }
                        }catch (e: Exception){
                            ErrorLogger.e(e)
                            ErrorLogger.toast(context, "Failed to pay from web")
                            dismissDialog()
                        }
                    } catch (e: Exception) {
                        ErrorLogger.e(e)
                    }
                }
            }catch (e: Exception){
                ErrorLogger.e(e)
            }
        }
    }


    companion object{
        /**
         * DEFAULT_INDEX is 0, and any ready code at or below it counts as a failed ready step.
         */
        const val DEFAULT_INDEX = 0
        /**
         * Returns true when the WebView must not load the URL itself, either because another app
         * was launched or because the URL is dropped, and false when the WebView should load it
         * normally.
         */
        fun handleExternalUrl(pay: DFragmentMobilePay, url: String?): Boolean {
            try {
                // A null or empty URL is blocked without opening anything.
                if(url.isNullOrEmpty()) return true

                if (url.startsWith("intent://")) {
                    var inBrowser: Intent? = null
                    try {
                        inBrowser = Intent.parseUri(
                            url,
                            Intent.URI_INTENT_SCHEME,
                        ) ?: return true
                        // The BROWSABLE category plus cleared component and selector limit the
                        // launch to activities that accept browsable intents, not a component
                        // named inside the URL.
                        inBrowser.addCategory(Intent.CATEGORY_BROWSABLE)
                        inBrowser.component = null
                        inBrowser.selector = null
                        pay.startActivity(inBrowser)
                        return true
                    } catch (e: URISyntaxException) {
                        ErrorLogger.e(e)
                        return true
                    } catch (e: ActivityNotFoundException) {
                        ErrorLogger.e(e)
                    }
                    // Target app is missing: open its store page instead
                    val packageName = inBrowser!!.`package`
                    if(packageName != ""){
                        val sr = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        pay.startActivity(sr)
                    }

                    return true
                }



                val isPlayStoreLink = url.startsWith("https://play.google.com/store/apps/details?id=") ||
                        url.startsWith("market://details?id=")
                if(isPlayStoreLink){
                    var packageName : String? = ""
                    val uri = url.toUri()
                    packageName = uri.getQueryParameter("id")
                    if(!packageName.isNullOrEmpty()){
                        val sr = Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri())
                        pay.startActivity(sr)
                    }
                    return true
                }
            } catch (e: Exception) {
                ErrorLogger.e(e)
            }
            // Any other URL, or an exception before a return, lets the WebView load it normally.
            return false
        }
    }

}
