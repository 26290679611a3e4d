/*
 * Collects the fragment's category item list into a ConciergeListCollector, using key 0 when no
 * category seq exists.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

internal suspend fun collectConciergeList(sub: FragmentConciergeSub) {
    sub.conciergeViewModel.itemListsByCategory[sub.category?.concierge_category_seq ?: 0]?.collect(
        ConciergeListCollector(sub)
    )
}
