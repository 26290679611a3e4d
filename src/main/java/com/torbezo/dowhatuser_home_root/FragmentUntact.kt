/*
 * Shows a screen of cards (checkout, IoT remote, door lock key, coupon), hiding or showing each
 * one from the integration access checks and opening a dialog or fragment when it is tapped.
 * onViewCreated first sets the bottom bar and card visibility, then wires the click handlers. The
 * key card goes to loadBleDoorLock for BLE or smart-e-lock integration and to loadRsDoorLock
 * otherwise. Both door lock paths do nothing for a guest the shared info marks as not checked in.
 * Both collect a view model flow in lifecycleScope and pass the results to BleDoorLockCollector or
 * RsDoorLockCollector. The setup code reads the binding through !!, so it must run between
 * onCreateView and onDestroyView.
 */
package com.torbezo.dowhatuser_home_root

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_smartkey.p0_doorlock.presentation.DoorLockViewModel
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr.DFragmentCouponQR
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import databinding.UntactBinding
import kotlinx.coroutines.flow.catch
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.view.LayoutBottomBarMain
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentUntact : UserBaseFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * This sits in the companion and takes the fragment as an argument, which lets it read the
         * private smartKeyViewModel; the click handler passes this.
         */
        fun loadBleDoorLock(untact: FragmentUntact) {
            // Guests not checked in get no dialog and no feedback; the tap is simply ignored.
            if (!untact.getSharedViewModel().info.isNotCheckedIn) {
                // 블루투스 이용 가능 확인
                val bleState = (untact.requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.isEnabled
                if (bleState) {
                    // Resets the shared key state before each new check, so every tap starts from
                    // a cleared state.
                    untact.smartKeyViewModel.clearState()

                    // launchWhenStarted pauses collection while the fragment is below STARTED, so
                    // the collector acts on childFragmentManager only while the fragment is at
                    // least started.
                    untact.lifecycleScope.launchWhenStarted {
                        untact.smartKeyViewModel.checkSmartKeyState()
                            .catch(untact.flowErrorHandler())
                            .collect(BleDoorLockCollector(untact))
                    }
                } else {
                    // With Bluetooth off, a one-button dialog asks the user to turn it on. The
                    // text is localized, with a Korean fallback.
                    DialogUserOneButton(
                        untact.requireContext(),
                        LanguageUtils.getLocalizedText("paras_doorlock_error_05", "블루투스를 켜주세요.")
                    ).show()
                }
            }
        }
    }

    /**
     * This holds a value only from onCreateView until onDestroyView.
     */
    private var binding: UntactBinding? = null
    /**
     * Koin scopes this view model to the activity, so the key state is shared with other fragments
     * that use the same view model.
     */
    private val smartKeyViewModel: SmartKeyViewModel by sharedViewModel()
    /**
     * This view model belongs to this fragment. It is public because RsDoorLockCollector calls
     * openRsDoorLock on it.
     */
    val doorLockViewModel: DoorLockViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UntactBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            setupBaseView()
            applyAccessVisibility(view)
            setEvent()
            setLightStatusBar(false)
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg)
        } catch(e: Exception) { ErrorLogger.logError(e) }
    }

    private fun applyAccessVisibility(root: View) {
        try {
            val bottomBar: LayoutBottomBarMain = binding!!.layoutBottomBar
            registerBottomBarLayout(bottomBar, 6)

            val iotAccess = DoWhatAccessUtil.checkIntegrationIot()
            setViewGroupVisibleOrHidden(binding!!.cardViewIotRemote, iotAccess)

            // 인터 락 정보
            val doorLockAccess = DoWhatAccessUtil.checkIntegrationDoorLock()

            // BLE, RS and smart-e-lock access show the key card, and UseNotOpen hides it. Any
            // other value leaves the visibility set by the layout.
            if (doorLockAccess is DoWhatAccessUtil.AccessDoorLock.UseBleOpen
                || doorLockAccess is DoWhatAccessUtil.AccessDoorLock.UseRsOpen) {
                setViewGroupVisibleOrHidden(binding!!.cardViewSmartKey, true)
            } else if (doorLockAccess is DoWhatAccessUtil.AccessDoorLock.UseNotOpen) {
                setViewGroupVisibleOrHidden(binding!!.cardViewSmartKey, false)
            } else if (doorLockAccess is DoWhatAccessUtil.AccessDoorLock.UseSmartELockOpen) {
                setViewGroupVisibleOrHidden(binding!!.cardViewSmartKey, true)
            }

            // 체크아웃
            val expressCheckOutAccess = DoWhatAccessUtil.checkUseExpressCheckOut()
            setViewGroupVisibleOrHidden(binding!!.cardViewCheckout, expressCheckOutAccess)

            // 쿠폰은 필터 없음
            setViewGroupVisibleOrHidden(binding!!.cardViewCoupon, true)
        } catch(e: Exception) { ErrorLogger.logError(e) }
    }

    private fun setEvent() {
        try {
            // 체크아웃
            binding!!.cardViewCheckout.setSafeOnClickListener {
                // The checkout fragment opens only on the checkout day. On any other day a
                // localized dialog sends the guest to the front desk for early checkout.
                if (getSharedViewModel().info.isCheckOutToday()) {
                    getSharedViewModel().mINavigationCheckout.checkoutFragment.show(childFragmentManager, null)
                } else {
                    DialogUserOneButton(
                        requireContext(),
                        LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_error_01", "체크아웃 날짜가 아닙니다.\n얼리 체크아웃은 프론트에 방문해주시기 바랍니다.")
                    ).show()
                }
            }
            // IOT 원격
            binding!!.cardViewIotRemote.setSafeOnClickListener {
                getSharedViewModel().mINavigationIot.handleFragmentManager(childFragmentManager)
            }

            // 인터 락
            binding!!.cardViewSmartKey.setSafeOnClickListener {
                // BLE and smart-e-lock both go through the Bluetooth path. RS and every other
                // value fall to loadRsDoorLock.
                if (DoWhatAccessUtil.checkIntegrationDoorLock() == DoWhatAccessUtil.AccessDoorLock.UseBleOpen
                    || DoWhatAccessUtil.checkIntegrationDoorLock() == DoWhatAccessUtil.AccessDoorLock.UseSmartELockOpen) {
                    loadBleDoorLock(this)
                } else {
                    loadRsDoorLock()
                }
            }

            // 쿠폰
            binding!!.cardViewCoupon.setSafeOnClickListener {
                DFragmentCouponQR().show(childFragmentManager, null)
            }
        } catch(e: Exception) { ErrorLogger.logError(e) }
    }

    /**
     * For checked-in guests, this loads the RS door lock device list and passes it to
     * RsDoorLockCollector, which shows the picker. Flow errors go to flowErrorHandler.
     */
    private fun loadRsDoorLock() {
        try {
            if (!getSharedViewModel().info.isNotCheckedIn) {
                lifecycleScope.launchWhenStarted {
                    doorLockViewModel.loadRsDoorLockControlList()
                        .catch(flowErrorHandler())
                        .collect(RsDoorLockCollector(this@FragmentUntact))
                }
            }
        } catch(e: Exception) { ErrorLogger.logError(e) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment no longer refers to the destroyed view hierarchy.
        binding = null
    }
}
