/*
 * Turns each item of a list into one bottom-sheet row. The onBind lambda produces an HTML string
 * that is rendered into the row's text view, the decorator lambda may then restyle that view, and
 * a click on the text passes the item to selectionCallback. The items come from ImageListAdapter.
 * If binding a row throws, the error is logged and the row is left as it was.
 */
package mars.nomad.com.l4_dialog.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import databinding.SheetBinding
import listadapter.ImageListAdapter
import logging.ErrorLogger

class AdapterCommonGenericBottomSheet<T : Any>(
        mContext: Context,
        data: List<T>,
        private val onBind: (T) -> String,
        private val selectionCallback: (T) -> Unit,
        private val mDecorator: (TextView, T) -> Unit = { _, _ -> }
) : ImageListAdapter<T>(mContext, data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SheetBinding.inflate(LayoutInflater.from(parent.context), parent)
        return BottomSheetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BottomSheetViewHolder).binding
        try {
            val item: T = items[position]
            val textViewMenu = binding.textViewMenu
            @Suppress("DEPRECATION")
            textViewMenu.text = Html.fromHtml(onBind(item), Html.FROM_HTML_MODE_COMPACT)
            // Runs after the text is set, so the decorator can override the styling or the text
            // itself. Its default does nothing.
            mDecorator(textViewMenu, item)
            textViewMenu.setSafeOnClickListener {
                selectionCallback(item)
            }
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

    class BottomSheetViewHolder(val binding: SheetBinding) : RecyclerView.ViewHolder(binding.root)
}
