/*
 * Presents a user-settings dialog whose rows toggle video on cellular, open sub-dialogs, a web
 * view and the store page, and run login management, logout and withdrawal. onCreateView inflates
 * and stores the binding. onViewCreated then sets the status bar color, ties member-only rows to a
 * login-state flow, attaches click handlers through setEvent, and starts collecting and refreshing
 * the user setting. Handlers and collectors read the binding with !!, so they rely on it being
 * non-null, which holds only between onCreateView and onDestroyView. The two constructor lambdas
 * tell the caller about logout or withdrawal and about a change of login info.
 */
package mars.nomad.com.dowhatuser_more.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.messengerv2_version.ui.DFragmentVersion
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import databinding.FragmentUserSettingBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_more.ui.presentation.UserSettingViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.NsAlertDialog
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/**
 * onLogoutEvent runs after each logout emission and when withdrawal navigation calls back;
 * onChangeLoginInfo runs when login management calls back. Both are followed by dismiss().
 */
class DFragmentUserSetting(
    private val onLogoutEvent: () -> Unit,
    private val onChangeLoginInfo: () -> Unit
) : BaseDialogFragment() {
    companion object {
        const val defaultIndex: Int = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every other access uses !!.
     */
    private var binding: FragmentUserSettingBinding? = null

    // Resolved from the fragment's view model store on first access
    private val viewModel: UserSettingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(UserSettingViewModel::class)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // run stores the inflated binding in the field and yields its root as the fragment's view;
        // return@run exits only the lambda.
        return FragmentUserSettingBinding.inflate(inflater,container,false).run {
            binding = this
            return@run root
        }
    }

    /**
     * Registration sits inside one outer try, so an exception while wiring one row stops the rows
     * after it. Each handler body has its own try, so a failure at click time is only logged.
     */
    private fun setEvent() {
        try {
            setSafeOnClickListener(binding!!.imageButtonClose) { dismiss() }
            // Gives the swipe-to-dismiss layout the onCloseAction value as its close action.
            binding!!.layoutSwipeDismiss.mCloseAction = onCloseAction

            setSafeOnClickListener(binding!!.textViewCellular) {
                try {
                    // The flow starts once the fragment is resumed, and collect() with no action
                    // only drives it. The row's selected state is not set here; it follows the
                    // collector started in onViewCreated.
                    lifecycleScope.launchWhenResumed {
                        viewModel.flipVideoSetting()
                            .catch { e -> showToast(LanguageUtils.localizeException(e)) }
                            .collect()
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            setSafeOnClickListener(binding!!.textViewServiceTerm) {
                try {
                    // The title is looked up by key, with the escaped literal passed as the
                    // fallback text.
                    DFragmentWebView(
                        LanguageUtils.getLocalizedText("myhotel_15_setting_01_list_05", "\uc11c\ube44\uc2a4 \uc774\uc6a9\uc57d\uad00"),
                        DoWhatUserConstants.getServiceTermUrl()
                    ).show(parentFragmentManager, null)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            setSafeOnClickListener(binding!!.linearLayoutVersion) {
                try {
                    DFragmentVersion().show(parentFragmentManager, null)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            setSafeOnClickListener(binding!!.textViewLoginManage) {
                try {
                    // requireParentFragment() throws if there is no parent, and the cast throws if
                    // the parent is not a BaseFragment; both cases are caught below and logged.
                    viewModel.iNavigationLogin.showLoginManage(requireParentFragment() as BaseFragment) {
                        onChangeLoginInfo()
                        dismiss()
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            setSafeOnClickListener(binding!!.textViewAlarmSetting) {
                try {
                    DFragmentAlarmSetting().show(parentFragmentManager,null)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            // Tries the store page first through an ACTION_VIEW intent on a market URI built from
            // this app's package name.
            setSafeOnClickListener(binding!!.textViewAppReview) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=${requireActivity().packageName}")
                    requireActivity().startActivity(intent)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    // When startActivity throws, for example because no activity handles the URI,
                    // the same URI is opened in the in-app web view with an empty title.
                    DFragmentWebView("", "market://details?id=${requireActivity().packageName}").show(parentFragmentManager, null)
                }
            }

            setSafeOnClickListener(binding!!.textViewHomePage) {
                try {
                    DFragmentWebView(
                        url = "https://homepage.example"
                    ).show(parentFragmentManager, null)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            setSafeOnClickListener(binding!!.textViewLogout) {
                try {
                    // Logout starts only from the confirm choice of this two-choice dialog.
                    NsAlertDialog.showTwoChoiceDialog(context = requireContext(),
                        message = LanguageUtils.getLocalizedText(
                            "myhotel_15_setting_01_list_11",
                            "\ub85c\uadf8\uc544\uc6c3 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?"
                        ),
                        confirmTxt = LanguageUtils.getLocalizedText(
                            "common_ok_01", "\ud655\uc778"
                        ),
                        cancelTxt = LanguageUtils.getLocalizedText(
                            "common_cancel_01", "\ucde8\uc18c"
                        ),
                        onClick = {
                            lifecycleScope.launchWhenResumed {
                                try {
                                    // onStart shows loading before the logout flow runs.
                                    // onCompletion hides it on both normal and failed completion,
                                    // and the later catch turns a failure into a toast. The
                                    // collect body runs once per emitted value.
                                    viewModel.useCaseLogout.repository.logout().onStart {
                                        showLoading()
                                    }.onCompletion {
                                        hideLoading()
                                    }.catch { e ->
                                        showToast(LanguageUtils.localizeException(e))
                                    }.collect {
                                        onLogoutEvent.invoke()
                                        dismiss()
                                    }
                                } catch (e: Exception) {
                                    ErrorLogger.log(e)
                                }
                            }
                        }
                    )
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            setSafeOnClickListener(binding!!.textViewWithdraw) {
                try {
                    // Passes this dialog as the host for the withdrawal screen, and its callback
                    // is handled the same way as a logout.
                    viewModel.iNavigationWithdraw.navigate(this) {
                        onLogoutEvent.invoke()
                        dismiss()
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Chooses between two colors based on DoWhatUserConstants.useWhiteBackground().
            refreshStatusBarAppearance()
            setStatusBarColor(
                if(DoWhatUserConstants.useWhiteBackground()) {
                    com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite
                } else {
                    com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg
                }
            )

            try {
                lifecycleScope.launchWhenResumed {
                    // Each emitted boolean shows or hides the login-manage row, the member UI
                    // group and its divider together.
                    viewModel.useCaseIsLoginUser.repository.isLoginUser().catch { e ->
                        showToast(LanguageUtils.localizeException(e))
                    }.collect {
                        setViewVisibleOrHidden(binding!!.textViewLoginManage, it)
                        setViewGroupVisibleOrHidden(binding!!.linearLayoutMemberUi, it)
                        setViewVisibleOrHidden(binding!!.viewLoginManageDivider, it)
                    }
                }
                // The app review row and the home page group are always shown, whatever the login
                // state is.
                setViewVisibleOrHidden(binding!!.textViewAppReview, true)
                setViewGroupVisibleOrHidden(binding!!.linearLayoutHomePage, true)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

            // Called after the binding exists, because each registration dereferences it.
            setEvent()
            try {
                lifecycleScope.launchWhenResumed {
                    // filter drops null values, but the collector still sees a nullable type, so
                    // the safe call and == true remain. The row is selected only when
                    // isPlayVideoOnCellular() returns true.
                    viewModel.userSettingFlowCopy.filter { it != null }.collect {  setting ->
                        binding!!.textViewCellular.isSelected = setting?.isPlayVideoOnCellular() == true
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

            lifecycleScope.launchWhenResumed {
                try {
                    // Values emitted by the refresh are discarded here; failures become a
                    // localized toast.
                    viewModel.refreshUserSetting().catch { e ->
                        showToast(LanguageUtils.localizeException(e))
                    }.collect()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; any binding!! access after this point throws a
        // NullPointerException.
        binding = null
    }
}
