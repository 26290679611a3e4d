/*
 * Shows the smart key share screen, with four key inputs and back, create, copy and send buttons
 * whose clicks go to a listener set from outside. The host assigns viewModel and listener after
 * construction and then calls loadData, which collects the master share key from the view model's
 * flow and fills the four inputs. The send button builds a share link from the view model's user
 * info and hands it to the system share sheet.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.getLifecycleOwner
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import mars.nomad.com.a11_iot_core.entity.DbSmartKey
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import logging.ErrorLogger
import smartkey.ui.binding.SmartKeyShareBinding

class LayoutSmartKeyShare @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * While listener is null the button clicks do nothing, and while viewModel is null loadData
     * collects nothing.
     */
    var viewModel: SmartKeyViewModel? = null
    var listener: SmartKeyViewModel.ViewCallback? = null

    lateinit var binding: SmartKeyShareBinding

    /**
     * Inflation and wiring sit in separate try blocks. A failed inflation is logged, and the
     * wiring block then fails on the unset lateinit binding and logs again instead of crashing
     * construction.
     */
    init {
        try {
            binding = SmartKeyShareBinding.inflate(LayoutInflater.from(context), this)
            addView(binding.root)
        } catch (e: Exception) {
            ErrorLogger.e { e }
        }

        try {
            binding.backButton.setSafeOnClickListener {
                listener?.onAction(SmartKeyViewModel.Action.Refresh)
            }

            binding.createText.setSafeOnClickListener {
                // The four trimmed inputs are joined by joinKeyInput, and a null join result is
                // passed on as an empty string.
                listener?.trySmartKeyCreate(
                    SmartKeyViewModel.joinKeyInput(
                        context,
                        binding.input1.text.toString().trim(),
                        binding.input2.text.toString().trim(),
                        binding.input3.text.toString().trim(),
                        binding.input4.text.toString().trim()
                    ) ?: ""
                )
            }

            binding.copyButton.setSafeOnClickListener {
                listener?.copyShareLink()
            }

            binding.sendButton.setSafeOnClickListener {
                // Company sequence and auth code are joined with no separator, so 12 and AB give
                // 12AB.
                val authCode = "${viewModel?.myInfo?.companySeq}${viewModel?.myInfo?.authCode}"

                val text =
                    "${DoWhatUserConstants.baseUrl}?authCode=${authCode}&isShare=1"
                try {

                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, text)
                        type = "text/plain"
                    }
                    // If starting the chooser fails, the error is logged and the click has no
                    // other effect.
                    context.startActivity(Intent.createChooser(intent, null))

                } catch (e: Exception) {
                    ErrorLogger.e { e }
                }
            }


            binding.input1.addTextChangedListener(
                ShareInput1Watcher(
                    this
                )
            )

            binding.input2.addTextChangedListener(
                ShareInput2Watcher(
                    this
                )
            )

            binding.input3.addTextChangedListener(
                ShareInput3Watcher(
                    this
                )
            )

            binding.input4.addTextChangedListener(
                ShareInput4Watcher(
                    this
                )
            )
        } catch (e: Exception) {
            ErrorLogger.e { e }
        }
    }

    fun loadData() {
        try {
            // Only a master key provides the key sequence; otherwise 0 is used
            val masterKey =
                DbSmartKey.first?.takeIf { it.isMaster() }?.customer_key_seq ?: 0

            ErrorLogger.e { "[220418] masterKey:${masterKey}" }

            // Only the launch sits inside the surrounding try, so errors raised inside the
            // coroutine are not caught by it, and the empty catch below drops errors from the
            // flow.
            context.getLifecycleOwner().lifecycleScope.launchWhenCreated {
                viewModel?.getMasterShareMobileKey(masterKey)
                    ?.catch {

                    }
                    ?.collect {
                        ErrorLogger.e { "" }
                        // Each emission must hold at least four parts, one per input, and setting
                        // the text also fires the share input watchers.
                        binding.input1.setText(it[0])
                        binding.input2.setText(it[1])
                        binding.input3.setText(it[2])
                        binding.input4.setText(it[3])
                    }
            }
        } catch (e: Exception) {
            ErrorLogger.e { e }
        }
    }
}
