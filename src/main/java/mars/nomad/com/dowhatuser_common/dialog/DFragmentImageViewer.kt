/*
 * Shows a dialog with a title and a swipeable pager of images that opens at a chosen position.
 * onCreateView inflates the layout and keeps the binding. onViewCreated then styles the status
 * bar, makes the close button dismiss the dialog, and calls populateViews to fill the title and
 * attach the adapter. Every step logs exceptions instead of throwing them.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.adapter.ImageViewerAdapter
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import logging.ErrorLogger
import bindings.ImageViewerBinding

class DFragmentImageViewer(val title: String?=null,
                           val images: List<String>? = listOf(),
                           from: String?=null,
                           val startIndex: Int = 0) : BaseDialogFragment() {

  private var _binding: ImageViewerBinding? = null
  /**
   * Valid only once onCreateView has set _binding; using it earlier throws.
   */
  private val binding get() = _binding!!
  private var adapter: ImageViewerAdapter? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView =
      inflater.inflate(R.layout.fragment_image_viewer, container, false)

    _binding = ImageViewerBinding.bind(rootView)
    return binding.root
  }

  private fun populateViews() {
    try {
      binding.textViewTitle.text = title

      // A null image list becomes an empty one, so the adapter always receives a list.
      adapter = ImageViewerAdapter(requireContext(), images ?: listOf())
      binding.viewPagerGallery.adapter = adapter
      // The start position is set after the adapter is attached, so the pager already has pages to
      // select from.
      binding.viewPagerGallery.currentItem = startIndex
    } catch (e: Exception) {
      ErrorLogger.logException(e)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    try {

      setStatusBarAppearance(isLightStatusBar = true)
      setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTrueBlack)

      try {
        setSafeOnClickListener(binding.imageButtonClose) {
          dismiss()
        }
      } catch (e: Exception) {
        ErrorLogger.logException(e)
      }

      populateViews()

    } catch (e: Exception) {
      ErrorLogger.logException(e)
    }
  }
}
