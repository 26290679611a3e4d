/*
 * Shows a title and body text in a dialog fragment that has a close control. onCreateView inflates
 * the view binding, and onViewCreated uses it to tint the status bar, wire the close button and
 * fill both text views. onDestroyView clears it, so the binding is only usable between those
 * callbacks.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.databinding.FragmentTextViewBinding
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/**
 * Both values come only from the constructor and are read once in onViewCreated; htmlText is
 * passed straight to setText, and no HTML conversion happens in this class.
 */
class DFragmentTextView(
    val title:String? = null,
    val htmlText:String? = ""
) : BaseDialogFragment() {

    private var binding: FragmentTextViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding_ = FragmentTextViewBinding.inflate(inflater, container, false)
        binding = binding_
        return binding_.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {

            refreshStatusBarAppearance()

            val statusBarColorResourceId = if (DoWhatUserConstants.useWhiteStatusBar())
                R.color.colorWhite else R.color.colorBg
            setStatusBarColor(statusBarColorResourceId)

            // A separate try around the close button means a failure here is logged and the title
            // and text below are still set.
            try {
                setSafeOnClickListener(binding!!.frameLayoutClose, onSafeClick = {
                    dismiss()
                })
            } catch (ex:Exception){
                ErrorLogger.e(ex)
            }


            // This block has its own try as well, so an exception from either setText is logged
            // without reaching the outer catch.
            try {
                binding!!.textViewTitle.setText(title)
                binding!!.textViewText.setText(htmlText)
            } catch (ex:Exception){
                ErrorLogger.e(ex)
            }

        }catch (ex:Exception){
            ErrorLogger.e(ex)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view tree; any later
        // binding!! would throw instead.
        binding = null
    }
}
