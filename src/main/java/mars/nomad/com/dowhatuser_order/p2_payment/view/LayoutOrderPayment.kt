/*
 * Shows a vertical list of payment options and tracks which one the user tapped. The list starts
 * empty and is filled only when setViewModel loads it from the view model's companion
 * getPaymentOptions. Tapping an option replaces the adapter's items with copies in which only the
 * tapped type is selected. The exception is KAKAOPAY, which only shows a message.
 * getSelectedPayment then reads that selection back from the adapter's items.
 */
package mars.nomad.com.dowhatuser_order.p2_payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.order.payment.OrderPaymentBinding
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.entity.OrderPayment
import mars.nomad.com.dowhatuser_order.p2_payment.adapter.AdapterOrderPayment
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel

class LayoutOrderPayment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is set only by setViewModel, so it is still null while init runs and the adapter is
     * built with an empty list.
     */
    private var viewModel: MobilePayViewModel? = null

    private lateinit var binding: OrderPaymentBinding

    private var adapter: AdapterOrderPayment? = null

    init {

        try
        {
            binding = OrderPaymentBinding.inflate(LayoutInflater.from(context),this)
            addView(binding.root)
        }catch (e:Exception)
        {
            ErrorLogger.logError(e)
        }

        try
        {
            binding.recyclerViewPayment.layoutManager = LinearLayoutManager(context)
            // The click callback reads the adapter field when a tap happens, not when the callback
            // is built, so it sees the instance assigned in apply below.
            binding.recyclerViewPayment.adapter = AdapterOrderPayment(
                context,
                if(null!=viewModel)MobilePayViewModel.getPaymentOptions() else emptyList()
            ){ payment->
                when(payment.type){


                    "KAKAOPAY" -> {
                        ErrorLogger.showMessage(context,"죄송합니다. 현재 준비중인 서비스입니다.")
                    }

                    else -> {
                        try
                        {
                            // Copies of the items with only the tapped payment type selected
                            val list = adapter?.items?.map { item -> item.copy() } ?: ArrayList()
                            for(item in list){
                                // Marks every item whose type equals the tapped type, so several
                                // items end up selected if they share that type.
                                item.isSelect = item.type == payment.type
                            }
                            adapter?.items = list
                            adapter?.notifyDataSetChanged()
                        }catch (e:Exception)
                        {
                            ErrorLogger.logError(e)
                        }
                    }
                }
            }.apply {
                adapter = this
            }
        }catch (e:Exception)
        {
            ErrorLogger.logError(e)
        }
    }


    fun setViewModel(viewModel: MobilePayViewModel) {

        try
        {
            this.viewModel = viewModel

            // This loads the list from the companion, not from the passed view model instance, and
            // replaces any selection the user already made.
            adapter?.items = MobilePayViewModel.getPaymentOptions()

            adapter?.notifyDataSetChanged()
        }catch (e:Exception)
        {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Scans the items from the end, so if several are selected the last one wins. It returns null
     * when the adapter or its items are null or nothing is selected. It also returns null when a
     * null element makes the !! throw, after logging the error.
     */
    fun getSelectedPayment(): OrderPayment? {

        try
        {
            adapter?.items.let {
                if(it!=null) {
                    val iterator: ListIterator<OrderPayment?> = it.listIterator(it.size)
                    while (iterator.hasPrevious()) {
                        val element = iterator.previous()!!
                        if (element.isSelect) {
                            return element
                        }
                    }
                }
            }
        }catch (e:Exception)
        {
            ErrorLogger.logError(e)
        }

        return null
    }

}
