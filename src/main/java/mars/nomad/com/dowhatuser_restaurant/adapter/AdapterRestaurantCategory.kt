/*
 * Lays out restaurant categories as clickable cells in a RecyclerView, and updates are diffed by
 * RestaurantCategoryDiffCallback. When the custom theme is off, onCreateViewHolder sizes each new
 * cell as a square. The size is set once per holder, so it carries over to every later bind of
 * that view. bind fills in the category name and thumbnail and sets the click callback for the
 * current item.
 */
package mars.nomad.com.dowhatuser_restaurant.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import diff.RestaurantCategoryDiffCallback
import logging.ErrorLogger
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_restaurant.databinding.AdapterRestaurantCategoryBinding
import app.internal.ScreenUtils
import app.internal.u_2

class AdapterRestaurantCategory(
    private val onClickItem: (RestaurantCategory2020) -> Unit = {}
) : ListAdapter<RestaurantCategory2020, AdapterRestaurantCategory.AdapterRestaurantCategoryViewHolder>(RestaurantCategoryDiffCallback())  {

    // Exceptions from getItem or bind are caught here and not rethrown, so a failing item leaves
    // its cell unbound.
    override fun onBindViewHolder(holder: AdapterRestaurantCategoryViewHolder, position: Int) {
        try{
            val item = getItem(position)
            holder.bind(item)
        }catch (e: Exception){
            ErrorLogger
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterRestaurantCategoryViewHolder {
        val binding = AdapterRestaurantCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        try{
            // Sizing runs only when a holder is created. Changing the theme later does not resize
            // cells that already exist.
            if (!DoWhatUserConstants.isCustomTheme()){
                // Square cell: half of the width left after a 32dp margin
                val context = binding.root.context
                val margin = try {
                    // This converts 32dp to pixels with the display density; at density 2.0 it
                    // yields 64px. If the conversion throws, the margin falls back to 0.
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context?.resources?.displayMetrics)
                }catch (e: Exception){
                    ErrorLogger
                    0f
                }
                // The margin is truncated to Int before the subtraction. For example, with u_2.u
                // at 1000 and a 64px margin, each side is (1000 - 64) / 2 = 468.
                val width = ((u_2.u - margin.toInt()) / 2).toInt()
                ScreenUtils.setViewSize(width, width, binding.root)
            }
        }catch (e: Exception){
            ErrorLogger
        }
        return AdapterRestaurantCategoryViewHolder(binding)
    }

    inner class AdapterRestaurantCategoryViewHolder(
        private val binding: AdapterRestaurantCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root){

        fun bind(item:RestaurantCategory2020){
            try{
                binding.textViewRestaurantType.text = item.category_name
                // Only the thumbnail path list is passed, without the custom key arguments that
                // the menu adapter supplies.
                UserImageLoader.loadTargetImage(
                    binding.imageViewRestaurantIcon,
                    item.thumb_path_list
                )
                // The listener is replaced on every bind, so a recycled cell passes its current
                // category to onClickItem.
                binding.linearLayoutCell.setSafeOnClickListener {
                    onClickItem(item)
                }
            }catch (e: Exception){
                ErrorLogger
            }
        }
    }
}
