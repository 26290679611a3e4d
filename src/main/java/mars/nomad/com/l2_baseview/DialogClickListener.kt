/*
 * Dialog button listener that dismisses the dialog and then runs the callback, whatever button was
 * pressed.
 */
package mars.nomad.com.l2_baseview

import android.content.DialogInterface

class DialogClickListener(private val clickListener : (Unit) -> Unit)
    : DialogInterface.OnClickListener{
  override fun onClick(di: DialogInterface, which: Int) {
     di.dismiss()
     clickListener.invoke(Unit)
  }
}
