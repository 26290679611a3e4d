/*
 * Fills a restaurant detail screen from the flows of a shared VMRestaurant: the coupon list, the
 * coupon status card and the restaurant's own fields. initLiveData starts three collectors in
 * lifecycleScope; each writes straight to the views and logs any exception through
 * ErrorLogger.printError, so one bad emission does not stop its collector. The constructor's
 * restaurant is used only for the non-custom menu title; every other field comes from the
 * restaurantDetail emissions. Custom-layout apps get a colored coupon card, a plain menu title, a
 * contact icon and addition text, while the others get a homepage icon.
 */
package mars.nomad.com.dowhatuser_restaurant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter

import com.torbezo.al4_languagepack.value.getLocalizedText
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.R as SettingsR

import map.MapLatLngModel
import logging.ErrorLogger
import text.validation.CouponFormatter.PriceFormatter
import databinding.FragmentRestaurantDetailBinding

import kotlinx.coroutines.launch

import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCoupon
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.R as CommonR

class DFragmentRestaurantDetail(private val restaurant: Restaurant2020) : Fragment() {

    private var _binding: FragmentRestaurantDetailBinding? = null
    /**
     * Throws when read before onCreateView. initLiveData's collectors then fail inside their try
     * blocks, so it must be called after the view exists.
     */
    private val binding get() = _binding!!

    private val sharedViewModel by eventViewModel(VMRestaurant::class)
    /**
     * Created at 0.0, 0.0 on first use and overwritten on each restaurantDetail emission. It is
     * local to this fragment.
     */
    private val mapLatLng by lazy { MapLatLngModel(0.0, 0.0) }
    /**
     * Holds RestaurantCoupon rows. The coupon collector submits to it through ?., so nothing is
     * shown while it is null.
     */
    private var menuAdapter: ListAdapter<RestaurantCoupon, *>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRestaurantDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun initLiveData() {
        lifecycleScope.launch {
            sharedViewModel.restaurantCouponList.collect { couponList ->
                try {
                    // The coupon list layout is shown only when the list has entries.
                    setViewGroupVisibleOrHidden(binding.couponListLayout, couponList.isNotEmpty())

                    // 최대 2개까지만 노출
                    if (couponList.size > 2) {
                        // With 5 coupons, subList(0, 2) submits the first two. subList is a view
                        // backed by the emitted list.
                        menuAdapter?.submitList(couponList.subList(0, 2))
                    } else {
                        menuAdapter?.submitList(couponList)
                    }
                } catch (e: Exception) {
                    ErrorLogger.printError(e)
                }
            }
        }

        lifecycleScope.launch {
            sharedViewModel.couponStatus.collect { value ->
                try {
                    // The card follows the coupon status list: shown when it has entries,
                    // otherwise hidden.
                    setViewGroupVisibility(binding.couponCard, value.isNotEmpty())

                    if (DoWhatUserConstants.isCustomLayoutApp()) {
                        // 아직 다운로드하지 않은 쿠폰이 있는지 확인
                        if (value.any { it.is_download == 0 }) {
                            // A single coupon with is_download == 0 picks the "available" look.
                            // The else branch covers the case where every coupon is downloaded,
                            // and also an empty list, whose card is hidden anyway.
                            binding.couponBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), SettingsR.color.color602172))
                            binding.couponIcon.setImageResource(CommonR.drawable.ic_coupon_on_head)
                            binding.couponStatusText.text = getLocalizedText("botlang_1664160962560", "발급가능한 쿠폰이 있어요!")

                        } else {
                            binding.couponBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), SettingsR.color.color7e))
                            binding.couponIcon.setImageResource(CommonR.drawable.ic_coupon_off_head)
                            binding.couponStatusText.text = getLocalizedText("botlang_1679566696456", "쿠폰을 다 다운받았습니다.")
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.printError(e)
                }
            }
        }

        lifecycleScope.launch {
            sharedViewModel.restaurantDetail.collect { restaurant ->
                try {
                    ErrorLogger.log("20220315 - $restaurant")
                    // The emitted restaurant may be null. Each text view then gets null text and
                    // shows nothing.
                    binding.genreText.text = restaurant?.restaurant_genre
                    binding.nameText.text = restaurant?.restaurant_name
                    // The ad layout is shown only when ad_id is not blank.
                    setViewGroupVisibility(binding.adLayout, restaurant?.ad_id.isNotBlankText())
                    // The else branch names this@DFragmentRestaurantDetail because the lambda
                    // parameter restaurant shadows the constructor property.
                    binding.menuTitleText.text = if (DoWhatUserConstants.isCustomLayoutApp()) {
                        getLocalizedText( "myhotel_07_restaurant_01_list_02", "메뉴")
                    } else {
                        "${this@DFragmentRestaurantDetail.restaurant.restaurant_name} ${getLocalizedText("myhotel_07_restaurant_01_list_02", "메뉴")}"
                    }
                    binding.addressText.text = restaurant?.restaurant_address
                    binding.introText.text = restaurant?.restaurant_intro
                    binding.businessHourText.text = restaurant?.business_hour
                    binding.restRestText.text = restaurant?.restaurant_rest
                    // Order matters: null or empty shows the localized fallback, and the literal
                    // 没有 check does not apply; a value equal to the literal 없음 is shown unchanged;
                    // anything else is parsed as an Int. "12000" is formatted with the ￦ prefix,
                    // while "12,000" fails toIntOrNull and is formatted as 0.
                    binding.priceText.text = when {
                        restaurant?.price.isNullOrEmpty() -> getLocalizedText("myhotel_07_restaurant_01_list_03", "정보없음")
                        restaurant?.price.toString() == "없음" -> restaurant?.price
                        else -> "￦ ${PriceFormatter.format(restaurant?.price?.toIntOrNull() ?: 0)}"
                    }
                    binding.contactText.text = restaurant?.restaurant_contact
                    if (DoWhatUserConstants.isCustomLayoutApp()) {
                        // The icon's visibility is decided by PriceFormatter.isValid on the
                        // contact text just set above.
                        binding.contactIcon.setViewVisibleOrHidden(PriceFormatter.isValid(binding.contactText.text.toString()))
                    }

                    // Unparsable coordinates become 0.0. The map view is shown only when both
                    // coordinates are non-zero.
                    mapLatLng.latitude = restaurant?.restaurant_latitude?.toDoubleOrNull() ?: 0.0
                    mapLatLng.longitude = restaurant?.restaurant_longitude?.toDoubleOrNull() ?: 0.0
                    binding.mapView.setViewVisibleOrHidden(
                        (mapLatLng.longitude == 0.0 || mapLatLng.latitude == 0.0).not()
                    )
                    if (DoWhatUserConstants.isCustomLayoutApp().not()) {
                        binding.homepageIcon.setViewVisibleOrHidden(PriceFormatter.isValid(restaurant?.restaurant_homepage))
                    }

                    // The listener is replaced on each emission, so the info dialog always opens
                    // with the latest restaurant.
                    binding.textViewResInfoMore.setSafeOnClickListener {
                        DFragmentRestaurantInfo(restaurant).show(childFragmentManager, null)
                    }

                    if (DoWhatUserConstants.isCustomLayoutApp()) {
                        binding.additionText.text = restaurant?.restaurant_addition
                    }
                } catch (e: Exception) {
                    ErrorLogger.printError(e)
                }
            }
        }
    }

}
