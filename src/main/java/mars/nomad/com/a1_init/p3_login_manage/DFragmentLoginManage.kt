/*
 * A dialog that lets the signed-in user link a Kakao, Naver or Facebook account. When its view is
 * created it builds an SNS login helper, marks the button for the stored join type as selected,
 * then attaches the click handlers. Each unselected button starts the matching login flow on the
 * login view model, and the flow's result is passed to the helper. Activity results are forwarded
 * to the same view model. The binding is valid only between onCreateView and onDestroyView.
 */
package mars.nomad.com.a1_init.p3_login_manage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import mars.nomad.com.a1_init.p1_login.helper.UserLoginHelper as SnsLoginHelper
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.a1_init.p2_join.presentation.DowhatJoinViewModel
import mars.nomad.com.l2_baseview.BaseActivity
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

import logging.ErrorLogger
import databinding.FragmentLoginManageBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * onSuccessLogin defaults to a no-op, so callers that don't need a callback still get the dismiss
 * done by the helper's onSuccess lambda.
 */
class DFragmentLoginManage(baseFragment: BaseFragment, private val onSuccessLogin: (Unit) -> Unit = {}) :
    BaseDialogFragment(2) {
    private var binding: FragmentLoginManageBinding? = null
    private val loginViewModel: LoginViewModel by viewModel()
    private val joinViewModel: DowhatJoinViewModel by viewModel()
    private var loginHelper: SnsLoginHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginManageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // Reloads the stored user and selects at most one button whose provider string equals
    // join_type. For example, join_type "NAVER" selects only the Naver button, and a null
    // join_type becomes "", which selects none. The method uses binding!!, so calling it after
    // onDestroyView throws.
    fun updateSocialButtons() {
        val model = getLoginViewModel()
        model.userInfo.loadLoginUser()
        var join_type = model.userInfo.loginUser?.join_type
        if (join_type == null) {
            join_type = ""
        }

        binding!!.imageButtonConnectFacebook.isSelected = join_type == "FACEBOOK"
        binding!!.imageButtonConnectKakao.isSelected = join_type == "KAKAOTALK"
        binding!!.imageButtonConnectNaver.isSelected = join_type == "NAVER"
    }

    // All three listeners share one try, so an exception while attaching one skips the listeners
    // after it.
    private fun setEvent() = try {
        binding!!.imageButtonClose.setSafeOnClickListener {
            dismiss()
        }

        // Swipe dismissal reuses the base class close action instead of calling dismiss()
        // directly.
        binding!!.swipeDismissLayout.mCloseAction = this.onCloseAction

        binding!!.imageButtonConnectKakao.setSafeOnClickListener {
            // A selected button is the provider already on record, so the click does nothing.
            if (binding!!.imageButtonConnectKakao.isSelected)
                return@setSafeOnClickListener
            getLoginViewModel().loginWithKakao(requireActivity().application, requireActivity(), this, {
                loginHelper?.loginWithSns("KAKAOTALK", it.mUserId, it.idToken, it.email, it.nickName, it.profileImg, "")
            }, { ErrorLogger.printError(it) })
        }

        binding!!.imageButtonConnectNaver.setSafeOnClickListener {
            if (binding!!.imageButtonConnectNaver.isSelected)
                return@setSafeOnClickListener
            getLoginViewModel().loginWithNaver(
                requireActivity(),
                {
                    // Naver may return a null email or nickname, so they are replaced with "". No
                    // profile image is passed.
                    loginHelper?.loginWithSns("NAVER", it.mUserId, it.idToken, it.email ?: "", it.nickName ?: "", "", "")
                },
                { ErrorLogger.printError(it) })
        }


        binding!!.imageButtonConnectFacebook.setSafeOnClickListener {
            if (binding!!.imageButtonConnectFacebook.isSelected)
                return@setSafeOnClickListener

            getLoginViewModel().loginWithFacebook(
                requireActivity(),
                this,
                {
                    loginHelper?.loginWithSns("FACEBOOK", it.userId, it.idToken, it.email, it.userName, it.profilePath, "")
                },
                { ErrorLogger.printError(it) }
            )
        }
    } catch (ex: Exception) {
        ErrorLogger.printError(ex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inner try lets setEvent still run when helper construction or the button refresh
        // fails. The outer try catches failures in the inset setup.
        try {
            refreshStatusBarAppearance()
            val topView =  binding!!.frameLayoutContainer
            val bottomView =  binding!!.frameLayoutTopBar
            applyLayoutInsets(topView, bottomView)
          
            //Sns 로그인 관련 초기화
            try {
                // The helper is built before updateSocialButtons and setEvent so the click
                // handlers find it; if construction throws, loginHelper stays null and every SNS
                // result is silently dropped. On success it reports to the caller first, then runs
                // dismiss().
                loginHelper =  SnsLoginHelper(requireActivity() as BaseActivity, getLoginViewModel(), joinViewModel, onSuccess = {onSuccessLogin(Unit);dismiss()})
                updateSocialButtons()
            } catch (ex: Exception) {
                ErrorLogger.printError(ex)
            }

            setEvent()
        }catch (ex: Exception) {
            ErrorLogger.printError(ex)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view. Any later binding!! access throws
        // instead of touching stale views.
        binding = null
    }

    @JvmName("loginModel")
    private fun getLoginViewModel(): LoginViewModel {
        return loginViewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Every result is handed to the view model. The Kakao and Facebook flows receive this
            // fragment, so their results can come back through here.
            getLoginViewModel().handleActivityResult(requestCode, resultCode, data)
        } catch (ex: Exception) {
            ErrorLogger.printError(ex)
        }
    }

}
