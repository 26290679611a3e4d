/*
 * Binds a list of Tour2020 entries to card rows in a RecyclerView. The ListAdapter diffs submitted
 * lists with TourDiffCallback, onCreateViewHolder inflates a binding, and onBindViewHolder passes
 * the item at a position to the holder's bind. That bind shows the name, first thumbnail, like
 * state and ad card, and wires the two click callbacks. Depending on
 * DoWhatUserConstants.isDistanceLayout, it either adjusts card margins or shows the distance from
 * the fixed user coordinates. Failures are logged, and the row keeps whatever was set before the
 * error.
 */
package mars.nomad.com.dowhatuser_tour.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility

import geo.DistanceUtils

import diff.TourDiffCallback

import java.math.BigDecimal
import java.math.RoundingMode

import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants

import logging.ErrorLogger

import databinding.AdapterTourItemBinding

class AdapterTourItem(private val context: Context,
                      private val onClickItem: (Tour2020) -> Unit = {},
                      private val onClickLike: (Tour2020) -> Unit = {},
                      private val userLatitude: Double = 0.0,
                      private val userLongitude: Double = 0.0)
    : ListAdapter<Tour2020, AdapterTourItem.AdapterTourItemViewHolder>(TourDiffCallback()) {

    init {
        setHasStableIds(true)
    }

    // Converts dp to px, 0 on failure
    private fun dpToPx(dp: Float): Float =
        try {
            // Scales dp by the display density. For example, 4f at density 2.0 gives 8f, which
            // callers truncate with toInt.
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources?.displayMetrics)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            0f
        }

    inner class AdapterTourItemViewHolder(val binding: AdapterTourItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(tour: Tour2020) = binding.run {
            try {
                cardViewAd.setViewGroupVisibility(tour.ad_id.isNotBlankText())
                // Keys the transition name on tour_seq, e.g. TOUR_12. A null tour_seq yields
                // TOUR_null.
                imageViewTouristIcon.transitionName = "TOUR_${tour.tour_seq}"

                // The first row gets a 4dp top margin, the last row a 12dp bottom margin, and all
                // others 0. A single-item list takes the first branch, so its only row gets no
                // 12dp bottom margin.
                if (!DoWhatUserConstants.isDistanceLayout()) {
                    // Set adapter item space
                    cardViewRoot.layoutParams = (cardViewRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        if (bindingAdapterPosition == 0) { //첫번째
                            topMargin = dpToPx(4f).toInt()
                            bottomMargin = dpToPx(0f).toInt()
                        } else { //두번째 이상
                            topMargin = dpToPx(0f).toInt() //두번째 이상콘텐츠에 대하여 topMargin 0으로 설정
                            bottomMargin = if (bindingAdapterPosition == currentList.lastIndex) {
                                dpToPx(12f).toInt() //마지막인 경우 bottomMargin 12dp 설정
                            } else {
                                dpToPx(0f).toInt()
                            }
                        }
                    }
                }

                // Set name
                textViewTouristName.text = tour.tour_name

                // Image
                UserImageLoader.loadFirstImage(imageViewTouristIcon, tour.thumb_path_list)

                // Like
                imageViewMyTrip.isSelected = tour.is_mytrip == 1

                // Click event
                linearLayoutCell .setSafeOnClickListener { onClickItem(tour) }
                // Each bind replaces both listeners, so a recycled holder reports the tour now
                // bound to it.
                imageViewMyTrip .setSafeOnClickListener { onClickLike(tour) }

                if (DoWhatUserConstants.isDistanceLayout()) {
                    // Missing coordinates fall back to 0.0. A non-numeric string throws
                    // NumberFormatException, which the outer catch logs, leaving the distance text
                    // unchanged.
                    val result = DistanceUtils.calculateDistance(userLatitude.toFloat(), userLongitude.toFloat(),
                            (tour.tour_latitude ?: "0.0").toFloat(), (tour.tour_longitude ?: "0.0").toFloat())

                    // The quotient keeps the scale of BigDecimal(result). With result 1234.5
                    // (scale 1), 1.2345 rounds to 1.2 and is shown as "1.20km".
                    BigDecimal(result).divide(BigDecimal(1000), RoundingMode.HALF_EVEN).run {
                        val distance = String.format("%.2f", this) + "km"
                        textViewTouristDistance.text = distance
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
    }

    // Exceptions from getItem or bind are logged instead of rethrown, and the expression yields
    // Unit either way.
    override fun onBindViewHolder(holder: AdapterTourItemViewHolder, position: Int) =
        try {
            holder.bind(getItem(position))
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

    // Inflates with attachToRoot false, because RecyclerView attaches item views itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterTourItemViewHolder =
        AdapterTourItemViewHolder(AdapterTourItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    // A null tour_seq maps to id 0, so several such items would share one stable id.
    override fun getItemId(position: Int): Long = getItem(position).tour_seq?.toLong() ?: 0L
}
