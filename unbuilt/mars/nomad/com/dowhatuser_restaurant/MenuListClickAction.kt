/*
 * Opens a DFragmentMenuList dialog when clicked, titled with the restaurant name followed by the
 * localized menu label. The company and hotel sequences come from the detail fragment.
 */
package mars.nomad.com.dowhatuser_restaurant

import com.torbezo.al4_languagepack.value.LanguageUtils

class MenuListClickAction(
    private val restaurantDetail: DFragmentRestaurantDetail
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val title = "${restaurantDetail.restaurant.restaurant_name} ${LanguageUtils.getLocalizedText("myhotel_07_restaurant_01_list_02", "메뉴")}"

        // menuFlow.value is read at click time, so the dialog gets whatever list the flow holds at
        // that moment.
        DFragmentMenuList(
            title = title,
            companySeq = restaurantDetail.companySeq,
            hotelSeq = restaurantDetail.hotelSeq,
            menuList = restaurantDetail.viewModel.menuFlow.value
        ).show(restaurantDetail.parentFragmentManager, null)
    }
}
