/*
 * Shows a full-screen wheel picker over a list and returns the confirmed element to a callback.
 * onCreate inflates the layout, applies optional texts, wires the dismiss and confirm clicks, then
 * fills the wheel through mapForList. The wheel position maps back into list, so mapForList must
 * return one string per element, in the same order. The binding is cleared when the window
 * detaches.
 */
package mars.nomad.com.l4_dialog.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.torbezo.mars.nsdefaultprojectsettings.R as CR
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.CommonGenericDialog2020Binding
import logging.ErrorLogger as Logger
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import text.validation.CouponFormatter

class CommonGenericDialog2020<T>(
    context: Context,
    val list: List<T>,
    val mapForList: (List<T>) -> List<String>,
    val onSelection: (T) -> Unit,
    val title: String = "",
    val cancelBtnText: String = "",
    val confirmBtnText: String = "",
    val selectedIndex: Int = 0
)
    : BaseNsFullScreenDialog
  (context){
  private var _binding: CommonGenericDialog2020Binding? = null
  // Throws if read before onCreate or after detach.
  private val binding get() = _binding!!
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    _binding = CommonGenericDialog2020Binding.inflate(LayoutInflater.from(context))
    setContentView(binding.root)

    setFullScreen(this)

    try {
      // Each custom text replaces the layout default only when CouponFormatter.isValid accepts it.
      if (CouponFormatter.isValid(title))
        binding.textViewTitle.text=title
      if (CouponFormatter.isValid(confirmBtnText))
        binding.textViewConfirm.text=confirmBtnText
      if (CouponFormatter.isValid(cancelBtnText))
        binding.textViewCancel.text=cancelBtnText
    }catch (e: java.lang.Exception){ Logger.error(e) }

    try {
      binding.imageViewBg.setSafeOnClickListener { dismiss()}
      binding.textViewCancel.setSafeOnClickListener { dismiss()}
      binding.textViewConfirm.setSafeOnClickListener {
        try {
          // The position is read before dismiss, because detaching clears _binding and binding
          // would then throw. An index outside list is caught and logged, and then no callback
          // runs.
          val currentItemPosition= binding.wheelPicker.currentItemPosition
          dismiss()
          onSelection(list[currentItemPosition])

        }catch (e: Exception){ Logger.error(e)}
      }
    }catch (e: Exception){ Logger.error(e)}

    try {
      binding.wheelPicker.data = mapForList(list)
      binding.wheelPicker.selectedItemTextColor = ContextCompat.getColor(context, CR.color.colorPrimaryDoWhat)
      binding.wheelPicker.isCurved = true
      Logger.debug("SELECTION : $selectedIndex")
      // The default of 0 is already the first item, and negative values are ignored. For example,
      // 3 is posted so that it is applied after the wheel has taken its new data.
      if (selectedIndex>defaultValue)
        binding.wheelPicker.post(Runnable {
          binding.wheelPicker.setSelectedItemPosition(selectedIndex)
        })
    }catch (e: Exception){ Logger.error(e)}

  }
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Drops the view references so the binding does not outlive the window.
    _binding=null
  }
  companion object {
    private const val defaultValue = 0
  }
}
