/*
 * A custom view that inflates the smart key activation layout into itself and sends its button
 * clicks to a listener that callers assign. Activating joins the four trimmed input fields with
 * SmartKeyViewModel.joinKeyInput and passes the result to trySmartKeySharedActivate, using an
 * empty string if the join returns null. Callers set listener and viewModel after construction;
 * until then clicks do nothing and the count text shows "null/null".
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import logging.ErrorLogger
import smartkey.ui.binding.SmartKeyActivateBinding

class LayoutSmartKeyActivate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * If inflation fails in the first try block, binding stays uninitialized, and the next access
     * to it throws inside a catch that only logs the error.
     */
    lateinit var binding: SmartKeyActivateBinding

    var viewModel: SmartKeyViewModel? = null
    var listener: SmartKeyViewModel.ViewCallback? = null

    init {
        try {
            binding = SmartKeyActivateBinding.inflate(LayoutInflater.from(this.context), this)
            addView(binding.root)
        } catch (e: Exception) {
            ErrorLogger.e("SmartKeyActivate Init Error ${e.message}")
        }

        try {
            binding.closeButton.setSafeOnClickListener { listener?.close() }
            binding.keyActivateText.setSafeOnClickListener {
                // The inputs are trimmed before they are joined.
                listener?.trySmartKeySharedActivate(
                    SmartKeyViewModel.joinKeyInput(
                        this.context,
                        binding.slaveInput1.text.toString().trim(),
                        binding.slaveInput2.text.toString().trim(),
                        binding.slaveInput3.text.toString().trim(),
                        binding.slaveInput4.text.toString().trim()
                    ) ?: ""
                )
            }

            // Each watcher gets this view.
            binding.slaveInput1.addTextChangedListener(FirstSlaveInputWatcher(this))
            binding.slaveInput2.addTextChangedListener(SecondSlaveInputWatcher(this))
            binding.slaveInput3.addTextChangedListener(ThirdSlaveInputWatcher(this))
            binding.slaveInput4.addTextChangedListener(ActivateInput4Watcher(this))
        } catch (e: Exception) {
            ErrorLogger.e("SmartKeyActivate Init Error ${e.message}")
        }
    }

    // Shows the current count against the customer's maximum number of persons.
    @SuppressLint("SetTextI18n")
    fun updateCountText() {
        try {
            // A retryCount of 2 and a max_person of 5 give "2/5"; a missing customer or viewModel
            // shows "null" in its place.
            binding.slaveShareCountText.text = "${viewModel?.retryCount}/${viewModel?.myInfo?.customer?.max_person}"
        } catch (e: Exception) {
            ErrorLogger.e("SmartKeyActivate UpdateCountText Error ${e.message}")
        }
    }
}
