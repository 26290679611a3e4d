/*
 * Shows LordaRix items as numbered rows with a title and a rating bar, letting ListAdapter diff
 * updates through HotelScoreDiffCallback. Each bound row gets a LordaRixRatingListener that writes
 * the user's rating changes back into that row's item. Binding errors are logged, not thrown.
 */
package hotel.score

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.a14_evaluate_core.entity.LordaRix
import databinding.HotelScoreItemBinding
import diff.HotelScoreDiffCallback
import logging.ErrorLogger

class LordaRixAdapter : ListAdapter<LordaRix, LordaRixAdapter.LordaRixViewHolder>(HotelScoreDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LordaRixViewHolder {
        return LordaRixViewHolder(HotelScoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: LordaRixViewHolder, position: Int) {
        try {
            holder.bind(getItem(position))
        }catch (e: Exception){
            ErrorLogger.logException(e)
        }
    }

    inner class LordaRixViewHolder(private val binding: HotelScoreItemBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: LordaRix) {
            try {
                binding.apply {
                    // bindingAdapterPosition is zero-based, so the first row reads "Q1.".
                    textViewSeq.text = "Q${bindingAdapterPosition+1}."
                    textViewTitle.text = item.evaluate_name
                    // Set before the new listener, so a recycled row's old listener sees this
                    // change with byUser false and leaves its previous item alone.
                    rtbProductRating.rating = item.score
                    rtbProductRating.onRatingBarChangeListener = LordaRixRatingListener(item)
                }
            }catch (e: Exception){
                ErrorLogger.logException(e)
            }
        }
    }

}
