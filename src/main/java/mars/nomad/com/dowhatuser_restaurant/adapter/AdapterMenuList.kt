/*
 * Shows restaurant menu items in a RecyclerView and diffs list updates with MenuItemDiffCallback.
 * onCreateViewHolder inflates one binding per row, and onBindViewHolder passes the item at that
 * position to the holder's bind. bind decides whether the row is shown, then fills in the name,
 * image, price and intro and sets the two click callbacks. Outside compact mode only the first two
 * positions are shown. DoWhatUserConstants.isCustomTheme picks the price format and whether the
 * intro visibility is changed.
 */
package mars.nomad.com.dowhatuser_restaurant.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import diff.MenuItemDiffCallback
import logging.ErrorLogger
import mars.nomad.com.a7_restaurant_core.entity.RestaurantMenu2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_restaurant.databinding.AdapterMenuListBinding
import text.validation.CouponFormatter.PriceFormatter
import java.util.Currency
import java.util.Locale

/**
 * imageKeyPrefix and imageKeySuffix are passed to UserImageLoader as customCompanySeq and
 * customHotelSeq. onImageClick receives only Unit, so the handler cannot tell which row's image
 * was tapped.
 */
class AdapterMenuList(
    private val isCompact: Boolean = false,
    private val imageKeyPrefix: String? = null,
    private val imageKeySuffix: String? = null,
    private val onImageClick: (Unit) -> Unit = {},
    private val onItemClick: (RestaurantMenu2020) -> Unit = {}
) : ListAdapter<RestaurantMenu2020, AdapterMenuList.AdapterMenuListViewHolder>(MenuItemDiffCallback()) {

    // An exception from getItem or bind is caught here and not rethrown, so one bad item does not
    // stop the rest of the list from binding.
    override fun onBindViewHolder(holder: AdapterMenuListViewHolder, position: Int) {
        try{
            val menu = getItem(position)
            holder.bind(menu)
        }catch (e: Exception){
            ErrorLogger
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterMenuListViewHolder {
        return AdapterMenuListViewHolder(AdapterMenuListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class AdapterMenuListViewHolder(
        private val binding: AdapterMenuListBinding
    ) : RecyclerView.ViewHolder(binding.root){

        @SuppressLint("SetTextI18n")
        fun bind(menu: RestaurantMenu2020){
            val isCompact = try{
                this@AdapterMenuList.isCompact
            }catch (e: Exception){
                ErrorLogger
                return
            }
            val cellView = try {
                // Unless isCompact is set, only the first two rows are shown
                if (!isCompact && (adapterPosition > 1)){
                    binding.linearLayoutCell.hideViewGroup()
                    return
                }
                binding.linearLayoutCell
            }catch (e: Exception){
                ErrorLogger
                return
            }
            val textViewResIntro = binding.textViewResMenuInfo
            val imageView = binding.imageViewResMenuImage
            try {
                // This re-shows the cell every time, which undoes a hide left over from an earlier
                // binding of this recycled view.
                cellView.showViewGroup()
                // The image card's visibility follows PriceFormatter.hasValue on the image path
                // list, so a menu without images gets no card.
                binding.cardViewMenu.setViewGroupVisibleOrHidden(PriceFormatter.hasValue(menu.file_path_list))
                binding.textViewMenuName.text = menu.menu_name
                UserImageLoader.loadTargetImage(imageView,menu.file_path_list, customCompanySeq = imageKeyPrefix, customHotelSeq = imageKeySuffix)
                // In the custom theme the price is followed by the localized "text_won" text, with
                // the literal given as its fallback. Otherwise the Korean currency symbol comes
                // first, followed by a space and the price.
                val result = if (DoWhatUserConstants.isCustomTheme()){
                    "${PriceFormatter.formatPrice(menu.price)}${LanguageUtils.getLocalizedText("text_won","원")}"
                }else{
                    "${Currency.getInstance(Locale.KOREA).symbol} ${PriceFormatter.formatPrice(menu.price)}"
                }
                binding.textViewResMenuPrice.text = result
                textViewResIntro.text = menu.menu_intro
                // Outside the custom theme the intro's visibility is never changed here, so it
                // keeps whatever state the layout gives it.
                if (DoWhatUserConstants.isCustomTheme()){
                    textViewResIntro.setViewVisibility(PriceFormatter.hasValue(menu.menu_intro))
                }
                // Listeners are set again on every bind, so a recycled row reports the menu it
                // currently shows, not an earlier one.
                imageView.setSafeOnClickListener {
                    onImageClick(Unit)
                }
                binding.linearLayoutCell.setSafeOnClickListener {
                    onItemClick(menu)
                }
            }catch (e:Exception){
                ErrorLogger
            }
        }
    }
}
