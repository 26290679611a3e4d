/*
 * Adapter for one picker column, where every row is a TextView built in code. Selection lives in
 * each PickerObject's isSelected flag: setSelectedPosition rewrites the flags, and
 * onBindViewHolder reads them to choose bold colorBlack or normal color95 text.
 */
package pj

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mars.nomad.com.l2_baseview.R
import mars.nomad.com.l2_baseview.picker.datamodel.PickerObject

/** Rows of one picker list: each item's value in a row [width] wide; the selected one stands out. */
class ImageListAdapter(
    private val context: Context,
    val items: List<PickerObject>,
    private val width: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun setSelectedPosition(position: Int) {
        // Clears every other flag, so at most one item is selected. A position outside the list
        // leaves none selected.
        items.forEachIndexed { index, item -> item.isSelected = index == position }
        // Rebinds every row, because both the old and the new selected rows change how they look.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val height = context.resources.getDimensionPixelSize(R.dimen.picker_item_height)
        val textView = TextView(context).apply {
            // Width comes from the constructor and height from R.dimen.picker_item_height, so
            // every row is the same size.
            layoutParams = ViewGroup.LayoutParams(width, height)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        // An anonymous holder is enough, since onBindViewHolder reaches the text through itemView.
        return object : RecyclerView.ViewHolder(textView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).apply {
            text = item.value
            setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
            setTextColor(ContextCompat.getColor(context, if (item.isSelected) R.color.colorBlack else R.color.color95))
        }
    }
}
