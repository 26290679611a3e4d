/*
 * A two-tab header view that inflates its binding, wires click handlers on both tab labels, and
 * sets their texts from XML attributes. The three setup steps run in order, and each one catches
 * and logs its own exception. The later steps depend on the binding made in the first step.
 */
package mars.nomad.com.messengerv2_common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import app.ui.binding2.TabTwoChoiceBinding
import logging.ErrorLogger

import mars.nomad.com.l2_baseview.R

class LayoutTabTwoChoice @JvmOverloads constructor(
    context: Context, var attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by init(). If inflation fails, reading it later throws, and the following step
     * catches and logs that error.
     */
    private lateinit var binding: TabTwoChoiceBinding

    /**
     * The order matters: setEvent and applyAttrs both read binding, which is only assigned by
     * init().
     */
    init {
        // 레이아웃 초기화
        try {init()} catch (e: Exception) {ErrorLogger.SysLog(e) }
        // 탭 클릭 이벤트 등록
        try {setEvent()} catch (e: Exception) {ErrorLogger.SysLog(e) }
        // XML 속성 적용
        try {applyAttrs(context)} catch (e: Exception) {ErrorLogger.SysLog(e) }
    }

    private fun init() {
        binding = TabTwoChoiceBinding.inflate(LayoutInflater.from(context), this)
        addView(binding.root)
    }

    private fun setEvent() {
        // 탭 1 클릭
        binding.textViewMenu1.setSafeOnClickListener { try {setTabSelect(defaultIndex)} catch (e: Exception) {ErrorLogger.SysLog(e) }}
        // 탭 2 클릭
        binding.textViewMenu2.setSafeOnClickListener { try {setTabSelect(defaultIndex+1)} catch (e: Exception) {ErrorLogger.SysLog(e) }}
    }

    private fun setTabSelect(index: Int) {}

    /**
     * Reads the tabMenu1 and tabMenu2 attributes from the attrs passed to the constructor.
     */
    private fun applyAttrs(context: Context) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.LayoutTabTwoChoice
        )
        // 텍스트 속성 적용
        val menu1Text = array.getString(R.styleable.LayoutTabTwoChoice_tabMenu1)
        val menu2Text = array.getString(R.styleable.LayoutTabTwoChoice_tabMenu2)

        // A missing attribute returns null from getString and is passed on as empty text. The same
        // string is given as both arguments to LanguageUtils.getString.
        binding.textViewMenu1.text = LanguageUtils.getString(menu1Text ?: "", menu1Text ?: "")
        binding.textViewMenu2.text = LanguageUtils.getString(menu2Text ?: "", menu2Text ?: "")
        // Called after both reads, because a TypedArray must not be used once it has been
        // recycled.
        array.recycle()
    }

    companion object {
        const val defaultIndex = 0
    }
}
