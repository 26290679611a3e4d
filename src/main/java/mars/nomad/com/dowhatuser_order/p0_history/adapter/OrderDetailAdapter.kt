/*
 * Lists the line items of one order, with each row showing the name, count, price, options and a
 * divider. The price and option formats are chosen per row from the DoWhatUserConstants flags, and
 * includeTax is passed to every price getter. Any failure while binding is logged and the row is
 * left as it was.
 */
package mars.nomad.com.dowhatuser_order.p0_history.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import databinding.AdapterOrderDetailBinding
import text.validation.CouponFormatter
import app.internal.u_2
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OrderUserDetail
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import orderdiff.OrderUserDetailDiffCallback

class OrderDetailAdapter(val includeTax : Boolean = false) :
    ListAdapter<OrderUserDetail, OrderDetailAdapter.OrderDetailViewHolder>(OrderUserDetailDiffCallback()) {

    /**
     * Computed once per adapter as 43% of u_2.u, truncated, so 1080 gives 464 (464.4). If reading
     * it throws, the width falls back to 0.
     */
    val itemWidth: Int = try {
        (u_2.u * 0.43).toInt()
    } catch (e: Exception) {
        ErrorLogger.log(e)
        0
    }

    override fun onBindViewHolder(holder: OrderDetailViewHolder, position: Int) {
        try {
            holder.bind(getItem(position))
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDetailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AdapterOrderDetailBinding.inflate(inflater, parent, false)
        return OrderDetailViewHolder(binding)
    }

    inner class OrderDetailViewHolder(private val binding: AdapterOrderDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(orderUserDetail: OrderUserDetail) {
            try {
                with(binding) {

                    // A fixed width makes item names wrap at the same point in every row.
                    textViewName.setWidth(itemWidth)
                    textViewName.text = orderUserDetail.itemName
                    textViewCount.text = orderUserDetail.count.toString()

                    val isSeolhae = DoWhatUserConstants.isChestertonsOrSeolhae()

                    // Chestertons or Seolhae builds put the localized "text_won" suffix after the
                    // number, with "원" as its fallback. Every other build puts "￦ " in front.
                    textViewPrice.text = if (isSeolhae) {
                        CouponFormatter.PriceFormatter.format(orderUserDetail.getChestertonsUiOrderPrice(includeTax)) + " " + LanguageUtils.getLocalizedText(
                        "text_won", "원")
                    } else {
                        "￦ " + CouponFormatter.PriceFormatter.format(orderUserDetail.getUiOrderPrice(includeTax))
                    }



                    // The option view is hidden when optionList is empty, but its text below is
                    // still set.
                    setViewVisibleOrHidden(textViewOption, orderUserDetail.optionList.isNotEmpty())

                    // isChestertonsOrSeolhae is checked first, so when it is true the Seolhaeone
                    // text is never used.
                    textViewOption.text = if (DoWhatUserConstants.isChestertonsOrSeolhae()) {
                        orderUserDetail.getChestertonsUiOrderOptionText()

                    } else if (DoWhatUserConstants.isSeolhaeone()) {
                        orderUserDetail.getSeolhaeoneUiOrderOptionText()

                    } else orderUserDetail.getUiOrderOptionText()

                    // Other builds never touch textViewOptionPrice here, so its visibility stays
                    // as the layout or the recycled view left it.
                    if (DoWhatUserConstants.isChestertons()) {
                        setViewVisibleOrHidden(textViewOptionPrice, orderUserDetail.optionList.isNotEmpty())
                        textViewOptionPrice.text = orderUserDetail.getChestertonsUiOrderOptionPrice()
                    }


                    // The divider is hidden only on the last row and only when the build is not
                    // Seolhaeone. With 3 items, position 2 hides it, and Seolhaeone shows it on
                    // every row.
                    setViewVisibleOrHidden(
                        viewLiner, if (bindingAdapterPosition == currentList.lastIndex && DoWhatUserConstants.isSeolhaeone().not()){
                            false
                    } else {
                            true}
                )

            }
        }catch (e:Exception){
                ErrorLogger.log(e)
            }
        }
    }
}
