/*
 * Shows a bottom sheet with a wait count and two actions, close and get-number. The count and both
 * callbacks come from the constructor. onCreateView inflates the binding, onViewCreated fills the
 * count and wires the buttons, and onStart forces the sheet open. A shared clicked flag lets only
 * the first tap on either button run its callback and dismiss the sheet.
 */
package com.torbezo.mars.dowhatuser_renvinex.dialog

import callback.ClickCallback
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import sd.DialogBottomWaitBinding

class DialogBottomWait(
    val waitCount : Int,
    val onClickGetNumber: ClickCallback<Unit, Unit>,
    val onClickClose : ClickCallback<Unit, Unit>
) : BottomSheetDialogFragment() {
    private var _binding: DialogBottomWaitBinding? = null
    /**
     * Non-null accessor; it throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Set by whichever button is tapped first; once it is true, neither button runs its callback
     * again for this instance.
     */
    private var clicked = false
    private val topOffsetDp = -380

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBottomWaitBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // -380dp 값을 픽셀로 변환 (결과는 사용하지 않음)
            val context = context
            try {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, topOffsetDp.toFloat(), context?.resources?.displayMetrics)
            } catch (e : Exception) {
                // 예외 무시
            }
            // waitCount is shown as plain decimal text, so 3 becomes "3".
            binding.textViewCount.text = waitCount.toString()
        }catch (e : Exception){
            // 예외 무시
        }

        try {
            binding.apply {
                imageViewClose.setSafeOnClickListener {
                    synchronized(clicked) {
                        // The check and the set sit in one block, so a second tap arriving during
                        // dismissal finds clicked already true and does nothing.
                        if(!clicked) {
                            clicked = true
                            onClickClose.invoke(Unit)
                            dismiss()
                        }
                    }
                }

                cardViewGetNumber.setSafeOnClickListener {
                    synchronized(clicked) {
                        if(!clicked) {
                            clicked = true
                            onClickGetNumber.invoke(Unit)
                            dismiss()
                        }
                    }
                }
            }
        }catch (e : Exception){
            // 예외 무시
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // Bottom sheet behavior 설정
            val bottomSheet = requireView().parent as View
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Runs on every onStart, so the sheet reopens fully expanded rather than at peek
            // height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }catch (e : Exception){
            // 예외 무시
        }
    }
    override fun getTheme(): Int {
        // Applies the shared bottom-sheet style from the common module to this dialog.
        return mars.nomad.com.dowhatuser_common.R.style.AppBottomSheetDialogTheme
    }
}
