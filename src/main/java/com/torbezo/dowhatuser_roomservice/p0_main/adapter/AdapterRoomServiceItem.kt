/*
 * Shows room service items in a RecyclerView list and drives each row's order controls from the
 * item's order state and the cart contents. DiffUtil-based list updates go through
 * RoomServiceDiffCallback. onCreateViewHolder may size the image to the screen once per holder,
 * and bind then redraws every row on each bind. Tapping the card opens RoomServiceDetailDialog
 * with both view models. Tapping the image opens an image viewer. The minus and plus buttons get
 * new listeners that hold this adapter, so the listeners can reach the cart view model, context
 * and category index.
 */
package com.torbezo.dowhatuser_roomservice.p0_main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.p0_main.presentation.RoomServiceViewModel
import com.torbezo.dowhatuser_roomservice.p1_detail.RoomServiceDetailDialog
import com.torbezo.dowhatuser_roomservice.p2_cart.presentation.RoomServiceCartViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.makeViewGroupInvisible
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import review.percent.AdapterRoomServiceItemBinding
import diff.RoomServiceDiffCallback
import app.internal.ScreenSize
import logging.ErrorLogger
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.dowhatuser_common.dialog.DFragmentImageViewer
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l2_baseview.BaseFragment

class AdapterRoomServiceItem(
    val context: Context, val fragment: BaseFragment,
    val mViewModel: RoomServiceViewModel, val mViewModelCart: RoomServiceCartViewModel,
    val categoryIndex: Int,
    val onClickHome: () -> Unit
) : ListAdapter<RoomService, AdapterRoomServiceItem.AdapterRoomServiceItemViewHolder>(
    RoomServiceDiffCallback()
) {
    override fun onBindViewHolder(holder: AdapterRoomServiceItemViewHolder, position: Int) {
        // Any failure while binding is only logged, so the recycled holder keeps whatever it
        // showed for its previous item.
        try {
            val data =  getItem(position)
            holder.bind(data)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterRoomServiceItemViewHolder {
        return AdapterRoomServiceItemViewHolder(AdapterRoomServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {

            // The image size is set once per created holder, not per bind, so every row of this
            // adapter shares the same computed size.
            if(!DoWhatUserConstants.isFixedImageSize()) {
                val layoutParam = imageViewRoomService.layoutParams as FrameLayout.LayoutParams
                // 32dp in pixels, 0 when it cannot be computed
                val margin: Float = try {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources?.displayMetrics)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                    0f
                }
                // Width is the screen width minus 32dp and height is three quarters of that. For
                // example, at density 3 the margin is 96, so a width of 1080 gives 984 by 738.
                layoutParam.width =
                    (ScreenSize.width - margin.toInt()).toInt()
                layoutParam.height =
                    (layoutParam.width * 0.75).toInt()
                imageViewRoomService.layoutParams = layoutParam
            }

        })
    }

    inner class AdapterRoomServiceItemViewHolder(val binding: AdapterRoomServiceItemBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(service: RoomService): Unit = with(binding) {
            try {

                // The image card is hidden when the item has no thumbnail paths.
                cardViewRoomImageRoot.setViewGroupVisibleOrHidden(!service.thumb_path_list.isNullOrEmpty())
                UserImageLoader.loadTargetImage(imageViewRoomService, service.thumb_path_list)

                textViewRoomService.text = service.roomservice_name
                textViewRoomServiceIntro.text = service.roomservice_contents

                //영업 시간
                var openHourStr: String = if(service.checkConnectOutlet()){
                    service.getCategoryOutletClosedText(true)
                } else {
                    "Open " + service.orderStartTime() + " ~ Close " + service.orderEndTime()
                }
                textViewOrderTime.text = openHourStr

                //정가
                val originPrice: String = service.uiOriginalPrice
                // An empty original price hides the struck-through price.
                textViewOriginalPrice.setViewVisibleOrHidden(originPrice.isNotEmpty())

                textViewOriginalPrice.text = originPrice
                textViewOriginalPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG   //전체 취소선
                //판매 가격
                textViewPrice.text = service.getUiPrice()

                //cart count
                var count = if (mViewModelCart.findCartItem(service)?.count ?: 0 > 0) (mViewModelCart.findCartItem(service)?.count ?: 0) else 0
                textViewCount.text = count.toString()
                // A zero count is drawn at half opacity, and the minus button is only marked
                // selected when something is already in the cart.
                textViewCount.alpha = if (count > 0) 1.0f else 0.5f

                //cart button
                frameLayoutMinus.isSelected = count > 0

                // Holders are recycled, so these defaults must be restored on each bind. Otherwise
                // a row that last showed an ended-sale item would keep its order area hidden and
                // its root unclickable.
                frameLayoutDisableOrderBg.showViewGroup()
                frameLayoutExclude.hideViewGroup()
                frameLayoutOrder.showViewGroup()
                frameLayoutRoot.isClickable = true

                // In the simple layout the break-time text starts hidden and is shown again only
                // in the OrderBreak branch.
                if(DoWhatUserConstants.isSimpleItemLayout()) textViewBreakTimeWithImage.hideView()

                val isValidOrder = service.isValidOrder()

                frameLayoutBreakTimeWithImage.setViewGroupVisibleOrHidden(isValidOrder == RoomService.OrderState.OrderBreak)


                // Only one branch runs for the item's order state. Each branch except a plain
                // OrderOpen hides the cart controls and shows the disabled overlay with a reason
                // text. A state matching none of the four leaves the reset defaults in place.
                if ((isValidOrder is RoomService.OrderState.OrderClose)) {
                    linearLayoutOrderCart.makeViewGroupInvisible()
                    frameLayoutDisable.showViewGroup()
                    //선택 불가

                    textViewOrderDisable.text = if(!DoWhatUserConstants.isSimpleItemLayout()) "Closed" else LanguageUtils.getLocalizedText("botlang_1689241866463", "영업종료")
                } else if (isValidOrder is RoomService.OrderState.OrderBreak) {
                    linearLayoutOrderCart.makeViewGroupInvisible()
                    frameLayoutDisable.showViewGroup()
                    textViewOrderDisable.text = "Break Time"


                    if(DoWhatUserConstants.isSimpleItemLayout()) textViewBreakTimeWithImage.showView()

                    // The simple layout writes the break as one line, "start~end". The other
                    // layout stacks start, "~" and end on three lines.
                    textViewBreakTimeWithImage.text =
                        StringBuilder().apply {
                            if(DoWhatUserConstants.isSimpleItemLayout()) {
                                append(service.breakStartTimeS())
                                append("~")
                                append(service.breakEndTimeS())
                            } else {
                                append(service.breakStartTime())
                                append("\n")
                                append("~")
                                append("\n")
                                append(service.breakEndTime())
                            }
                        }.toString()

                } else if (isValidOrder is RoomService.OrderState.OrderOpen) {
                    frameLayoutDisable.hideViewGroup()
                    linearLayoutOrderCart.showViewGroup()
                    // An item with options cannot be added from the list in the full layout. The
                    // cart controls give way to an option-select label, and the order background
                    // is made invisible.
                    if (service.hasOption() && !DoWhatUserConstants.isSimpleItemLayout()) {
                        linearLayoutOrderCart.makeViewGroupInvisible()
                        frameLayoutDisable.showViewGroup()
                        frameLayoutDisableOrderBg.makeViewGroupInvisible()
                        textViewOrderDisable.text =
                            LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_list_13", "옵션선택")
                    }
                } else if (isValidOrder is RoomService.OrderState.OrderNoInventory) {
                    linearLayoutOrderCart.makeViewGroupInvisible()
                    frameLayoutDisable.showViewGroup()
                    // The two layouts look up different language keys for the out-of-stock label.
                    textViewOrderDisable.text = if(DoWhatUserConstants.isSimpleItemLayout()) LanguageUtils.getLocalizedText("botlang_1689241915819", "재고소진") else LanguageUtils.getLocalizedText("botlang_1683084341193", "재고부족")
                }

                // An average of 4.5 with 12 reviews shows as "4.5(12)".
                textViewRating.text = "${service.avg_star_rating}(${service.review_count})"

                // debug log for these two items
                if(service.roomservice_seq == 377 || service.roomservice_seq == 378 ){
                    ErrorLogger.LogValue("20220823 - ${service.roomservice_seq} : ${service.is_end_sales} ,,, ${service.tempEndSales}")
                }
                //판매 종료 처리
                if(service.is_end_sales == 1 || service.tempEndSales == 1) {
                    frameLayoutDisableOrderBg.hideViewGroup()
                    frameLayoutExclude.showViewGroup()
                    frameLayoutOrder.hideViewGroup()
                    frameLayoutRoot.isClickable    = false
                }

                //상세 보기 클릭
                frameLayoutCard.setSafeOnClickListener {
                    //판매 종료 일 때
                    if (service.is_end_sales == 1 || service.tempEndSales == 1 ) return@setSafeOnClickListener
                    // The detail dialog gets the same view model, with selectedService set to this
                    // item first.
                    mViewModel.selectedService = service

                    RoomServiceDetailDialog(context, fragment, mViewModel, mViewModelCart, categoryIndex, onClickHome).show()
                }
                //이미지 클릭
                cardViewRoomImageRoot.setSafeOnClickListener {
                    // The viewer gets the item's valid image list, not the thumbnail paths used
                    // for the row image.
                    DFragmentImageViewer(
                        service.roomservice_name,
                        service.getValidImageList(),
                        "ROOMSERVICE"
                    ).show(fragment.childFragmentManager, null)
                }
                //빼기
                frameLayoutMinus.setOnClickListener(RoomServiceItemClickListener(service, this@AdapterRoomServiceItem))
                //더하기
                frameLayoutPlus.setOnClickListener(RoomServiceBindClickListener(service, this@AdapterRoomServiceItem, this@AdapterRoomServiceItemViewHolder))
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }

    }

}
