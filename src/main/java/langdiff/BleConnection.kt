/*
 * Identity is code plus header, so the same country under two header groups gives two separate
 * rows; equals then decides rebinding.
 */
package langdiff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_common.datamodel.LangCode

/** Rows of the country-code list: the same row for the same country and header group. */
class BleConnection : DiffUtil.ItemCallback<LangCode>() {
    override fun areItemsTheSame(oldItem: LangCode, newItem: LangCode) = oldItem.code == newItem.code && oldItem.header == newItem.header

    override fun areContentsTheSame(oldItem: LangCode, newItem: LangCode) = oldItem == newItem
}
