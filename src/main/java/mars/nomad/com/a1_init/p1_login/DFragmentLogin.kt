/*
 * Shows the login dialog and wires each of its buttons to one way of signing in. Ordinary id and
 * password login runs a flow from LoginViewModel. The Facebook, KakaoTalk and Naver buttons get a
 * profile from that view model and pass it to the SNS login helper. The join button opens two
 * chained child dialogs. Every successful path calls onLoginSuccess and then dismisses this
 * dialog. The view binding exists only from onCreateView to onDestroyView, and initView must run
 * before any SNS click so the helper is built.
 */
package mars.nomad.com.a1_init.p1_login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.addStrikeThrough
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.ErrorLogger
import mars.nomad.com.a1_init.p1_login.helper.UserLoginHelper as SnsLoginHelper
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.a1_init.p2_join.DFragmentJoinUser
import mars.nomad.com.a1_init.p2_join.DFragmentJoinUserAdditional
import mars.nomad.com.a1_init.p2_join.presentation.DowhatJoinViewModel
import mars.nomad.com.l2_baseview.BaseActivity
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import mars.nomad.com.l4_dialog.base.RootTouchListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.DialogLoginBinding

/**
 * FragmentLogin Dialog
 */
class DFragmentLogin(fragment: BaseFragment, private val onLoginSuccess: (Unit) -> Unit) : BaseDialogFragment(2) {
    private var binding: DialogLoginBinding? = null

    /**
     * Koin resolves this view model lazily, on its first use through getLoginViewModel.
     */
    private val loginViewModel by viewModel<LoginViewModel>()

    // 회원가입에 필요 한 함수들.
    private val joinViewModel by viewModel<DowhatJoinViewModel>()

    /**
     * SnsLoginHelper: sns 로그인 함수.
     */
    private var snsLoginHelper: SnsLoginHelper? = null

    /**
     * initView 함수
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() = exceptionLogging {
        // strike through
        binding!!.textViewJoinUnderLine.addStrikeThrough()

        // 그리고, rootView 안에 있는 Layout 은 touch 를 받을 수 있게 해야함.
        binding!!.linearlayoutRoot.setOnTouchListener(
            RootTouchListener(
                this,
                binding!!.linearlayoutRoot
            )
        )

        // The helper keeps the host activity and both view models. Its success callback uses the
        // same order as the normal login: report success, then dismiss. Because the SNS clicks
        // call it through ?., a click made before this assignment does nothing.
        snsLoginHelper = SnsLoginHelper(requireActivity() as BaseActivity, getLoginViewModel(), joinViewModel) {
            onLoginSuccess(Unit)
            this.dismiss()
        }
    }

    /**
     * SetEvent 함수
     */
    private fun setEvent() = exceptionLogging {
        // back button
        binding!!.imageButtonClose.setSafeOnClickListener { dismiss() }

        // join
        binding!!.textViewJoinUnderLine.setSafeOnClickListener {
            // The first join dialog hands back id, pw and nickname, and these open the
            // additional-info dialog, also in childFragmentManager. Only that second dialog
            // reports success and closes this login dialog.
            DFragmentJoinUser({id, pw, nickname ->
                DFragmentJoinUserAdditional(id, pw, nickname) { onLoginSuccess(Unit); this.dismiss() }.show(childFragmentManager, null)
            }).show(
                childFragmentManager,
                null
            )
        }

        // login with facebook
        binding!!.imageViewFacebook.setSafeOnClickListener {
            getLoginViewModel().loginWithFacebook(requireActivity(), this, {
                // Each SNS path sends a provider label and the profile fields in one fixed order.
                // Only Naver fills the last argument, with its nickname, and Naver replaces its
                // nullable fields with "" and sends no profile path.
                snsLoginHelper?.loginWithSns("FACEBOOK", it.userId, it.idToken, it.email, it.userName, it.profilePath, "")
            }, {
                // The failure callback only calls ErrorLogger.throwError and passes on no error
                // details.
                ErrorLogger.throwError()
            })
        }

        // login with kakaotalk
        binding!!.imageViewKakaoTalk.setSafeOnClickListener {

            getLoginViewModel().loginWithKakao(requireActivity().application, requireActivity(), this, {
                snsLoginHelper?.loginWithSns("KAKAOTALK", it.mUserId, it.idToken, it.email, it.nickName, it.profileImg, "")
            }, {
                ErrorLogger.throwError()
            })

        }

        // login with naver
        binding!!.imageViewNaver.setSafeOnClickListener {
            getLoginViewModel().loginWithNaver(requireActivity(), {
                snsLoginHelper?.loginWithSns("NAVER", it.mUserId, it.idToken, it.email ?: "", it.userName ?: "", "", it.nickName ?: "")
            }, {
                ErrorLogger.throwError()
            })
        }

        // find ID
        binding!!.frameLayoutFindId.setSafeOnClickListener {
            // Exceptions thrown by accountFinder are caught here so the click handler does not
            // fail.
            try {
                getLoginViewModel().accountFinder.findId(this)
            } catch (e: Exception) {
                ErrorLogger.throwError()
            }
        }

        // find Password
        binding!!.frameLayoutFindPassword.setSafeOnClickListener {
            try {
                getLoginViewModel().accountFinder.findPassword(this, false)
            } catch (e: Exception) {
                ErrorLogger.throwError()
            }
        }

        // 회원 Login 하기.
        binding!!.frameLayoutLogin.setSafeOnClickListener {
            // The fields are read when the button is clicked, so the values typed last are the
            // ones used.
            val id = binding!!.editTextId.text.toString()
            val password = binding!!.editTextPassword.text.toString()

            // launchWhenResumed pauses this block whenever the fragment is not resumed and cancels
            // it when the lifecycle is destroyed. The app's versionName is sent with each login.
            lifecycleScope
                .launchWhenResumed {
                    getLoginViewModel().login(
                        version = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName,
                        loginId = id,
                        password = password,
                        joinType = "NORMAL"
                    )
                        .onStart {
                            showLoading()
                        }.onCompletion {
                            // onCompletion sits upstream of catch, so the loading indicator is
                            // hidden on success and on failure alike. On failure, catch shows a
                            // localized toast and collect is never reached.
                            hideLoading()
                        }.catch { exception ->
                            showToast(LanguageUtils.localizeException(exception))
                        }.collect {
                            // 로그인 성공하면, 닫아줌.
                            onLoginSuccess(Unit)
                            // Success is reported before dismiss, the same order the SNS and join
                            // paths use.
                            dismiss()
                        }
                }
        }
    }

    /**
     * onViewCreated 부분
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        exceptionLogging {
            refreshStatusBarAppearance()

            // 버튼네비게이션 높이만큼, padding 을 준다.
            applyNavBarPadding(binding!!.linearlayoutRoot)

            // statusBar 높이만큼, top margin 을 준다.
            setTopMargin(0, binding!!.linearlayoutTopBar)

            // initView must run before setEvent, because the SNS click handlers depend on the
            // snsLoginHelper that initView creates.
            initView()

            // set Event
            setEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept only while the view exists and is cleared in onDestroyView, so the binding!!
        // calls are valid only between these two points.
        binding = DialogLoginBinding.inflate(inflater, container)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * getViewModel
     */
    @JvmName("loginModel")
    private fun getLoginViewModel() =
        loginViewModel

    override fun onResume() {
        super.onResume()
    }


    /**
     * Every activity result goes to the view model's handleActivityResult, and any exception is
     * sent to ErrorLogger.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {

            getLoginViewModel().handleActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            ErrorLogger.throwError()
        }
    }

}
