/*
 * Shows a bottom-sheet dialog where a guest can log in with Facebook, Kakao or Naver, switch to
 * email login, or decline. onCreateView inflates the layout and builds the binding by hand,
 * throwing if any required view is missing. onViewCreated then creates the login helper and
 * attaches click handlers to the bound views, so it depends on the binding that onCreateView set.
 * Each SNS button passes the provider's result to the helper's loginWithSns with a provider tag,
 * and the helper's success path runs the caller's callback and dismisses. onStart expands the
 * sheet, and onActivityResult hands activity results to the login view model.
 */
package mars.nomad.com.a1_init.p1_login.dialog

import callback.ClickCallback
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.mars.nsdefaultprojectsettings.click.addStrikeThrough
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.a1_init.R
import mars.nomad.com.a1_init.p1_login.DFragmentLogin
import mars.nomad.com.a1_init.p1_login.helper.UserLoginHelper as SnsLoginHelper
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.a1_init.p2_join.presentation.DowhatJoinViewModel
import mars.nomad.com.l2_baseview.BaseActivity
import mars.nomad.com.l2_baseview.BaseFragment
import logging.ErrorLogger
import ng.DialogDoLoginBinding

/**
 * The fragment is used only to host the email login screen on its child fragment manager, and
 * onLoginSuccess is the callback that both the SNS path and that screen report success to.
 */
class DialogDoLogin(
    private val fragment: BaseFragment,
    private val onLoginSuccess: ClickCallback<Unit, Unit>,
    /** Runs when the guest declines to log in (Later, or a tap on the background). */
    private val onLater: () -> Unit = {}
) : BottomSheetDialogFragment() {

    // Resolved on first use with no locking, through Koin's fragment-scoped lookup, so the view
    // model belongs to this dialog.
    private val loginViewModel: LoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(LoginViewModel::class)
    }

    private val joinViewModel: DowhatJoinViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(DowhatJoinViewModel::class)
    }

    // Stays null until onViewCreated builds it, and the SNS callbacks call it through ?., so a
    // missing helper means a provider result is dropped without notice.
    private var loginHelper: SnsLoginHelper? = null

    // Only the Later and background handlers set this. Once it is true, every click handler does
    // nothing.
    private var isLoginRequested = false

    // Stays null until onCreateView finds every required view. onViewCreated reads it with !!
    // inside try blocks, so a missing binding is logged instead of crashing.
    private var binding : DialogDoLoginBinding? = null

    // A value in dp that onViewCreated passes to TypedValue.applyDimension.
    private val dimensionOffset = -380

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?)
            : View? {
        // The root must be a FrameLayout, or the cast on the next line throws ClassCastException.
        val view = inflater.inflate(R.layout.dialog_bottom_do_login, container, false)
        val frameLayout = view as FrameLayout

        // The run block yields the ID of the first view that is not found. If all are found, it
        // sets the binding and returns from onCreateView inside the block, so the throw below runs
        // only when a view is missing.
        val missingId = run {
            val imageViewFacebook = frameLayout.findViewById<ImageView>(R.id.imageViewFacebook) ?: return@run R.id.imageViewFacebook
            val imageViewKakao = frameLayout.findViewById<ImageView>(R.id.imageViewKakao) ?: return@run R.id.imageViewKakao
            val imageViewLoginBg = frameLayout.findViewById<ImageView>(R.id.imageViewLoginBg) ?: return@run R.id.imageViewLoginBg
            val imageViewNaver = frameLayout.findViewById<ImageView>(R.id.imageViewNaver) ?: return@run R.id.imageViewNaver
            val linearLayoutDialogFrame = frameLayout.findViewById<LinearLayout>(R.id.linearLayoutDialogFrame) ?: return@run R.id.linearLayoutDialogFrame
            val textViewEmailLogin = frameLayout.findViewById<LanguageTextView>(R.id.textViewEmailLogin) ?: return@run R.id.textViewEmailLogin
            val textViewLater = frameLayout.findViewById<LanguageTextView>(R.id.textViewLater) ?: return@run R.id.textViewLater

            binding = DialogDoLoginBinding(
                frameLayout,
                imageViewFacebook,
                imageViewKakao,
                imageViewLoginBg,
                imageViewNaver,
                textViewEmailLogin,
                textViewLater
            )
            return frameLayout
        }
        // getResourceName gives the full package:type/entry name, which makes the message identify
        // the missing view exactly.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        try {
            // Context is null when the fragment is detached. The ?. chain then passes null
            // metrics, and any exception is logged.
            val context = this.context
            run {
                val value = dimensionOffset.toFloat()
                // With COMPLEX_UNIT_DIP the value is multiplied by the display density. For
                // example, -380 at density 2.0 gives -760.
                try { val metrics = context?.resources?.displayMetrics; TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics) }
                catch (e: Exception) { ErrorLogger.d(e) }
            }
            // Built here rather than at construction because it needs the hosting activity, which
            // must be a BaseActivity. On success the caller's callback runs first, then dismiss.
            loginHelper = SnsLoginHelper(requireActivity() as BaseActivity, loginViewModel, joinViewModel, {
                onLoginSuccess.invoke(Unit)
                dismiss()
            })
        }catch(e: Exception){ErrorLogger.d(e)}

        try {
            // If the binding is null, !! throws here and the catch logs it, which leaves every
            // button without a handler.
            binding!!.apply {
                // A tap on the background and a tap on Later behave the same way. The flag is set
                // before dismissing, so a repeated tap does nothing, and onLater runs after
                // dismiss.
                imageViewLoginBg.setSafeOnClickListener {
                    synchronized(isLoginRequested) {
                        if (!isLoginRequested) {
                            isLoginRequested = true
                            dismiss()
                            onLater()
                        }
                    }
                }
                textViewLater.setSafeOnClickListener {
                    synchronized(isLoginRequested) {
                        if (!isLoginRequested) {
                            isLoginRequested = true
                            dismiss()
                            onLater()
                        }
                    }
                }
                // Unlike the other handlers, this one does not set the flag. It calls dismiss and then
                // shows the email login screen on the host fragment, passing along the same
                // success callback.
                textViewEmailLogin.setSafeOnClickListener {
                    synchronized(isLoginRequested) {
                        if (!isLoginRequested) {
                            dismiss()
                            DFragmentLogin(fragment, onLoginSuccess::invoke).show(
                                fragment.childFragmentManager, null
                            )
                        }
                    }
                }
                // The dialog itself is passed so the Facebook flow can deliver results back
                // through onActivityResult below. On success the data goes to loginWithSns with
                // the tag FACEBOOK and an empty last argument. Errors are only logged, so the
                // sheet stays open for another try.
                imageViewFacebook.setSafeOnClickListener {
                    synchronized(isLoginRequested) {
                        if (!isLoginRequested) {
                            loginViewModel.loginWithFacebook(requireActivity(), this@DialogDoLogin
                                ,
                                { data ->
                                    loginHelper?.loginWithSns(
                                        "FACEBOOK",
                                        data.userId,
                                        data.idToken,
                                        data.email,
                                        data.userName,
                                        data.profilePath,
                                        ""
                                    )
                                },
                                { errorMsg ->
                                    ErrorLogger.d(errorMsg)
                                })
                        }
                    }
                }
                // Kakao needs the application as well as the activity. Its result exposes mUserId,
                // nickName and profileImg, which fill the same loginWithSns slots as Facebook's
                // userId, userName and profilePath.
                imageViewKakao.setSafeOnClickListener {
                    synchronized(isLoginRequested) {
                        if (!isLoginRequested) {
                            loginViewModel.loginWithKakao(
                                requireActivity().application, requireActivity(), this@DialogDoLogin
                                ,
                                { data ->
                                    loginHelper?.loginWithSns(
                                        "KAKAOTALK",
                                        data.mUserId,
                                        data.idToken,
                                        data.email,
                                        data.nickName,
                                        data.profileImg,
                                        ""
                                    )
                                },
                                { errorMsg ->
                                    ErrorLogger.d(errorMsg)
                                })
                        }
                    }
                }
                // Naver's email and nickname can be null and are replaced by empty strings. No
                // profile path is available, so an empty string is passed in its place.
                imageViewNaver.setSafeOnClickListener {
                    synchronized(isLoginRequested) {
                        if (!isLoginRequested) {
                            loginViewModel.loginWithNaver(requireActivity()
                                ,
                                { data ->
                                    loginHelper?.loginWithSns(
                                        "NAVER",
                                        data.mUserId,
                                        data.idToken,
                                        data.email ?: "",
                                        data.nickName ?: "",
                                        "",
                                        ""
                                    )
                                },
                                { errorMsg ->
                                    ErrorLogger.d(errorMsg)
                                })
                        }
                    }
                }
            }
        }catch(e: Exception){ErrorLogger.d(e)}

        try {
            // This is in its own try so that a failure here cannot affect the handlers already
            // attached above.
            binding!!.textViewLater.addStrikeThrough()
        }catch(e: Exception){ErrorLogger.d(e)}

    }

    override fun onStart() {
        super.onStart()
        try {
            // The content view's parent is the sheet container that BottomSheetBehavior.from
            // needs. An explicit NullPointerException is thrown when there is no parent, and the
            // catch logs it.
            val bottomSheet = requireView().parent
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.View")
            val behavior = BottomSheetBehavior.from(bottomSheet as View)
            // Expanding at start shows the whole sheet without the user having to drag it up.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }catch(e: Exception){ErrorLogger.d(e)}
    }

    override fun getTheme(): Int {
        // The style comes from another module's R class, so it must exist in that module.
        return mars.nomad.com.l4_dialog.R.style.AppBottomSheetDialogTheme
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Every result is forwarded whatever the request code, and the view model decides
            // which provider flow it belongs to.
            loginViewModel.handleActivityResult(requestCode, resultCode, data)
        }catch(e: Exception){ErrorLogger.d(e)}
    }

}
