package mars.nomad.com.dowhatuser_restaurant.fragment

import kotlinx.coroutines.flow.FlowCollector

import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020

// Hands every emitted category list to the fragment's adapter, if it exists.
class CategoryListCollector(private val category: FragmentRestaurantCategory)
    : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast is unchecked, so a list of any other element type only fails later, inside the
        // adapter.
        @Suppress("UNCHECKED_CAST")
        val list = value as List<RestaurantCategory2020>
        // Emissions that arrive before the adapter is set are dropped.
        category.adapter?.submitList(list)
    }
}
