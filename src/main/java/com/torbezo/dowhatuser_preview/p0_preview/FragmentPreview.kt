/*
 * Shows a preview screen of hotels and benefits to users who may not be logged in, and sends them
 * on to login, check-in or the user home. onViewCreated sets the status bar, the animated bottom
 * bar and the click handlers. It then calls loadDataWithLoginInfo, which builds the list adapter
 * and starts the hotel and benefit loads from PreviewViewModel. Every login prompt gets
 * loadDataWithLoginInfo as its callback, so returning from login rebuilds the list and updates the
 * join banner. A check-in code arriving through the shared view model leads straight to the user
 * home.
 */
package com.torbezo.dowhatuser_preview.p0_preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.lifecycle.lifecycleScope

import com.torbezo.al4_languagepack.value.localizeException
import com.torbezo.dowhatuser_preview.p0_preview.adapter.PreviewAdapter
import com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder.BaseViewHolder
import com.torbezo.dowhatuser_preview.p0_preview.presentation.PreviewViewModel
import com.torbezo.dowhatuser_preview_core.datamodel.PreviewRootWrapper
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.addStrikeThrough
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden

import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.info.UserSession

import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import uc.FragmentPreviewBinding
import app.navigation.NavigationHelper

class FragmentPreview : UserBaseFragment() {

    companion object {
        const val LOAD_FLAG = 0
    }

    private val viewModel by viewModel<PreviewViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding!! calls elsewhere assume they
     * run inside that window, while the animation listeners use safe calls because they can fire
     * after it.
     */
    private var binding: FragmentPreviewBinding? = null
    /**
     * A fresh PreviewAdapter replaces this on every loadDataWithLoginInfo call, so each return
     * from login rebuilds the list.
     */
    private var adapter: PreviewAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPreviewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun initAdapter() {
        try {
            // Row clicks from the view holders come back to the fragment through this callback
            // object.
            adapter = PreviewAdapter(
                this,
                viewModel,
                object : BaseViewHolder.Callback {
                    override fun onHotelClick(item: DbPreviewHotel) {
                        try {
                            // The check-in request waits until the fragment is resumed.
                            // onCompletion sits before catch in the chain, so the loader stops
                            // whether the request succeeds or fails, and only then is a failure
                            // shown as a toast.
                            this@FragmentPreview.lifecycleScope.launchWhenResumed {
                                viewModel.tryPreviewCheckIn(item.company_seq.toString()).onStart {
                                    this@FragmentPreview.startLoading()
                                }.onCompletion {
                                    this@FragmentPreview.stopLoading()
                                }.catch {
                                    this@FragmentPreview.showErrorToast(it.localizeException())
                                }.collect {
                                    // Each value the check-in flow emits navigates to the user
                                    // home with false, whereas the check-in code path in
                                    // onViewCreated passes true.
                                    NavigationHelper.navigateToHomeUser(this@FragmentPreview.findNavController(), false)
                                }
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException(e)
                        }
                    }

                    override fun onBenefitClick(item: DbPreviewBenefit) {
                        // A benefit the user cannot attend opens the login prompt, whose callback
                        // reloads the screen. An attendable benefit opens its link in a web view
                        // dialog attached to childFragmentManager.
                        when (item.checkCanAttendEvent()) {
                            false -> {
                                viewModel.navigationLogin.showLogin(this@FragmentPreview) {
                                    this@FragmentPreview.loadDataWithLoginInfo()
                                }
                            }

                            true -> {
                                DFragmentWebView(
                                    url = item.getValidLink()
                                ).show(childFragmentManager, null)
                            }
                        }
                    }
                }
            )
            // The list holds three fixed root rows with ids 0, 1 and 2, not the hotel or benefit
            // items themselves; those are loaded separately through the view model the adapter
            // also holds.
            val wrapperList = arrayListOf<Any>(
                PreviewRootWrapper(0, "제휴호텔리스트"),
                PreviewRootWrapper(1, "호텔혜택리스트"),
                PreviewRootWrapper(2, "하단레이아웃")
            )
            adapter?.submitList(wrapperList)
            binding!!.recyclerViewRoot.adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun setupBottomBar(view: View) {
        try {
            // Only the strike-through style is applied here; the click that opens the tutorial is
            // wired in setEvent.
            binding!!.textViewHowToUse.addStrikeThrough()
            registerBottomBarLayout(binding!!.layoutBottomBar, 0)
            playSlideAnimations()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun loadDataWithLoginInfo() {
        try {
            // Rebuilding the adapter first means a repeat call after login replaces the old list
            // instead of keeping a stale one.
            initAdapter()
            try {
                // Both loads run in one coroutine, so the benefit load starts only after the hotel
                // flow has finished or failed. The collected values are not used here. A failure
                // in either load is shown as a toast, and because catch swallows it, the benefit
                // load still runs after a hotel failure.
                lifecycleScope.launchWhenResumed {
                    viewModel.loadPreviewHotel().catch {
                        this@FragmentPreview.showErrorToast(it.localizeException())
                    }.collect {

                    }
                    viewModel.loadPreviewBenefit().catch {
                        this@FragmentPreview.showErrorToast(it.localizeException())
                    }.collect {

                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            // Login state is read from the view model's myInfo once per call. The join banner is
            // shown only for users who are not logged in.
            val loginUser = UserSession.isLoginUser(viewModel.myInfo)
            binding!!.frameLayoutJoin.setViewGroupVisibleOrHidden(!loginUser)
            // The login prompt opens on its own only when the user is not logged in and
            // DoWhatUserConstants.enabled is false; otherwise the user stays on the preview and
            // can log in through the join banner.
            if (!loginUser && !DoWhatUserConstants.enabled) {
                viewModel.navigationLogin.showLogin(this) {
                    this@FragmentPreview.loadDataWithLoginInfo()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun playSlideAnimations() {
        try {
            val slideUpAnimation = AnimationUtils.loadAnimation(
                this@FragmentPreview.requireContext(),
                com.torbezo.mars.nsdefaultprojectsettings.R.anim.slide_up_no_alpha
            )
            val slideDownAnimation = AnimationUtils.loadAnimation(
                this@FragmentPreview.requireContext(),
                com.torbezo.mars.nsdefaultprojectsettings.R.anim.slide_down_no_alpha
            )

            // The two listeners start each other when they finish, so the logo bobs up and down
            // for as long as the view lives; once the binding is gone they leave the logo alone.
            slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // 애니메이션 종료 시 반대 애니메이션 실행
                    binding?.imageViewLogo?.startAnimation(slideDownAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })

            slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // 애니메이션 종료 시 다시 Slide Up 애니메이션을 실행
                    binding?.imageViewLogo?.startAnimation(slideUpAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })

            slideUpAnimation.isFillEnabled = true
            slideDownAnimation.isFillEnabled = true

            // 첫 번째 슬라이드 애니메이션을 시작
            binding!!.imageViewLogo.startAnimation(slideUpAnimation)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun setEvent() {
        try {
            // The join banner uses the same login prompt and reload callback as the benefit click
            // and loadDataWithLoginInfo.
            binding!!.frameLayoutJoin.setSafeOnClickListener {
                try {
                    viewModel.navigationLogin.showLogin(this@FragmentPreview) {
                        this@FragmentPreview.loadDataWithLoginInfo()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
            binding!!.cardViewCheckIn.setSafeOnClickListener {
                try {
                    viewModel.navigationCheckIn.showCheckIn(this@FragmentPreview)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
            binding!!.textViewHowToUse.setSafeOnClickListener {
                try {
                    viewModel.navigationPreview.showTutorial(this@FragmentPreview)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
            binding!!.textViewRenviNex.setSafeOnClickListener {
                // Attaches the shared view model's mINavigationRenviNex into this fragment's
                // childFragmentManager.
                getSharedViewModel().mINavigationRenviNex.attachFragment(this@FragmentPreview, childFragmentManager)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // setupBottomBar, setEvent and loadDataWithLoginInfo all rely on the binding that
            // onCreateView has already set. The check-in collector is started last.
            getBaseActivity()?.setLightStatusBar(true)
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat)
            setupBottomBar(view)
            setEvent()
            loadDataWithLoginInfo()
            // The collector runs while the fragment is at least started. An empty code is skipped;
            // a non-empty one is checked in as user, with the loading and error handling supplied
            // by the base class's flow helpers.
            lifecycleScope.launchWhenStarted {
                getSharedViewModel().checkInCode.collect { token ->
                    if(token.isNotEmpty()) {
                        viewModel.checkInAsUser.checkInAsUser(token, false)
                            .catch(catchFlow()).onStart(startLoadingFlow()).onCompletion(stopLoadingFlow()).collect {
                            NavigationHelper.navigateToHomeUser(this@FragmentPreview.findNavController(), true)
                            // Resetting the code to an empty string makes the collector's
                            // isNotEmpty check ignore it when the value is seen again, so the same
                            // code does not check in twice.
                            getSharedViewModel().checkInCode.value = ""
                        }
                    }
                }
            }
        } catch (e : Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding ends the logo loop, because its listeners reach the logo only
        // through binding with safe calls.
        binding = null
    }

}
