/*
 * Shows the installed app version in a dialog fragment and compares it with the latest version
 * loaded through the view model. onViewCreated sets the status bar colour, writes the current
 * version name, wires the close, swipe and update handlers, then collects the load flow once the
 * fragment is resumed. A Required or Optional result enables the update button. Any other result
 * shows the up-to-date label and disables or hides the button, depending on the theme. The update
 * click opens the market only while the button is selected, so that selected flag carries the
 * result from the flow to the click handler.
 */
package com.torbezo.mars.messengerv2_version.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import databinding.FragmentVersionBinding
import ef.VersionUpdateState
import kotlinx.coroutines.flow.catch
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l2_baseview.BaseActivity
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import logging.ErrorLogger
import version.viewmodel.VersionViewModel

class DFragmentVersion : BaseDialogFragment() {
    // ViewModel 주입
    private val viewModel: VersionViewModel by viewModel()

    // ViewBinding
    private var _binding: FragmentVersionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is cleared; reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!

    // onCreateView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentVersionBinding.inflate(inflater, container, false)
        return binding.root
    }

    // onViewCreated
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            // 상태바 색상 설정
            if (DoWhatUserConstants.isAlternateTheme()) {
                setStatusBarColor(R.color.colorWhite)
            } else {
                setStatusBarColor(R.color.colorBg)
            }
            // 현재 앱 버전 표시
            showAppVersion()
            // 버튼 이벤트 설정
            setEvents()
            // 버전 정보 불러오기
            try {
                // The block is suspended while the fragment is below RESUMED and cancelled when it
                // is destroyed; the surrounding try catches only errors thrown while launching,
                // not those raised inside the flow.
                lifecycleScope.launchWhenResumed {
                    // The installed version name is the input; on an upstream error, catch shows
                    // its message and the flow completes without emitting a state.
                    viewModel.loadVersionInfo.execute(getAppVersionName()).catch {
                        ErrorLogger.showMessage(requireContext(), it.message)
                    }.collect {
                        // A required or optional update enables the update button; only
                        // UpToDate marks the app as current.
                        when (it) {
                            is VersionUpdateState.Required -> {
                                updateUpdateButton()
                            }
                            is VersionUpdateState.Optional -> {
                                updateUpdateButton()
                            }
                            else -> {
                                // Covers every other VersionUpdateState, including the up-to-date
                                // case, where the latest-version label is shown.
                                try {
                                    binding.textViewLastVersion.showView()
                                    // Button 비활성화
                                    if (DoWhatUserConstants.isAlternateTheme()) {
                                        binding.textViewUpdate.showViewGroup()
                                        // Disabled and unselected, so the update click handler
                                        // returns early even if a click reaches it.
                                        binding.textViewUpdate.isEnabled = false
                                        binding.textViewUpdate.isSelected = false
                                        binding.textViewUpdate.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorDfd3e3))
                                    } else {
                                        binding.textViewUpdate.hideViewGroup()
                                    }
                                } catch (e: Exception) {
                                    ErrorLogger.logError(e)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    // updateUpdateButton
    private fun updateUpdateButton() {
        try {
            binding.textViewLastVersion.hideView()
            // Button 활성화
            if (DoWhatUserConstants.isAlternateTheme()) {
                binding.textViewUpdate.showViewGroup()
                binding.textViewUpdate.isEnabled = true
                binding.textViewUpdate.isSelected = true
                binding.textViewUpdate.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color602172))
            } else {
                binding.textViewUpdate.showViewGroup()
                // isSelected is the flag the click handler checks; without it a tap does nothing.
                binding.textViewUpdate.isSelected = true
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    // showAppVersion
    private fun showAppVersion() {
        try {
            // Uses getAppVersionName, so if the package cannot be found the label reads
            // UNSPECIFIED.
            binding.textViewCurrentVersion.text = getAppVersionName()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    // 설치된 앱의 버전 이름, 찾지 못하면 "UNSPECIFIED"
    private fun getAppVersionName(): String {
        val context = requireContext()
        return try {
            // Flags 0 asks for no extra package data; only versionName is read.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ErrorLogger.logError(e)
            "UNSPECIFIED"
        }
    }

    // setEvents
    private fun setEvents() {
        try {
            binding.imageButtonClose.setSafeOnClickListener {
                dismiss()
            }

            // Hands closeAction to the swipe layout so a swipe gesture runs the same close action.
            binding.swipeDismiss.mCloseAction = closeAction

            binding.textViewUpdate.setSafeOnClickListener {
                try {
                    // An unselected button, as set in the alternate-theme up-to-date branch,
                    // ignores the click; only updateUpdateButton selects it.
                    if (!binding.textViewUpdate.isSelected) {
                        return@setSafeOnClickListener
                    }
                    // The cast requires the host activity to be a BaseActivity; any other host
                    // throws ClassCastException, which the catch below logs.
                    viewModel.versionDelegate.openMarket(requireActivity() as BaseActivity)
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    // 바인딩 해제
    override fun onDestroyView() {
        super.onDestroyView()
        // Released after super.onDestroyView() so the view is no longer referenced once it is gone.
        _binding = null
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
