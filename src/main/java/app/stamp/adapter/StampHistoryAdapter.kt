/*
 * Shows stamp history entries as a RecyclerView list, one row per StampLog. onCreateViewHolder
 * inflates the row layout and binds its three text views by hand. onBindViewHolder takes the entry
 * at the given position and passes it to bind, which writes a reason line, a formatted date and
 * the entry's message. Exceptions during binding are logged and not rethrown, so one bad entry
 * does not stop the list.
 */
package app.stamp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_stamp.R
import com.torbezo.mars.dowhatuser_stamp.data.entity.StampLog
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import compat.ContextColors
import text.validation.CouponFormatter
import androidx.viewbinding.ViewBindings
import kotlin.math.abs
import logging.ErrorLogger
import stampbinding.StampHistoryItemBinding
import app.stamp.diff.StampLogDiffCallback

/**
 * The context is used only to resolve the reason text's color. StampLogDiffCallback decides which
 * rows change when a new list is submitted.
 */
class StampHistoryAdapter(val context: Context) :
    ListAdapter<StampLog, RecyclerView.ViewHolder>(StampLogDiffCallback()) {

    inner class StampHistoryViewHolder(val binding: StampHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: StampLog) {
            try {
                // Only the exact value "SAVE" counts as saving. Any other value, including null,
                // takes the second color and the second sign text.
                val isSave = item.use_type == "SAVE"

                // Despite its name, this holds a color resource ID, not a string, and is resolved
                // in setTextColor below.
                val stampUseTypeStringRes = if (isSave)
                    com.torbezo.mars.nsdefaultprojectsettings.R.color.colorbfc5d2
                else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorf05a4e

                val stampUseSignText =
                    LanguageUtils.getLocalizedText(if (isSave) "myhotel_11_stamp_04" else "myhotel_11_stamp_05", null)

                // Any exception from parsing or formatting yields the fixed text "unknown date",
                // so a bad or null reg_date does not skip the rest of the row.
                val date = try {
                    val parsedDate = DateUtils.parseFormat.parse(item.reg_date ?: "")
                    DateUtils.displayFormat.format(parsedDate)
                } catch (e: Exception) {
                    "unknown date"
                }

                // The reason line is built as label, space, count, space, sign text. abs removes
                // any minus sign from the count, so a stamp_cnt of -3 is formatted as 3; a null
                // count becomes 0.
                binding.textViewReason.text =
                    StringBuilder().run {
                        append(LanguageUtils.getLocalizedText("myhotel_11_stamp_01", null))
                            .append(' ')
                            .append(CouponFormatter.PriceFormatter.formatPrice(abs(item.stamp_cnt ?: 0)))
                            .append(' ')
                            .append(stampUseSignText)
                    }.toString()
                binding.textViewReason.setTextColor(ContextColors.ColorResolver.getColor(context, stampUseTypeStringRes))

                binding.textViewDate.text = date

                binding.textViewHistoryText.text = item.message
            } catch (e: Exception) {
                // Fields set before the failure keep their new values, and the rest keep whatever
                // the holder showed before.
                ErrorLogger.e(e)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_stamp_history, parent, false)
        // missingId always holds the ID currently being looked up. That way, the single throw at
        // the end names the first view that was absent.
        var missingId = R.id.textViewDate
        val textViewDate = ViewBindings.findChildViewById(itemView, missingId) as TextView?
        if (textViewDate != null) {
            missingId = R.id.textViewHistoryText
            val textViewHistoryText = ViewBindings.findChildViewById(itemView, missingId) as TextView?
            if (textViewHistoryText != null) {
                missingId = R.id.textViewReason
                val textViewReason = ViewBindings.findChildViewById(itemView, missingId) as TextView?
                if (textViewReason != null) {
                    // The root must be a FrameLayout, or this cast throws ClassCastException.
                    val binding = StampHistoryItemBinding(
                        itemView as FrameLayout,
                        textViewDate,
                        textViewHistoryText,
                        textViewReason
                    )
                    return StampHistoryViewHolder(binding)
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds only because onCreateViewHolder always returns a StampHistoryViewHolder.
        val viewHolder = holder as StampHistoryViewHolder
        try {
            // Reads from the list most recently submitted to ListAdapter.
            val item = this.getItem(position)
            viewHolder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }
}
