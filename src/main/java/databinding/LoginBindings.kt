/*
 * Collects the bindings for four account screens: the additional-profile step after sign-up, the
 * linked-account page, the name change page and the terms dialog. The first three share one
 * pattern: inflate unattached, add the root to the parent in also when requested, then build the
 * binding in let. The dialog binding differs: it inflates with no parent and never attaches,
 * leaving the caller to place the returned root. One file-private need helper serves every class
 * here, so a missing id always throws with its resource name.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.dowhatuser_common.view.LayoutTopBar
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_join_user_additional: gender, age and interests after sign-up. */
class FragmentJoinUserAdditionalBinding(
    val frameLayoutRoot: FrameLayoutSwipeDismiss,
    val layoutTopBar: LayoutTopBar,
    val textViewTitle2: TextView,
    val textViewSubTitle: TextView,
    val recyclerViewGender: RecyclerView,
    val recyclerViewAge: RecyclerView,
    val recyclerViewConcern: RecyclerView,
    val cardViewGoMain: CardView,
    val textViewGoMain: TextView
) : ViewBinding {
    override fun getRoot(): View = frameLayoutRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.fragment_join_user_additional, parent, false).also { if (attachToParent) parent?.addView(it) }.let {
                // The root must be a FrameLayoutSwipeDismiss; the cast also smart-casts it, so the
                // following need calls run on that same view.
                FragmentJoinUserAdditionalBinding(it as FrameLayoutSwipeDismiss, it.need(R.id.layoutTopBar), it.need(R.id.textViewTitle2),
                    it.need(R.id.textViewSubTitle), it.need(R.id.recyclerViewGender), it.need(R.id.recyclerViewAge),
                    it.need(R.id.recyclerViewConcern), it.need(R.id.cardViewGoMain), it.need(R.id.textViewGoMain))
            }
    }
}

/** Binding of R.layout.fragment_login_manage: the SNS accounts linked to the login. */
class FragmentLoginManageBinding(
    val swipeDismissLayout: FrameLayoutSwipeDismiss,
    val frameLayoutTopBar: FrameLayout,
    val imageButtonClose: ImageButton,
    val frameLayoutContainer: FrameLayout,
    val imageButtonConnectFacebook: ImageButton,
    val imageButtonConnectKakao: ImageButton,
    val imageButtonConnectNaver: ImageButton
) : ViewBinding {
    override fun getRoot(): View = swipeDismissLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.fragment_login_manage, parent, false).also { if (attachToParent) parent?.addView(it) }.let {
                FragmentLoginManageBinding(it as FrameLayoutSwipeDismiss, it.need(R.id.frameLayoutTopBar), it.need(R.id.imageButtonClose),
                    it.need(R.id.frameLayoutContainer), it.need(R.id.imageButtonConnectFacebook), it.need(R.id.imageButtonConnectKakao),
                    it.need(R.id.imageButtonConnectNaver))
            }
    }
}

/**
 * Declared between the classes but visible to all of them, since private top-level declarations
 * are scoped to the whole file.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** Binding of R.layout.fragment_change_profile_user: the guest's name. */
class FragmentChangeProfileUserBinding(val swipeFrame: FrameLayoutSwipeDismiss, val nameInput: EditText) : ViewBinding {
    override fun getRoot(): View = swipeFrame

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.fragment_change_profile_user, parent, false).also { if (attachToParent) parent?.addView(it) }.let {
                // Only the name input is resolved; the cast root is held as swipeFrame, which
                // getRoot returns.
                FragmentChangeProfileUserBinding(it as FrameLayoutSwipeDismiss, it.need(R.id.nameInput))
            }
    }
}

/** Binding of R.layout.dialog_term_agree: the sign-up terms, each with its check and its page. */
class DialogTermAgreeBinding(
    val rootView: View,
    val layoutTopBar: LayoutTopBar,
    val cardViewAgreeAll: CardView,
    val imageViewAgreeAll: ImageView,
    val linearLayoutAgreeServiceTerm: LinearLayout,
    val imageViewAgreeServiceTerm: ImageView,
    val imageViewShowServiceTerm: ImageView,
    val linearLayoutAgreePrivacyTerm: LinearLayout,
    val imageViewAgreePrivacyTerm: ImageView,
    val imageViewShowPrivacyTerm: ImageView,
    val linearLayoutAgreeTeenagerTerm: LinearLayout,
    val imageViewAgreeTeenagerTerm: ImageView,
    val imageViewShowTeenagerTerm: ImageView,
    val linearLayoutAgreeLocationTerm: LinearLayout,
    val imageViewAgreeLocationTerm: ImageView,
    val imageViewShowLocationTerm: ImageView,
    val textViewConfirm: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflater.inflate(R.layout.dialog_term_agree, null, false).let {
            // Every child is resolved through need. Each of the four terms brings a container, an
            // agree image and a show image, which makes twelve lookups. Adding the top bar, the
            // all-agree card and image, and the confirm label gives sixteen in all.
            DialogTermAgreeBinding(it, it.need(R.id.layoutTopBar), it.need(R.id.cardViewAgreeAll), it.need(R.id.imageViewAgreeAll),
                it.need(R.id.linearLayoutAgreeServiceTerm), it.need(R.id.imageViewAgreeServiceTerm), it.need(R.id.imageViewShowServiceTerm),
                it.need(R.id.linearLayoutAgreePrivacyTerm), it.need(R.id.imageViewAgreePrivacyTerm), it.need(R.id.imageViewShowPrivacyTerm),
                it.need(R.id.linearLayoutAgreeTeenagerTerm), it.need(R.id.imageViewAgreeTeenagerTerm), it.need(R.id.imageViewShowTeenagerTerm),
                it.need(R.id.linearLayoutAgreeLocationTerm), it.need(R.id.imageViewAgreeLocationTerm), it.need(R.id.imageViewShowLocationTerm),
                it.need(R.id.textViewConfirm))
        }
    }
}
