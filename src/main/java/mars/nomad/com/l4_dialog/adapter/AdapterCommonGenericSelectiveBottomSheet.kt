/*
 * Shows SelectiveItem rows as a single-choice bottom-sheet list, each row showing its menuName and
 * styled by whether it is selected. Tapping an unselected row marks every item with that menuName
 * as selected and clears the rest. It then redraws the whole list and passes the item to
 * selectionCallback. Tapping an already selected row does nothing. Binding runs in guarded stages,
 * and a failure in the first two logs and leaves the row unbound.
 */
package mars.nomad.com.l4_dialog.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setTypefaceFromResource

import databinding.SheetBinding
import listadapter.ImageListAdapter
import logging.ErrorLogger
import decoder.StringDecoder

import mars.nomad.com.l4_dialog.datamodel.SelectiveItem

class AdapterCommonGenericSelectiveBottomSheet(
        mContext: Context,
        data: List<SelectiveItem>,
        private val darkMode: Boolean = false,
        private val selectionCallback: (SelectiveItem) -> Unit
) : ImageListAdapter<SelectiveItem>(mContext, data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SheetBinding.inflate(LayoutInflater.from(parent.context), parent)
        return SelectiveViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as SelectiveViewHolder).binding
        // These are declared outside the try blocks so later stages can use values read in earlier
        // ones.
        val item: SelectiveItem
        val textViewMenu: TextView
        val cardView: CardView
        val isSelected: Boolean
        try {
            item = items[position]
            textViewMenu = binding.textViewMenu
            cardView = binding.cardView
        } catch (e: Exception) {
            ErrorLogger.logError()
            return
        }
        val context: Context
        try {
            textViewMenu.text = item.menuName
            isSelected = item.isSelected
            context = this.context
        } catch (e: Exception) {
            ErrorLogger.logError()
            return
        }
        try {
            // In dark mode only the text colour and font change with selection. Otherwise only the
            // card background changes.
            if (isSelected) {
                if (darkMode)
                    textViewMenu.apply {
                        setTextColor(ContextCompat.getColor(context, R.color.color602172))
                        setTypefaceFromResource(R.font.notosanskr_medium)
                    }
                else
                    cardView.setCardBackgroundColor(Color.parseColor(StringDecoder.decode("lOY4s9W+Gdl6Vtx9caFqOw==")))
            } else {
                if (darkMode)
                    textViewMenu.apply {
                        setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                        setTypefaceFromResource(R.font.notosanskr_regular)
                    }
                else
                    cardView.setCardBackgroundColor(Color.parseColor(StringDecoder.decode("iOvLZFDSWjTqiwch5OSIwQ==")))

            }
            textViewMenu.setSafeOnClickListener {
                // Reads item.isSelected at click time rather than the isSelected captured at bind
                // time, so a row selected since binding is not selected again.
                if (!item.isSelected) {
                    try {
                        // toMutableList copies the list but not its elements, so setting
                        // isSelected here changes the same SelectiveItem objects the adapter
                        // holds. Matching is by menuName, so items with duplicate names become
                        // selected together.
                        items.toMutableList().apply {
                            for (i in this) {
                                if (i.menuName == item.menuName) {
                                    i.isSelected = true
                                } else {
                                    if (i.isSelected)
                                        i.isSelected = false
                                }
                            }
                        }
                        // Every row is rebound so the previous selection loses its highlight.
                        notifyDataSetChanged()
                    } catch (e: Exception) {
                        ErrorLogger.logError()
                    }
                    // This runs even if the update above threw.
                    selectionCallback(item)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

    inner class SelectiveViewHolder(val binding: SheetBinding) : RecyclerView.ViewHolder(binding.root)
}
