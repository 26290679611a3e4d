/*
 * Shows ManualCategory2020 entries as rows with an icon and a name, and reports a tapped category
 * through onClickCategory. Rows are inflated plainly and filled in bind, with divider lines shown
 * only when the divider type is on. Stable ids come from each category's manual_category_seq. Bind
 * errors are logged through ErrorLogger, which can leave a row partly filled.
 */
package mars.nomad.com.dowhatuser_manual.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import mars.nomad.com.a3_manual_core.entity.ManualCategory2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_manual.databinding.AdapterManualCategoryBinding
import logging.ErrorLogger
import yg.ManualCategoryDiffCallback

class AdapterManualCategory(private val onClickCategory: (ManualCategory2020) -> Unit = {}): ListAdapter<ManualCategory2020, RecyclerView.ViewHolder>(ManualCategoryDiffCallback()) {

    // Stable ids let RecyclerView match rows across updates by getItemId, so manual_category_seq
    // must be unique within a submitted list.
    init { setHasStableIds(true) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AdapterManualCategoryViewHolder
        try {
            val item = getItem(position)
            viewHolder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.getInstance().e(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterManualCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdapterManualCategoryViewHolder(binding)
    }

    inner class AdapterManualCategoryViewHolder(private val binding: AdapterManualCategoryBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ManualCategory2020) {
            try {
                UserImageLoader.loadIconImage(binding.imageViewIcon, item.category_icon.orEmpty())

                // The divider is hidden only on the last row. When the divider type is off, its
                // visibility is left as the layout or an earlier bind set it.
                if (DoWhatUserConstants.isDividerLineType()) {
                    binding.viewLiner.setViewVisibility(bindingAdapterPosition != currentList.lastIndex)
                }

                binding.textViewName.text = item.category_name
                // The listener is set again on each bind, so a recycled row reports its current
                // category.
                binding.frameLayoutRoot.setSafeOnClickListener {
                    onClickCategory.invoke(item)
                }
            } catch (e: Exception) {
                ErrorLogger.getInstance().e(e)
            }
        }
    }

    // The id is the category's sequence number widened with toLong, so for example seq 7 gives id
    // 7.
    override fun getItemId(position: Int): Long {
        return getItem(position).manual_category_seq.toLong()
    }
}
