/*
 * Shows a dialog that explains where to find the check-in auth code. The view is inflated and
 * bound by hand, and a localized help sentence is shown with one phrase colored. The top bar's
 * back button dismisses the dialog. Errors in the onViewCreated steps are logged rather than
 * rethrown.
 */
package mars.nomad.com.dowhatuser_checkin

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.dowhatuser_common.view.LayoutTopBar
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import logging.ErrorLogger
import th.HowToFindAuthCodeBinding

class DFragmentHowToFindAuthCode : BaseDialogFragment() {

    private var _binding: HowToFindAuthCodeBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Views are looked up by id. If the top bar or the subtitle is missing, a
        // NullPointerException naming that resource is thrown.
        val rootView = inflater.inflate(R.layout.fragment_how_to_find_authcode, container, false)
        val viewByIdLayoutTopbar = R.id.layoutTopbar
        val layoutTopbar = rootView.findViewById<LayoutTopBar?>(viewByIdLayoutTopbar)
        if (layoutTopbar != null) {
            val viewByIdTextViewSubTitle = R.id.textViewSubTitle
            val textViewSubTitle = rootView.findViewById<TextView?>(viewByIdTextViewSubTitle)
            if (textViewSubTitle != null) {
                // The cast requires the layout's root element to be a LinearLayout.
                _binding = HowToFindAuthCodeBinding(rootView as LinearLayout, layoutTopbar, textViewSubTitle)
                return _binding!!.root
            } else {
                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(viewByIdTextViewSubTitle)}")
            }
        } else {
            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(viewByIdLayoutTopbar)}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)

            loadHelpText()

            try {
                // Back closes the whole dialog, not just a page inside it.
                binding.layoutTopbar.setOnBackClickListener {
                    dismiss()
                }
            } catch (e: Exception) {
                ErrorLogger.add(e)
            }
        } catch (e: Exception) {
            ErrorLogger.add(e)
        }
    }

    private fun loadHelpText() {
        try {
            val titleText = LanguageUtils.getLocalizedText("botlang_1671781356108", null)
            // Wrapping the fixed phrase in a font tag before Html.fromHtml parses it colors only
            // that phrase. If the localized text lacks the exact phrase, replace changes nothing
            // and the text shows uncolored.
            val spanned: Spanned = Html.fromHtml(
                titleText.replace(
                    "인증코드 8자리",
                    "<font color='#FE6950'>인증코드 8자리</font>"
                ),
                Html.FROM_HTML_MODE_COMPACT
            )

            binding.textViewSubTitle.text = spanned
        } catch (exception: Exception) {
            ErrorLogger.add(exception)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped here.
        _binding = null
    }
}
