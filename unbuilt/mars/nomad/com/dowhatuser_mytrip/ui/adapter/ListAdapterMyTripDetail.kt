package mars.nomad.com.dowhatuser_mytrip.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import diff.MyTripDetailDiffCallback
import logging.ErrorLogger
import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripDetail
import mars.nomad.com.dowhatuser_mytrip.databinding.AdapterMyTripDetailBinding

/**
 * Rows are diffed with MyTripDetailDiffCallback, so lists must be handed in through submitList for
 * changes to show.
 */
class ListAdapterMyTripDetail(
    val onClickRestaurant: (Restaurant2020) -> Unit = {},
    val onClickTour: (Tour2020) -> Unit = {},
    val onClickDelete: (UserMyTripDetail) -> Unit = {}
) : ListAdapter<UserMyTripDetail, ListAdapterMyTripDetail.ListAdapterMyTripDetailViewHolder>(
    MyTripDetailDiffCallback()
) {
    override fun onBindViewHolder(holder: ListAdapterMyTripDetailViewHolder, position: Int) {
        try {
            getItem(position).let { holder.bind(it) }
        } catch (e: Exception) {
            ErrorLogger.instance.info("")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterMyTripDetailViewHolder {
        return ListAdapterMyTripDetailViewHolder(
            AdapterMyTripDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ListAdapterMyTripDetailViewHolder(val binding: AdapterMyTripDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(entity: UserMyTripDetail){
            val isRestaurant : Boolean
            try {
                // Any target_type other than "RESTAURANT" takes the tour branch for display, so an
                // unknown type is drawn from target_tour, but its click only fires for an exact
                // "TOUR".
                isRestaurant = entity.target_type == "RESTAURANT"
            } catch (e: Exception) {
                ErrorLogger.instance.info("")
                return
            }

            binding.imageViewBackground.apply {
                val filePathList = if(isRestaurant) entity.target_restaurant?.file_path_list else entity.target_tour?.file_path_list
                val company_seq = entity.company_seq.toString()
                try {
                    if (isRestaurant){
                        binding.textViewRestaurantName.text = entity.target_restaurant?.restaurant_name
                        this.transitionName = "REST_" + entity.target_restaurant?.restaurant_seq
                        UserImageLoader.loadTargetImage(this, filePathList, false, customCompanySeq = company_seq, customHotelSeq = entity.hotel_seq.toString())
                    } else {
                        binding.textViewRestaurantName.text = entity.target_tour?.tour_name
                        // With a null target the name becomes the text "null", so the transition
                        // name is "TOUR_null" and is not unique across such rows.
                        this.transitionName = "TOUR_" + entity.target_tour?.tour_seq
                        UserImageLoader.loadTargetImage(this, filePathList, false, customCompanySeq = company_seq, customHotelSeq = entity.hotel_seq.toString())
                    }
                } catch (e: Exception) {
                    ErrorLogger.instance.info("")
                    // Returning here skips the favorite state and both click listeners, so a
                    // recycled holder keeps the listeners bound for its previous item.
                    return
                }

                binding.imageViewFavorite.apply {
                    // Every row is shown as a favorite, because this list only holds saved trip
                    // items; tapping the icon removes the item instead of toggling it.
                    this.isSelected = true
                }
            }

            binding.linearLayoutCell.apply {
                this.setSafeOnClickListener {
                    try {
                        // The type is read again when tapped rather than reusing isRestaurant, and
                        // a null target makes the tap do nothing.
                        if (entity.target_type == "RESTAURANT"){
                            entity.target_restaurant?.let {
                                onClickRestaurant(it)
                            }
                        } else if (entity.target_type == "TOUR"){
                            entity.target_tour?.let {
                                onClickTour(it)
                            }
                        }
                    } catch (e: Exception) {
                        ErrorLogger.instance.info("")
                    }
                }
            }

            binding.imageViewFavorite.apply {
                this.setSafeOnClickListener {
                    onClickDelete(entity)
                }
            }
        }
    }
}
