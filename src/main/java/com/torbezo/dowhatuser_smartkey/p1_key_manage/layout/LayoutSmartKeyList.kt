/*
 * A FrameLayout view that lists room smart keys and lets the user revoke one. The host sets
 * viewModel and eventListener, then calls loadData, which collects the view model's list flow into
 * the adapter and toggles the empty-state text. Tapping a row opens a confirmation dialog;
 * confirming collects the removal flow, shows a toast and reloads through loadData. Each setup
 * step logs its own exceptions so that one failure does not stop the rest.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import smartkey.ui.binding.SmartKeyListBinding
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_smartkey.p1_key_manage.adapter.AdapterRoomKeyList
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.getLifecycleOwner
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import mars.nomad.com.dowhatuser_common.dialog.DialogAlertChoice
import logging.ErrorLogger

class LayoutSmartKeyList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SmartKeyListBinding
    private var adapter: AdapterRoomKeyList? = null
    var eventListener: SmartKeyViewModel.ViewCallback? = null
    /**
     * While this is null, loadData and key removal do nothing, because both reach the view model
     * through safe calls.
     */
    var viewModel: SmartKeyViewModel? = null

    init
    {
        try { binding = SmartKeyListBinding.inflate(LayoutInflater.from(context), this); addView(binding.root) }
        catch (e: Exception) { ErrorLogger.e(e) }

        try {
            // The back button only forwards a Refresh action, and does nothing while no
            // eventListener is set.
            binding.backButton.setSafeOnClickListener { eventListener?.onAction(SmartKeyViewModel.Action.Refresh) }
        } catch (e: Exception) { ErrorLogger.e(e) }

        try {
            binding.keyRoomList.layoutManager = LinearLayoutManager(context)
            adapter = AdapterRoomKeyList { key ->
                DialogAlertChoice(context, LanguageUtils.getLocalizedText("paraspara_doorlock_key_manage_15", "정말 해당 기기의 키 권한을 해제하시겠습니까?"),
                    { // runs the removal in the lifecycle scope of the view's owner
                      context.getLifecycleOwner().lifecycleScope.launch {
                            // A key with a null customer_key_seq is sent for removal as 0.
                            viewModel?.removeRoomKeySlave(key.customer_key_seq ?: 0)
                                ?.catch { e -> ErrorLogger.toast(context, LanguageUtils.getErrorMessage(e)) }
                                ?.collect {
                                    ErrorLogger.toast(context, LanguageUtils.getLocalizedText("paraspara_doorlock_key_manage_16", "해당 기기의 키 권한이 해제되었습니다."))
                                    // Each value the removal flow emits triggers a full reload.
                                    loadData()
                                }
                        } }).show()
            }.apply { binding.keyRoomList.adapter = this }
        } catch (e: Exception) { ErrorLogger.e(e) }

    }

    fun loadData()
    {
        try {
            // This try only catches errors raised while launching; errors inside the flow are
            // turned into toasts by catch.
            context.getLifecycleOwner().lifecycleScope.launch {
                viewModel?.getRoomSmartKeyList()
                    ?.catch { e -> ErrorLogger.toast(context, e.message) }
                    ?.collect {
                        // The empty-state text shows when the list is null or has no items.
                        binding.noContentsText.setViewVisibleOrHidden(it.isNullOrEmpty())
                        adapter?.submitList(it)
                    }

            }
        } catch (e: Exception) { ErrorLogger.e(e) }
    }
}
