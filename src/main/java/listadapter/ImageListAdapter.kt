/*
 * Holds the list and answers the count; assigning items does not notify the RecyclerView, so the
 * caller must call a notify method afterwards.
 */
package listadapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** Base of the list adapters that show [items], one row each; subclasses create and bind the rows. */
abstract class ImageListAdapter<T>(val context: Context, data: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<T> = data

    override fun getItemCount(): Int = items.size
}
