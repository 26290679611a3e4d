/*
 * Registers the promotion feature's ViewModels with Koin, so each one can be obtained through
 * Koin's viewModel lookup. Every constructor argument comes from get(), which resolves by the
 * parameter's type from the modules started with this one. A missing definition surfaces when that
 * ViewModel is first requested.
 */
package com.torbezo.dowhatuser_promotion.di

import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionHeartDialogViewModel
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionMainViewModel
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionSharedViewModel
import com.torbezo.dowhatuser_promotion.p1_group.presentation.PromotionGroupViewModel
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.presentation.PromotionItemViewModel
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.presentation.MyLikeViewModel
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.presentation.MyWishViewModel
import com.torbezo.dowhatuser_promotion.p4_promotion_search.presentation.PromotionSearchViewModel
import com.torbezo.dowhatuser_promotion.p5_promotion_search_result.presentation.PromotionSearchResultViewModel
import com.torbezo.dowhatuser_promotion.p6_promotion_search_with_query.presentation.PromotionSearchWithQueryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * This module takes effect only once it is passed to startKoin or loadKoinModules.
 */
val promotionModule = module {
    // Takes no constructor arguments, so it needs no other definitions.
    viewModel { PromotionSharedViewModel() }

    viewModel {
        // Each get() is resolved from its own parameter's type, so reordering parameters needs no
        // change here, but adding or removing one means changing the number of get() calls.
        PromotionMainViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { PromotionGroupViewModel(get()) }
    viewModel { PromotionItemViewModel(get()) }

    viewModel {
        PromotionHeartDialogViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        MyLikeViewModel(
            get(),
            get()
        )
    }

    viewModel {
        MyWishViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // 혜택 검색 관련 ViewModel
    viewModel {
        PromotionSearchViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        PromotionSearchResultViewModel(get())
    }

    viewModel {
        PromotionSearchWithQueryViewModel(get())
    }
}
