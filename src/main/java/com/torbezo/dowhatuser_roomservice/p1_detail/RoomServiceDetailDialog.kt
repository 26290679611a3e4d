/*
 * A full-screen dialog that shows the RoomService selected in RoomServiceViewModel and lets the
 * guest pick a count and add it to the cart through RoomServiceCartViewModel. onCreate binds the
 * layout, sets up the system bars, wires the buttons, and fills in the item's images, texts,
 * price, count and order state. It then collects the item's options into the option adapter while
 * the owning fragment is resumed. orderCount is the dialog's one piece of mutable order state: it
 * is seeded from any existing cart entry, changed only through changeOrderCount, and copied onto a
 * fresh copy of the item when the order card is tapped. Each setup stage logs its own exceptions,
 * so a partly failed setup still opens the dialog.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.dowhatuser_roomservice.p0_main.presentation.RoomServiceViewModel
import com.torbezo.dowhatuser_roomservice.p1_detail.adapter.AdapterSeolRoomServiceImg
import com.torbezo.dowhatuser_roomservice.p2_cart.presentation.RoomServiceCartViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup

import review.percent.RoomServiceDetailBinding

import callbacks.NoArgCallback
import logging.ErrorLogger
import text.validation.CouponFormatter

import app.internal.u_2

import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_order.p1_option.adapter.AdapterOrderOptionList
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

/**
 * index is only forwarded to updateCartItem together with the item. fragment supplies the
 * coroutine scope for loading options, and onClickHome runs after the home button closes the
 * dialog. displayMode is 2 with the toolbar layout and 0 otherwise, and the same useToolbarLayout
 * check picks the system-bar branch in onCreate.
 */
class RoomServiceDetailDialog(
    context: Context,
    val fragment: BaseFragment,
    val mViewModel: RoomServiceViewModel,
    val mViewModelCart: RoomServiceCartViewModel,
    val index: Int,
    val onClickHome: NoArgCallback<Unit>
) : BaseNsFullScreenDialog(
    context,
    displayMode = if(DoWhatUserConstants.useToolbarLayout())
        2
    else
        0
) {
    /**
     * Assigned in onCreate. Calling changeOrderCount earlier throws
     * UninitializedPropertyAccessException, while updatePriceLabel only logs it.
     */
    lateinit var binding : RoomServiceDetailBinding

    /**
     * Both adapters stay null until onCreate builds them. If the option setup fails, the later
     * submitList goes through a safe call and the option lists are silently not shown.
     */
    var optionAdapter : AdapterOrderOptionList ?= null
    var imageAdapter : AdapterSeolRoomServiceImg ?= null
    /**
     * The count starts at 0 and is then set from any existing cart entry for this item.
     */
    var orderCount =  INITIAL_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the binding must exist before any setup block below, since
        // every one of them reads it.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_roomservice_detail, null, false)
        binding = RoomServiceDetailBinding.bind(view)
        setContentView(binding.root)

        // The toolbar layout uses a white status bar in full screen; the other layout draws edge
        // to edge instead.
        if(DoWhatUserConstants.useToolbarLayout()){
            applyNavigationBarPadding(binding.frameLayoutContainer, binding.toolBar)
            // Full screen is applied in both branches, after the toolbar padding and before the
            // status bar colour.
            setFullScreen()
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
        } else {
            applyLightThemeSystemUi(this)
            setFullScreen()
        }

        // Each setup block catches its own exceptions, so a failure in one still lets the later
        // blocks run.
        try{
            // The option list gets a vertical layout manager before its adapter is attached.
            binding.recyclerViewOptionList.layoutManager = LinearLayoutManager(context)
            optionAdapter = AdapterOrderOptionList {
                // The option adapter's callback reprices from the selected item's orderPrice,
                // falling back to 0, which shows "SERVICE".
                updatePriceLabel(mViewModel.selectedService?.orderPrice ?: 0)
            }
            binding.recyclerViewOptionList.adapter = optionAdapter
        } catch (e : Exception){
            ErrorLogger.logException(e)
        }

        try{
            // Tapping the background outside the content closes the dialog.
            binding.imageViewBg.setSafeOnClickListener { dismiss() }
            binding.frameLayoutClose.setSafeOnClickListener { dismiss() }
            binding.imageViewHome.setSafeOnClickListener {
                // Dismiss runs before the home callback, so the callback acts after this dialog is
                // closed.
                dismiss()
                onClickHome.invoke()
            }
            // An empty listener consumes taps on the image so they do not reach the background,
            // which dismisses the dialog.
            binding.imageViewRoomService.setSafeOnClickListener { }
            binding.cardViewOrder.setSafeOnClickListener {
                // The current orderCount is added to the cart even when it is 0; the dialog closes
                // either way.
                mViewModel.selectedService?.let { roomService ->
                    mViewModelCart.updateCartItem(context, roomService.copy().apply { count = orderCount }, index)
                }
                dismiss()
            }
            // The rating row's click goes to ReviewOnClick, which receives this dialog.
            binding.linearLayoutRating.setSafeOnClickListener(ReviewOnClick(this))

            // The offset listener only applies when the toolbar layout is in use, since the app
            // bar belongs to that layout.
            if(DoWhatUserConstants.useToolbarLayout()){
                // Registered only with the toolbar layout; without it the app bar gets no offset
                // listener at all.
                binding.appBar.addOnOffsetChangedListener(AppBarOffsetChangedListener(binding, this, 0))
            }
        } catch (e : Exception){
            ErrorLogger.logException(e)
        }

        try {
            // Width is three quarters of u_2.u; the same value becomes the image height, e.g. 1080
            // gives 810.
            val width = (u_2.u*0.75).toInt()
            // Nested so that a failure setting the image height is logged and the pager sizing on
            // the next line still runs.
            try {
                // Reassigning the modified params applies the new height. A null layoutParams
                // throws inside apply, and that exception is logged by this inner catch.
                binding.imageViewRoomService.layoutParams = binding.imageViewRoomService.layoutParams.apply {
                    height = width
                }
            } catch (e : Exception){
                ErrorLogger.logException(e)
            }

            // Receives the same computed width as the image height, even when setting the height
            // failed.
            u_2.T(width, binding.viewPagerImage,false)

            // with(mViewModel) makes selectedService and selectedCategory resolve on the view
            // model, so the dialog's own members below need this@RoomServiceDetailDialog.
            with(mViewModel){
                // With no selected item, none of the texts, price, count, order state or stepper
                // listeners are set, and the layout keeps its defaults.
                selectedService?.let { model ->
                    if(DoWhatUserConstants.useImageSlider()){
                        hideView(binding.imageViewRoomService)
                        // A null path list yields no pages, which also hides the page indicator
                        // below.
                        val imgPathList = model.thumb_path_list?.split(",") ?: emptyList()
                        // The page click callback is empty, so tapping a slider image does
                        // nothing.
                        imageAdapter = AdapterSeolRoomServiceImg(context, imgPathList) { }
                        binding.viewPagerImage.adapter = imageAdapter
                        // Registered once in onCreate with the same path list that the adapter
                        // shows.
                        binding.viewPagerImage.registerOnPageChangeCallback(DetailPageChangeListener(this@RoomServiceDetailDialog, imgPathList))
                        setViewVisibility(binding.textViewVp, imgPathList.isNotEmpty())
                        // The indicator starts at page 1; the page change listener updates it as
                        // the user swipes.
                        binding.textViewVp.text = "1 / ${imgPathList.size}"
                    } else {
                        // Without the slider, the whole thumb_path_list string goes to
                        // loadTargetImage unsplit, even when it holds several comma-separated
                        // paths.
                        showView(binding.imageViewRoomService)
                        UserImageLoader.loadTargetImage(binding.imageViewRoomService, model.thumb_path_list)
                    }

                    // toString on a null category name produces the text "null" rather than an
                    // empty label.
                    binding.textViewCategoryTitle.text = selectedCategory?.category_name.toString()
                    binding.textViewTitle.text = model.roomservice_name
                    binding.textViewContents.text = model.roomservice_contents
                    // Renders, for example, 4.5(12) > from avg_star_rating 4.5 and review_count
                    // 12.
                    binding.textViewRating.text = "${model.avg_star_rating}(${model.review_count}) >"

                    // The first price label uses orderPrice, the same field the option callback
                    // reprices from, while the stepper total in changeOrderCount uses price.
                    updatePriceLabel(model.orderPrice)

                    // The cart entry is looked up again inside the branch; a missing entry or a
                    // count of zero or below both start the counter at 0.
                    mViewModelCart.findCartItem(model).let { cachedModel ->
                        val count = if(cachedModel?.count?:0 > 0) mViewModelCart.findCartItem(model)?.count?:0 else 0
                        binding.textViewCount.text = count.toString()
                        // Seeding from the cart means reopening an item already in the cart with
                        // count 2 starts the stepper at 2, and ordering again replaces the count
                        // rather than adding to it only if updateCartItem does so.
                        orderCount = count
                    }

                    // isValidOrder puts the item in one of four states. Each branch below sets the
                    // visibility of the disable notice, the count stepper and the order button,
                    // and only the two non-open states other than the closing ones use localized
                    // texts.
                    val orderState = model.isValidOrder()
                    when(orderState) {
                        is RoomService.OrderState.OrderOpen -> {
                            hideViewGroup(binding.linearLayoutDisableOrder)
                            showViewGroup(binding.linearLayoutOrderCount)
                            showViewGroup(binding.linearLayoutEnableOrder)
                            // An item with options keeps the order button but replaces the count
                            // stepper with the option prompt, so the count is not adjusted here.
                            if(model.hasOption()){
                                showViewGroup(binding.linearLayoutDisableOrder)
                                hideViewGroup(binding.linearLayoutOrderCount)
                                showViewGroup(binding.linearLayoutEnableOrder)
                                binding.textViewOrderDisable.text = LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_list_13", "옵션선택")
                            }
                        }

                        is RoomService.OrderState.OrderClose -> {
                            showViewGroup(binding.linearLayoutDisableOrder)
                            hideViewGroup(binding.linearLayoutOrderCount)
                            hideViewGroup(binding.linearLayoutEnableOrder)
                            // Closed and Break Time are fixed English labels, while the
                            // no-inventory and option prompts come from the language pack with
                            // Korean alternatives.
                            binding.textViewOrderDisable.text = "Closed"
                        }

                        is RoomService.OrderState.OrderBreak -> {
                            showViewGroup(binding.linearLayoutDisableOrder)
                            hideViewGroup(binding.linearLayoutOrderCount)
                            hideViewGroup(binding.linearLayoutEnableOrder)
                            binding.textViewOrderDisable.text = "Break Time"
                        }

                        is RoomService.OrderState.OrderNoInventory -> {
                            showViewGroup(binding.linearLayoutDisableOrder)
                            hideViewGroup(binding.linearLayoutOrderCount)
                            hideViewGroup(binding.linearLayoutEnableOrder)
                            binding.textViewOrderDisable.text = LanguageUtils.getLocalizedText("botlang_1683084341193", "재고부족")
                        }
                    }

                    // Uses setOnClickListener directly, whereas the other buttons use
                    // setSafeOnClickListener; both stepper listeners exist only when an item is
                    // selected.
                    binding.frameLayoutMinus.setOnClickListener {
                        this@RoomServiceDetailDialog.changeOrderCount(false)
                    }

                    binding.frameLayoutPlus.setOnClickListener {
                        this@RoomServiceDetailDialog.changeOrderCount(true)
                    }
                }
            }

        } catch (e : Exception){
            ErrorLogger.logException(e)
        }


        try { // 옵션
            // Options load for the selected product and its master info id; each emitted list
            // replaces the adapter's list.
            mViewModel.selectedService?.let{ product ->
                fragment.lifecycleScope.launchWhenResumed {
                    // Runs in launchWhenResumed on the fragment's scope. Collection pauses while
                    // the fragment is not resumed and ends when the fragment's lifecycle is
                    // destroyed, not when this dialog is dismissed.
                    mViewModel.loadRoomServiceOption(product.roomservice_seq).collect { optionList ->
                        optionAdapter?.submitList(optionList)
                    }
                }
            }

        } catch (e : Exception){
            ErrorLogger.logException(e)
        }

        try{
            fragment.lifecycleScope.launchWhenResumed {

            }
        } catch (e : Exception){
            ErrorLogger.logException(e)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

    }

    /**
     * A null argument is treated like false and decrements the count.
     */
    fun changeOrderCount(isPlus: Boolean?) {
        // Comparing with true sends null down the decrement branch together with false.
        when(isPlus == true) {
            true -> {
                // The increment happens only when the item reports enough inventory for the next
                // count; otherwise the count is unchanged and a toast is shown.
                if(mViewModel.selectedService?.hasValidInventory(orderCount.plus(1)) == true){
                    // For example, at count 3 the inventory check asks about 4, and only a true
                    // answer makes the count 4.
                    orderCount += 1
                } else {
                    ErrorLogger.showToast(context, LanguageUtils.getLocalizedText("botlang_1683085885561", "재고수량이 부족합니다."))
                }
            }
            else -> orderCount -= 1
        }
        // Clamps after a decrement so the count never goes below zero, e.g. pressing minus at 0
        // leaves 0 rather than -1.
        if(orderCount <= 0) orderCount = 0

        // Total uses the unit price times the count, e.g. price 5000 and count 3 gives 15000; with
        // no selected item it is 0.
        val totalPrice = (mViewModel.selectedService?.price?:0) * orderCount
        // The total label is shown only for a positive total. For example, price 0 with count 2
        // gives 0, so the label is hidden and cleared, even though the stepper reads 2.
        val isShow : Boolean = totalPrice > 0
        setViewVisibility(binding.textViewOrderCnt, isShow)
        // An empty label is shown for a zero total; the view is also hidden above whenever the
        // total is not positive.
        binding.textViewOrderCnt.text = if(totalPrice != 0) CouponFormatter.formatPrice(totalPrice) + LanguageUtils.getLocalizedText("text_won",  "원") else ""
        // The count text is refreshed even when an increment was refused, so it always matches
        // orderCount.
        binding.textViewCount.text = orderCount.toString()
    }

    /**
     * Takes a unit price. onCreate and the option callback both call it with orderPrice, and
     * prices of zero or below show "SERVICE".
     */
    fun updatePriceLabel(price: Int) {
        // Catches the exception from the lateinit binding when called before onCreate and logs it
        // instead of throwing.
        try{
            // Prices of zero or below show "SERVICE" instead of an amount.
            binding.textViewTotalPrice.text = if (price > 0) "￦ " + CouponFormatter.formatPrice(price) else "SERVICE"
        } catch (e : Exception){
            ErrorLogger.logException(e)
        }


    }
}
