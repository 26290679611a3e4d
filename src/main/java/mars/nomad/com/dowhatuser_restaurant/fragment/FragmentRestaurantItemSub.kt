/*
 * The page is a bare RecyclerView built in code. `onViewCreated` reads the category that
 * `getInstance` stored in the arguments and asks the view model's use case for that category's
 * restaurants, keyed by its seq as a string. Each emitted list installs a new adapter. Tapping a
 * name shows DFragmentRestaurantDetail as a child dialog.
 */
package mars.nomad.com.dowhatuser_restaurant.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import mars.nomad.com.dowhatuser_restaurant.DFragmentRestaurantDetail
import mars.nomad.com.dowhatuser_restaurant.presentation.RestaurantSubViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** One page of the restaurant pager (RestaurantCategoryPagerAdapter): the names of one category's restaurants, from the server; a tap opens the restaurant. */
class FragmentRestaurantItemSub : BaseFragment() {
    private val viewModel: RestaurantSubViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a category argument the page stays empty and nothing is requested.
        val category = arguments?.getSerializable("category") as RestaurantCategory2020? ?: return
        lifecycleScope.launch {
            // Collected in `lifecycleScope`, so collection ends when the fragment is destroyed;
            // upstream errors go to the handler from `flowErrorHandler()` instead of being thrown,
            // and every emission replaces the whole adapter.
            viewModel.useCaseGetRestaurantItemFromSv.execute(category.restaurant_category_seq.toString()).catch(flowErrorHandler()).collect {
                (view as RecyclerView).adapter = RestaurantNames(it) { restaurant ->
                    DFragmentRestaurantDetail(restaurant, {}).show(childFragmentManager, null)
                }
            }
        }
    }

    private class RestaurantNames(val items: List<Restaurant2020>, val onClick: (Restaurant2020) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        /**
         * Rows are plain TextViews made in code with no layout file, so the adapter has a single
         * view type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position].restaurant_name
            // The listener is set again on every bind because holders are reused; it reads
            // `items[position]` with the position passed to this bind.
            holder.itemView.setSafeOnClickListener { onClick(items[position]) }
        }
    }

    companion object {
        /**
         * Stores the category as Serializable under "category", the key `onViewCreated` reads
         * back.
         */
        fun getInstance(category: RestaurantCategory2020) = FragmentRestaurantItemSub().apply {
            arguments = Bundle().apply { putSerializable("category", category) }
        }
    }
}
