/*
 * Full-screen dialog that asks the user to confirm an order and lets them type a note. The
 * constructor shows the dialog only when the active network is Wi-Fi or mobile; otherwise it
 * dismisses it and shows an alert instead. onCreate builds the layout, picks the title from
 * orderType and wires three taps. Confirm passes the typed text to onClickOrder and closes, cancel
 * just closes, and a background tap hides an open keyboard.
 */
package mars.nomad.com.dowhatuser_order.p3_order.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import app.order.payment.DialogOrderAskBinding
import mars.nomad.com.dowhatuser_find_account.ui.hideKeyboard
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

class DialogOrderAsk(
    context: Context,
    val fragment:BaseFragment,
    val orderType: Int,
    private val orderHintString:String,
    private val onClickOrder:(String)->Unit
): BaseNsFullScreenDialog(context) {

    private var binding:DialogOrderAskBinding? = null

    init
    {
        // This stays false if the network check path throws, so any error there keeps the dialog
        // hidden.
        var isShowable = false

        try
        {
            val isNetworkAvailable = try
            {
                val connectivityManager = this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // A null active network, or any type other than Wi-Fi or mobile such as Ethernet,
                // counts as unavailable.
                networkInfo?.type == ConnectivityManager.TYPE_WIFI || networkInfo?.type == ConnectivityManager.TYPE_MOBILE
            }catch (e:Exception)
            {
                ErrorLogger.logError(e)
                false
            }

            if(isNetworkAvailable) {
                isShowable = true
            }
            else
            {
                dismiss()
                DialogAlert(this.context, LanguageUtils["order_network_not_connected","주문 진행을 위해 네트워크 연결이 필요합니다."],).show()
            }
        }catch (e:Exception)
        {
            ErrorLogger.logError(e)
        }

        if(isShowable) {
            // Callers only need to construct the dialog, because this first show is what triggers
            // onCreate.
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = DialogOrderAskBinding.inflate(LayoutInflater.from(context))
        binding = rootView
        setContentView(rootView.root)

        configureDialogWindow(this)

        try
        {
            // An orderType of 0 gets the text warning that an accepted order can no longer be
            // cancelled; any other value gets the plain question.
            binding!!.textViewOrderTitle.text = if(orderType==0){
                LanguageUtils["smart_order_memo_01","주문하시겠습니까? 주문후 접수상태에서는 취소가 불가능합니다."]
            }
            else
            {
                LanguageUtils["smart_order_memo_03","주문하시겠습니까?"]
            }
            binding!!.editTextInput.hint = orderHintString
        }catch (e:Exception)
        {
            ErrorLogger.logError(e)
        }

        try
        {
            binding!!.imageViewBg.setSafeOnClickListener {

                try
                {
                    // Hide the keyboard when the visible frame has shrunk by more than 100dp
                    val rootView: View = fragment.requireActivity().findViewById(android.R.id.content)
                    val r = Rect()
                    rootView.getWindowVisibleDisplayFrame(r)
                    val screenHeight = rootView.height
                    val keypadHeight = screenHeight - r.height()
                    // Example: with density 3.0 the threshold is 300px. A 2000px root with a
                    // 1200px visible frame gives 800px, which is above the threshold, so the
                    // keyboard is hidden.
                    if (keypadHeight > (Resources.getSystem().displayMetrics.density * 100).toInt()) {
                        currentFocus?.hideKeyboard(context)
                    }
                }catch (e:Exception)
                {
                    ErrorLogger.logError(e)
                }
            }

            binding!!.cardViewConfirm.setSafeOnClickListener {
                // The text is read before dismiss and may be empty, and the callback runs while
                // the dialog is still open.
                onClickOrder(binding!!.editTextInput.text.toString())
                dismiss()
            }

            binding!!.cardViewCancel.setSafeOnClickListener {
                dismiss()
            }
        }catch (e:Exception)
        {
            ErrorLogger.logError(e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this the binding is null, so a listener that still fired would throw on binding!!.
        binding = null
    }

    companion object

}
