/*
 * Shows a restaurant's details in a dialog. onCreateView inflates the layout and keeps its
 * binding. onViewCreated then fills the text fields from the restaurant and wires the close
 * actions. Every binding access uses !!, so these steps only work between onCreateView and
 * onDestroyView, which clears the binding. Any exception in a step is logged, and the rest of that
 * step is skipped.
 */
package mars.nomad.com.dowhatuser_restaurant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import mars.nomad.com.dowhatuser_restaurant.R
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

import logging.ErrorLogger
import text.validation.CouponFormatter
import databinding.FragmentRestaurantInfoBinding

/**
 * restaurant may be null; each field is then set from a null value rather than failing.
 */
class DFragmentRestaurantInfo(val restaurant: Restaurant2020?) : BaseDialogFragment(2) {
    private var binding: FragmentRestaurantInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_restaurant_info, container, false)
        binding = FragmentRestaurantInfoBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            // The insets call runs first; if it throws, the catch skips both filling the fields
            // and wiring events.
            binding!!.apply {
                applyLayoutInsets(frameLayoutRoot, frameLayoutTopBar)

                showRestaurantInfo()
                setEvent()
            }
        }catch (e:Exception){
            ErrorLogger.d(e.toString())
        }

    }

    fun showRestaurantInfo() {
        try {

            val textViewResOperationHour = binding!!.textViewResOperationHour
            textViewResOperationHour.text = restaurant?.business_hour

            val textViewResClosedDate = binding!!.textViewResClosedDate
            textViewResClosedDate.text = restaurant?.restaurant_rest

            val textViewResPrice = binding!!.textViewResPrice

            // A price equal to the literal below, compared case-sensitively, is shown unchanged.
            // Any other value, null included, goes through toInt and then the formatter.
            var priceString: String?

            if (restaurant?.price.equals("없음", ignoreCase = false)) {
                priceString = restaurant?.price
            } else {
                // toInt throws on non-numeric text, so the catch logs it and every field after the
                // price is left unset.
                priceString = CouponFormatter.formatPrice(restaurant?.price?.toInt())
            }
            textViewResPrice.text = priceString

            val textViewResNumber = binding!!.textViewResNumber
            textViewResNumber.text = restaurant?.restaurant_contact

            val textViewResAddInfo = binding!!.textViewResAddInfo
            textViewResAddInfo.text = restaurant?.restaurant_addition

            val textViewResIncludeInfo = binding!!.textViewResIncludeInfo
            textViewResIncludeInfo.text = restaurant?.restaurant_include

            val textViewResWarningInfo = binding!!.textViewResWarningInfo
            textViewResWarningInfo.text = restaurant?.restaurant_warning

            val textViewResType = binding!!.textViewResType
            textViewResType.text = restaurant?.restaurant_genre
        } catch (e: Exception) {
            ErrorLogger.d(e.toString())
        }
    }

    fun setEvent() {
        try {
            val imagViewClose = binding!!.imageViewClose
            imagViewClose.setSafeOnClickListener {
                dismiss()
            }
            binding!!.frameLayoutRoot.mCloseAction = closeAction
        } catch (e: Exception) {
            ErrorLogger.d(e.toString())
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the dialog holds no destroyed views; a later binding!! throws and
        // is logged.
        binding = null
    }
}
