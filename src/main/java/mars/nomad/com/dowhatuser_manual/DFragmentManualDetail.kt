/*
 * Shows one manual in a dialog fragment, with a header image and title from the Manual2020 passed
 * in and a WebView filled from detail data loaded through ManualViewModel. onCreateView creates
 * the binding, onViewCreated binds content and starts the load, and onDestroyView clears the
 * binding. Every binding!! access therefore assumes the view is alive. When collapsing toolbar
 * icons are enabled, AppBarOffsetListener with kind 0 restyles the toolbar as the header scrolls.
 */
package mars.nomad.com.dowhatuser_manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import databinding.FragmentManualDetailBinding

import java.net.URLDecoder

import kotlinx.coroutines.flow.catch

import app.internal.u_2

import logging.ErrorLogger

import mars.nomad.com.a3_manual_core.entity.Manual2020
import mars.nomad.com.a3_manual_core.entity.ManualDetail2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_manual.presentation.ManualViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class DFragmentManualDetail(val item: Manual2020) : BaseDialogFragment(2) {

    /**
     * Non-null only between onCreateView and onDestroyView. The offset listener and the flow
     * collector both dereference it.
     */
    var binding: FragmentManualDetailBinding? = null

    val viewModel: ManualViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentManualDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            applyLayoutInsets(binding!!.frameLayoutContainer, binding!!.toolBar)
            bindContent()

            // This has its own try so that a failure here is logged without skipping the detail
            // load below.
            try {
                binding!!.toolBar.setNavigationOnClickListener { dismiss() }
            } catch (e: Exception) {
                ErrorLogger.e(e)
            }

            // Collection runs only while the fragment is at least started. Errors raised in the
            // flow go to catchFlow() instead of reaching collect.
            lifecycleScope.launchWhenStarted {
                viewModel.loadManualDetail(item.manual_seq).catch(catchFlow()).collect { detailInfo: ManualDetail2020 ->
                    try {
                        // For HTML targets the manual field holds markup that may be URL-encoded.
                        // Decoding turns %xx sequences into characters and '+' into spaces. A
                        // malformed sequence throws, and the raw text is kept.
                        if (item.target_type == "HTML") {
                            var html = detailInfo.manual
                            ErrorLogger.d("[HTML] $html")
                            try {
                                html = URLDecoder.decode(html, "UTF-8")
                            } catch (e: Exception) {
                                ErrorLogger.e(e)
                            }
                            binding!!.webViewInFrame.loadDataWithBaseURL(
                                "",
                                html ?: "",
                                "text/html",
                                "UTF-8",
                                ""
                            )
                        } else {
                            // Other targets load the URL from getValidUrl(), falling back to an
                            // empty string.
                            val url = detailInfo.getValidUrl() ?: ""
                            binding!!.webViewInFrame.loadUrl(url)
                            ErrorLogger.d("[URL] ${detailInfo.url}")
                        }
                    } catch (e: Exception) {
                        ErrorLogger.e(e)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }

    fun bindContent() {
        try {
            val item = this.item

            if (DoWhatUserConstants.usesTallHeaderImage()) {
                // Header image height follows the screen width.
                val screenWidth = u_2.u
                val myWidth = screenWidth
                try {
                    val params = binding!!.imageViewBg.layoutParams.apply {
                        // Example: a width of 1080 gives 1080 × 0.602 = 650.16, truncated to 650.
                        height = (myWidth * 0.602).toInt()
                    }
                    binding!!.imageViewBg.layoutParams = params
                } catch (e: Exception) {
                    ErrorLogger.e(e)
                }
            }

            UserImageLoader.loadImage(binding!!.imageViewBg, item.thumb_path_list)
            binding!!.toolBar.title = item.manual_name

            if (DoWhatUserConstants.usesCollapsingToolbarIcons()) {
                binding!!.appbar.addOnOffsetChangedListener(AppBarOffsetListener(this, 0))
            }
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not hold on to the destroyed view.
        binding = null
    }

}
