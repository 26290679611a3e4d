/*
 * Fetches the concierge items for the fragment's current category and sends errors to the
 * fragment's handler. When category is null, nothing is requested.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun loadData(sub: FragmentConciergeSub) {
    sub.category?.let { category ->
        sub.conciergeViewModel.getConciergeItemList(category.concierge_category_seq)
            .catch(sub.flowErrorHandler())
            .collect()
    }
}
