/*
 * Hand-written view bindings for the sign-up screens, each class holding the views of one layout.
 * Each inflate inflates its layout without attaching it, looks up every child by id through need,
 * and only then adds the root to parent when attachToParent is true. need throws a
 * NullPointerException naming the missing id, so a layout that drops or renames a view fails at
 * inflate time rather than at first use. getRoot returns the layout's top view, which inflate
 * casts to the expected type, so a changed root element fails with a ClassCastException.
 */
package mars.nomad.com.a1_init.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.a1_init.R
import mars.nomad.com.dowhatuser_common.view.LayoutCardViewJoinCheck
import mars.nomad.com.dowhatuser_common.view.LayoutTopBar
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.adapter_join_additional_list: one choice card. */
class AdapterJoinAdditionalListBinding(val cardViewItem: CardView, val textViewItem: TextView) : ViewBinding {
    override fun getRoot(): View = cardViewItem

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.adapter_join_additional_list, parent, false).let {
                // Attaching happens after inflate with parent?.addView, so a null parent with
                // attachToParent true simply skips attaching.
                if (attachToParent) parent?.addView(it)
                // `it as CardView` requires the layout's root element to be a CardView.
                AdapterJoinAdditionalListBinding(it as CardView, it.need(R.id.textViewItem))
            }
    }
}

/** Binding of R.layout.adapter_lang_code: one country with its flag and dial code. */
class AdapterLangCodeBinding(
    val cardViewRoot: CardView,
    val textViewHeader: TextView,
    val imageViewflag: ImageView,
    val textViewName: TextView,
    val textViewValue: TextView
) : ViewBinding {
    override fun getRoot(): View = cardViewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.adapter_lang_code, parent, false).let {
                if (attachToParent) parent?.addView(it)
                // Argument order must match the constructor's parameters. need's type is inferred
                // from each parameter, so a view of another class fails with a ClassCastException
                // at this call.
                AdapterLangCodeBinding(it as CardView, it.need(R.id.textViewHeader), it.need(R.id.imageViewflag),
                    it.need(R.id.textViewName), it.need(R.id.textViewValue))
            }
    }
}

/**
 * findViewById searches this view and its descendants. getResourceName puts the full id name in
 * the message, e.g. one ending in ":id/textViewItem".
 */
internal fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** Binding of R.layout.fragment_join_user: the sign-up form. */
class FragmentJoinUserBinding(
    val frameLayoutRoot: FrameLayoutSwipeDismiss,
    val layoutTopBar: LayoutTopBar,
    val editTextLoginId: EditText,
    val layoutCheckId: LayoutCardViewJoinCheck,
    val editTextLoginPwd: EditText,
    val editTextLoginPwdConfirm: EditText,
    val editTextLoginName: EditText,
    val editTextLoginCountryNumber: EditText,
    val editTextLoginPhoneNumber: EditText,
    val editTextLoginNickname: EditText,
    val layoutCheckNickName: LayoutCardViewJoinCheck,
    val cardViewConfirm: CardView,
    val textViewConfirm: TextView
) : ViewBinding {
    override fun getRoot(): View = frameLayoutRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.fragment_join_user, parent, false).let {
                if (attachToParent) parent?.addView(it)
                // Thirteen views are looked up, and the root element must be a
                // FrameLayoutSwipeDismiss.
                FragmentJoinUserBinding(it as FrameLayoutSwipeDismiss, it.need(R.id.layoutTopBar), it.need(R.id.editTextLoginId),
                    it.need(R.id.layoutCheckId), it.need(R.id.editTextLoginPwd), it.need(R.id.editTextLoginPwdConfirm),
                    it.need(R.id.editTextLoginName), it.need(R.id.editTextLoginCountryNumber), it.need(R.id.editTextLoginPhoneNumber),
                    it.need(R.id.editTextLoginNickname), it.need(R.id.layoutCheckNickName), it.need(R.id.cardViewConfirm), it.need(R.id.textViewConfirm))
            }
    }
}

/** Binding of R.layout.fragment_select_lang_code: the country search field over the country list. */
class FragmentSelectLangCodeBinding(
    private val rootView: android.widget.LinearLayout,
    val searchEditText: EditText,
    val recyclerViewLangCode: androidx.recyclerview.widget.RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.fragment_select_lang_code, parent, false).let {
                if (attachToParent) parent?.addView(it)
                // The root must be a LinearLayout. rootView is private, so unlike the other
                // bindings' root fields it is reachable only through getRoot.
                FragmentSelectLangCodeBinding(it as android.widget.LinearLayout, it.need(R.id.searchEditText), it.need(R.id.recyclerViewLangCode))
            }
    }
}
