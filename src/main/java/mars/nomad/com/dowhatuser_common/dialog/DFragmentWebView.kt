/*
 * Shows a titled dialog fragment with an embedded WebView, close, back and forward controls. The
 * WebView loads either a URL or URL-decoded HTML text. onCreateView inflates the binding, and
 * onViewCreated then tints the status bar, wires the buttons through initView, registers a
 * back-press handler and calls loadContent last. Each step reaches the views through the binding
 * field, which onDestroyView nulls, and each catches and logs its own exceptions so one failing
 * control does not stop the others.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.databinding.FragmentWebViewBinding
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import java.net.URLDecoder

class DFragmentWebView(
    val title:String?=null,
    val url:String?="",
    val htmlText:String? = ""
):BaseDialogFragment() {

    private var binding:FragmentWebViewBinding?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding_ = FragmentWebViewBinding.inflate(inflater, container, false)
        binding = binding_
        return binding_.root
    }


    private fun initView() {

        try{

            setSafeOnClickListener(binding!!.frameLayoutClose, onSafeClick = {
                dismiss()
            })

            setSafeOnClickListener(binding!!.imageViewWebViewBack, onSafeClick = {
                try{
                    // The arrow walks the page's own history; with none behind it the tap does
                    // nothing.
                    if(binding!!.webViewInFrame.canGoBack()) {
                        binding!!.webViewInFrame.goBack()
                    }
                    Unit
                } catch (ex:Exception) {
                    ErrorLogger.e(ex)
                }
            })

            // This mirrors the back arrow: it moves forward only when the WebView has forward
            // history, and otherwise the tap does nothing.
            setSafeOnClickListener(binding!!.imageViewWebViewFront, onSafeClick = {
                try{
                    if(binding!!.webViewInFrame.canGoForward()) {
                        binding!!.webViewInFrame.goForward()
                    }
                    Unit
                } catch (ex:Exception) {
                    ErrorLogger.e(ex)
                }
            })

        }catch (ex:Exception){
            ErrorLogger.e(ex)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadContent() {
        // A local copy lets the decoded text replace it without changing the htmlText property.
        var contentString = htmlText
        try {
            binding!!.textViewTitle.setText(title)

            // A non-blank url takes priority and htmlText is then ignored; if neither branch
            // matches, only the title is set and the WebView stays empty.
            when {
                url.isNotBlankText() -> {
                    ErrorLogger.instance.srl("[20230519] URL :" + url)
                    binding!!.webViewInFrame.loadUrl(url!!)
                }
                contentString.isNotBlankText() -> {
                    // htmlText is decoded as URL-encoded UTF-8: for example
                    // "%3Cb%3EHi%3C%2Fb%3E+there" becomes "<b>Hi</b> there", with + turning into a
                    // space. If decoding throws, the assignment is skipped and the raw text is
                    // loaded unchanged.
                    try { contentString = URLDecoder.decode(contentString, "UTF-8") } catch (ex: Exception){ ErrorLogger.e(ex) }
                    ErrorLogger.instance.srl("[20230519] contentString :" + contentString)
                    // The ?: "" fallback supplies the non-null String this call needs; the base
                    // URL and history URL are both passed empty.
                    binding!!.webViewInFrame.loadDataWithBaseURL("", contentString ?: "", "text/html", "UTF-8", "")
                }
            }

        }catch (ex:Exception){
            ErrorLogger.e(ex)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            refreshStatusBarAppearance()
            val statusBarColorResourceId = if (DoWhatUserConstants.useWhiteStatusBar())
                R.color.colorWhite else R.color.colorBg
            setStatusBarColor(statusBarColorResourceId)

            // initView and loadContent each catch their own exceptions, so a failure while wiring
            // buttons still lets the page load, and the reverse.
            initView()
            try {
                // Back press walks the web history first, then closes the dialog
                setBackPressListener {
                    if( binding!!.webViewInFrame.canGoBack()){
                        binding!!.webViewInFrame.goBack()
                    } else {
                        dismiss()
                    }
                    // Both branches return true; once the history is used up, the next back press
                    // closes the dialog.
                    true
                }
            }catch (ex:Exception){
                ErrorLogger.e(ex)
            }

            loadContent()

        }catch (ex:Exception){
            ErrorLogger.e(ex)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding=null
    }

}
