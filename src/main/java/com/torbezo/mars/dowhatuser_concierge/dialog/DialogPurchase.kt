/*
 * Shows a full-screen purchase dialog for one concierge item, where the user sets a quantity and,
 * if the item has options, picks options before a copy of the item is handed to the add-to-cart
 * callback. onCreate inflates the binding, then takes one of two layout paths depending on
 * DoWhatUserConstants.isNewDesign(), wires the click handlers, fills text and image from the item,
 * and starts two collectors. The first collector loads the item's options into the order view
 * model; the second mirrors the view model's option list into the working copy, the adapter and
 * the price display. Quantity and option edits go to copyItem, and updatePriceAndCount redraws the
 * totals after each change. The binding is cleared when the window detaches.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.camera.camera2.internal.x0_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.p1_detail.AppBarOffsetChangedListener
import com.torbezo.mars.dowhatuser_concierge.R
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeCartViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeOrderViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.getLifecycleOwner
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup

import databinding.DialogPurchaseBinding

import text.validation.CouponFormatter

import kotlinx.coroutines.flow.catch

import logging.ErrorLogger

import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.dialog.DFragmentImageViewer
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_order.p1_option.adapter.AdapterOrderOptionList
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

/**
 * The base dialog gets displayMode 2 under the new design and 0 otherwise; both callbacks default
 * to no-ops, so callers may omit them.
 */
class DialogPurchase(
    context: Context,
    private val fragment: BaseFragment,
    private val item: Concierge2020,
    private val mOrderViewModel: ConciergeOrderViewModel,
    private val mCartViewModel: ConciergeCartViewModel,
    private val onClickAddCart: (Concierge2020) -> Unit = { },
    private val onClickHome: () -> Unit = {},
) : BaseNsFullScreenDialog(context, displayMode = if (DoWhatUserConstants.isNewDesign()) 2 else 0) {
    // Set in onCreate and nulled in onDetachedFromWindow, so every access goes through safe calls
    // and quietly does nothing once the dialog has detached.
    private var binding: DialogPurchaseBinding? = null
    //전송할 장바구니 아이템
    private val copyItem = Concierge2020.getCopyItem(item)
    // Created only when item.hasOption(); otherwise it stays null and the submitList call in the
    // options collector is skipped.
    private var optionListAdapter: AdapterOrderOptionList? = null

    companion object {
        /**
         * Compared against counts to pick the greyed minus icon and to disable the add-to-cart
         * button.
         */
        const val DEFAULT_ZERO = 0
    }

    /**
     * 장바구니 아이템 카운트, 가격 처리
     */
    private fun updatePriceAndCount() {
        // Total is (item.price + selected option price) * copyItem.count; for example, price 5000
        // with 1000 of options and count 3 gives 18000 before formatting. The count text also goes
        // through formatPrice.
        try {
            binding?.textViewTotalPrice?.let { view ->
                view.text = CouponFormatter.formatPrice((item.price + mOrderViewModel.getSelectedOptionsPrice()) * copyItem.count)
            }
            binding?.textViewCount?.let { view ->
                view.text = CouponFormatter.formatPrice(copyItem.count)
            }

            // Icon and button states apply only to the new design: the minus and plus icons are
            // chosen from item.count (zero, or 999), while the add button is enabled only while
            // copyItem.count is non-zero.
            if (DoWhatUserConstants.isNewDesign()) {
                binding?.root?.context?.let { context ->
                    binding?.ImageViewMinus?.setImageDrawable(
                        ContextCompat.getDrawable(context, if (item.count == DEFAULT_ZERO) R.drawable.btn_minus_gray else R.drawable.btn_minus)
                    )
                    binding?.ImageViewPlus?.setImageDrawable(
                        ContextCompat.getDrawable(context, if (item.count == 999) R.drawable.btn_plus_gray else R.drawable.btn_plus)
                    )
                    binding?.textViewAddToCart?.isEnabled = copyItem.count != DEFAULT_ZERO
                }
            }
        } catch (e: Exception) {
            ErrorLogger.handleException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the layout, full-screen and click setup below, since all
        // of them read it.
        binding = DialogPurchaseBinding.inflate(LayoutInflater.from(context))
        binding?.root?.let { it ->
            setContentView(it)
        }

        // The old design uses initFullScreen with light system UI; the new design pads the
        // container and toolbar for the navigation bar, goes full screen and uses a white status
        // bar.
        if (!DoWhatUserConstants.isNewDesign()) {
            initFullScreen()
            applyLightThemeSystemUi(this)
        } else {
            binding?.let { applyNavigationBarPadding(it.frameLayoutContainer, it.toolBar) }
            setFullScreen()
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
        }
        try {
            if (item.hasOption()) {
                showViewGroup(binding?.recyclerViewOptionList)
                binding?.recyclerViewOptionList?.layoutManager = LinearLayoutManager(context)
                // An option tap is refused with an alert while the item is already in the cart, so
                // the options of an existing cart entry cannot be changed from here.
                optionListAdapter = AdapterOrderOptionList {
                    fun onClickOption(option: OptionWrapper) {
                        try {
                            if (mCartViewModel.findCartItem(item) != null) {
                                DialogAlert(
                                    context, LanguageUtils.getLocalizedText(
                                        "order_purchase_option_selected",
                                        "장바구니에 이미 해당 아이템이 존재합니다.\n장바구니에서 삭제 후 옵션을 변경할 수 있습니다."
                                    )
                                ).show()
                            } else {
                                // Only the view model is told here; the dialog's copy, list and
                                // totals are refreshed from mOrderViewModel.options in the
                                // collector at the end of onCreate.
                                mOrderViewModel.changeOption(option)
                            }
                        } catch (e: Exception) {
                            ErrorLogger.handleException(e)
                        }
                    }
                    onClickOption(it)
                }
                binding?.recyclerViewOptionList?.adapter = optionListAdapter
            }

            // A new-design item without an image gets no app bar elevation, which matches the
            // collapsed, image-less header set up further down.
            if (DoWhatUserConstants.isNewDesign() && item.singleFile.isNullOrEmpty()) {
                binding?.appBar?.targetElevation = 0f
            }
        } catch (e: Exception) {
            ErrorLogger.handleException(e)
        }

        try {
            // A background tap closes the dialog only in the old design; the new design ignores
            // it.
            binding?.imageViewBg?.let {
                it.setSafeOnClickListener {
                    if (!DoWhatUserConstants.isNewDesign()) {
                        dismiss()
                    }
                }
            }
            //swipe dismiss callback
            binding?.frameLayoutSwipeDismiss?.mCloseAction = {
                try {
                    dismiss()
                } catch (e: Exception) {
                    ErrorLogger.handleException(e)
                }
            }
            binding?.imageViewClose?.let {
                it.setSafeOnClickListener {
                    dismiss()
                }
            }
            binding?.frameLayoutMinus?.let { view ->
                view.setSafeOnClickListener {
                    // The guard keeps the count from going below zero; at zero, the new design
                    // disables the add-to-cart button.
                    if (copyItem.count > 0) {
                        copyItem.count--
                        updatePriceAndCount()
                    }
                }
            }
            binding?.frameLayoutPlus?.let { view ->
                view.setSafeOnClickListener {
                    if (copyItem.canConciergeAddToCart(context)) {
                        // The upper bound comes from canConciergeAddToCart on the working copy,
                        // so the limit takes into account how many have been picked in this
                        // dialog.
                        copyItem.count++
                        updatePriceAndCount()
                    }
                }
            }
            binding?.textViewAddToCart?.let { view ->
                view.setSafeOnClickListener {
                    // With options, the required options must pass and the count must be above
                    // zero; otherwise the handler returns and the dialog stays open. Without
                    // options, the old design adds one before sending, so a copy at count 2 is
                    // sent with 3.
                    if (item.hasOption()) {
                        if (mOrderViewModel.checkRequiredOptions(context)) {
                            if (copyItem.count <= 0) {
                                ErrorLogger.show(
                                    context, LanguageUtils.getLocalizedText(
                                        "myhotel_03_smart_order_01_list_15",
                                        "주문 수량을 확인해주세요."
                                    )
                                )
                                return@setSafeOnClickListener
                            }
                            // Snapshots the view model's current option list into the copy at tap
                            // time, so the sent item carries the selection shown on screen.
                            copyItem.optionWrapList = mOrderViewModel.options.value
                        } else {
                            return@setSafeOnClickListener
                        }
                    } else {
                        if (!DoWhatUserConstants.isNewDesign()) {
                            copyItem.count++
                        }
                    }
                    //장바구니 추가 후 이벤트 처리
                    onClickAddCart(copyItem)
                    // Dismissed only after onClickAddCart has run, so the callback sees the dialog
                    // still open.
                    dismiss()
                }
            }
            binding?.imageViewPicture?.let {
                it.setSafeOnClickListener {
                    // The viewer is shown on the host fragment's child fragment manager, so it
                    // depends on that fragment rather than on this dialog.
                    DFragmentImageViewer(
                        item.concierge_name,
                        item.getValidImageList(),
                        "ORDER"
                    )
                        .show(fragment.childFragmentManager, null)
                }
            }
            binding?.imageViewHome?.let { imageViewHome ->
                imageViewHome.setSafeOnClickListener {
                    try {
                        onClickHome()
                        dismiss()
                    } catch (e: Exception) {
                        ErrorLogger.handleException(e)
                    }
                }
            }

            // Only the new design reacts to app bar scrolling; the listener gets the binding and
            // this dialog.
            if (DoWhatUserConstants.isNewDesign()) {
                binding?.let {
                    it.appBar.addOnOffsetChangedListener(
                        AppBarOffsetChangedListener(it, this, 1)
                    )
                }
            }
        } catch (e: Exception) {
            ErrorLogger.handleException(e)
        }
        try {
            binding?.textViewTitle?.text = item.concierge_name

            // The picture is loaded only for items whose concierge_type is "PURCHASE".
            if (item.concierge_type == "PURCHASE") {
                binding?.imageViewPicture?.let { imageViewPicture ->
                    UserImageLoader.loadImage(
                        imageViewPicture,
                        item.singleFile
                    )
                }
            }

            // Without an image, the old design hides the collapsing toolbar; the new design
            // instead collapses the app bar, hides the top frame and paints both the toolbar and
            // the collapsing area white.
            if (!DoWhatUserConstants.isNewDesign()) {
                setViewGroupVisibleOrHidden(binding?.collapsingToolbar1, !item.singleFile.isNullOrEmpty())
            } else {
                //이미지 없을 경우에 별도 처리
                if (item.singleFile.isNullOrEmpty()) {
                    binding?.appBar?.setExpanded(false)
                    binding?.frameLayoutTop?.visibility = View.GONE
                    binding?.collapsingToolbar1?.setBackgroundResource(mars.nomad.com.dowhatuser_common.R.drawable.rectangle_white)
                    binding?.toolBar?.setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite
                        )
                    )
                }
            }
            // A price above zero is shown formatted with the localized suffix; zero or a negative
            // price shows "FREE".
            binding?.textViewPrice?.let { textViewPrice ->
                textViewPrice.text = if (item.price > 0) {
                    CouponFormatter.formatPrice(item.price) + LanguageUtils.getLocalizedText("text_won", null)
                } else {
                    "FREE"
                }
            }

            binding?.textViewContents?.let { textViewContents ->
                textViewContents.text = item.concierge_contents
            }

            // Empty or blank contents are hidden in the new design so they leave no gap.
            if (DoWhatUserConstants.isNewDesign()) {
                item.concierge_contents.let { contents ->
                    if (contents.isNullOrBlank()) {
                        binding?.textViewContents?.visibility = View.GONE
                    } else {
                        binding?.textViewContents?.visibility = View.VISIBLE
                    }
                }
            }
            // The add-to-cart row is shown only when item.isValidOrderTime() holds.
            setViewGroupVisibleOrHidden(binding?.linearLayoutAddToCart, item.isValidOrderTime())
            // The cart area is colorE3 for items with options and white otherwise.
            binding?.frameLayoutCart?.context?.let {
                binding?.frameLayoutCart?.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        if (item.hasOption()) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorE3 else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite
                    )
                )
            }

            if (!DoWhatUserConstants.isNewDesign()) {
                setViewGroupVisibleOrHidden(binding?.frameLayoutCartOption, item.hasOption())
            }
            // This first render runs before any options have been posted, so the option price
            // comes from whatever the view model holds at this point.
            updatePriceAndCount()
        } catch (e: Exception) {
            ErrorLogger.handleException(e)
        }

        // concierge 옵션 처리
        if (item.hasOption()) {
            // Runs while the host fragment is started. If the item is already in the cart, its own
            // optionWrapList is posted instead of the fetched options, so the cart selection is
            // kept; a failure only shows its message.
            fragment.lifecycleScope.launchWhenStarted {
                mOrderViewModel.getConciergeDetail(item)
                    .catch { error ->
                        ErrorLogger.show(context, error.message)
                    }
                    .collect { options ->
                        mCartViewModel.findCartItem(item)?.let {
                            //장바구니에 해당 아이템 존재하면
                            mOrderViewModel.postOrderOption(item.optionWrapList)
                        } ?: run {
                            //장바구니에 해당 아이템이 없으면
                            mOrderViewModel.postOrderOption(options)
                        }
                    }
            }
        }

        x0_2.o0(context.getLifecycleOwner()).f {
            // Every emission replaces the copy's option list, so the later add-to-cart tap and the
            // price both follow the latest selection.
            mOrderViewModel.options.collect {
                copyItem.optionWrapList = it
                //옵션 리스트 있을경우, 구분선 표시
                if (DoWhatUserConstants.isNewDesign()) {
                    // When there are no options, the divider is made INVISIBLE rather than GONE,
                    // so it still keeps its space.
                    val hasOptionList = it.isNotEmpty()
                    binding?.viewDivider?.visibility = if (hasOptionList) View.VISIBLE else View.INVISIBLE
                }
                // The adapter is refreshed before the totals are recomputed from the same list.
                optionListAdapter?.submitList(it)
                updatePriceAndCount()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        try {
            // After this, the collectors and click handlers that are still alive reach a null
            // binding and skip their view updates.
            binding = null
        } catch (e: Exception) {
            ErrorLogger.handleException(e)
        }
    }
}
