/*
 * Shows lost-and-found entries, one per hotel, in a RecyclerView whose list is diffed by
 * LostAndFoundDiffCallback, so changes appear only when a new list is submitted. Each bind fills
 * in the hotel name, the stay period with its night count, and a total count whose digits are
 * coloured by formatHighlightedCount. The texts come from LanguageUtils templates in which the
 * "!@" marker is replaced by a value. A tap on the row calls onClickItem with the bound entry.
 */
package mars.nomad.com.dowhatuser_lostfound.ui.adapter

import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import app.ui.binding.AdapterLostFoundMainBinding
import text.validation.CouponFormatter
import logging.ErrorLogger
import lostfounddiff.LostAndFoundDiffCallback
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_lostfound.R
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundHotelList

class ListAdapterLostFoundMain(
    val onClickItem: (LostAndFoundHotelList) -> Unit = {}
) : ListAdapter<LostAndFoundHotelList, RecyclerView.ViewHolder>(LostAndFoundDiffCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listItem = LayoutInflater.from(parent.context).inflate(R.layout.adapter_lost_found_main, parent, false)
        return ListAdapterLostFoundMainViewHolder(AdapterLostFoundMainBinding.bind(listItem))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // getItem reads the list most recently submitted to the ListAdapter, and any failure
            // in the cast or the bind is caught here.
            getItem(position).let {
                (holder as ListAdapterLostFoundMainViewHolder).bind(it)
            }
        } catch (exception: Exception) {
            ErrorLogger.instance
        }
    }

    inner class ListAdapterLostFoundMainViewHolder(val binding: AdapterLostFoundMainBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LostAndFoundHotelList) {
            try {
                binding.textViewTitle.text = item.hotel_data?.hotel_name

                // When getPeriod() is empty the field shows " - ". Otherwise the night count
                // replaces "!@" in the suffix template, and the result is added in brackets after
                // the period.
                binding.textViewStay.text = item.getPeriod().takeIf { it.isNotEmpty() }?.let {
                    it + " (${LanguageUtils.getValue("myhotel_14_lost_and_found_01_list_07", "!@\ubc15").replace("!@", item.getNight())})"
                } ?: " - "

                // The count is passed through CouponFormatter.PriceFormatter before it replaces
                // "!@", and the whole sentence is then split so that only its digits are coloured.
                binding.textViewCount.text =
                    LanguageUtils.getValue("myhotel_14_lost_and_found_01_list_04", "\ucd1d!@\uac1c").replace("!@", CouponFormatter.PriceFormatter(item.lost_found_cnt))
                        .formatHighlightedCount()

                // The handler call has its own try block because it runs at tap time, long after
                // the outer try in bind has returned.
                binding.frameLayoutRoot.setSafeOnClickListener {
                    try {
                        onClickItem(item)
                    } catch (exception: Exception) {
                        ErrorLogger.instance
                    }
                }
            } catch (exception: Exception) {
                ErrorLogger.instance
            }
        }
    }

    // Puts every digit into a coloured span between the text before the first digit and the rest of the text.
    fun String.formatHighlightedCount(): Spanned {
        // Example: "Total 12 items" gives firstPart "Total ", numPart "12" and remainingPart "
        // items". "1 of 2" gives firstPart "", numPart "12" and remainingPart " of ", and "1,234"
        // gives numPart "1234" and remainingPart ",".
        var firstPart = ""
        var numPart = ""
        var remainingPart = ""

        var firstPartFinished = false
        for (char in this) {
            when {
                char.isDigit() -> {
                    if (!firstPartFinished) {
                        firstPartFinished = true
                    }
                    numPart += char
                }

                else -> if (firstPartFinished) {
                    remainingPart += char
                } else {
                    firstPart += char
                }
            }
        }

        // The brand checks run in order, purple first and then gold, and any other brand gets the
        // default colour.
        val highLightColor = when {
            DoWhatUserConstants.isPurpleBrand() -> "#602172"
            DoWhatUserConstants.isGoldBrand() -> "#a57432"
            else -> "#f05a4e"
        }
        // fromHtml turns the font tag into a colour span and returns a Spanned, which the TextView
        // shows with its styling.
        return Html.fromHtml(
            "$firstPart<font color=\"$highLightColor\">$numPart</font>$remainingPart",
            Html.FROM_HTML_MODE_LEGACY
        )
    }
}
