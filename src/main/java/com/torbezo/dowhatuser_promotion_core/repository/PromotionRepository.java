package com.torbezo.dowhatuser_promotion_core.repository;

import kotlinx.coroutines.flow.Flow;

/**
 * Methods taking promotionId act on one promotion; the rest return lists or aggregates.
 */
public interface PromotionRepository {
    Flow getCategories();

    Flow getPromotionBanners();

    Flow getPromotionEvents();

    Flow getPromotionNotices();

    Flow getPromotions();

    Flow getPromotionStatus(int promotionId);

    Flow getPromotionDetail(int promotionId);

    Flow requestPromotion(int promotionId, String message);

    Flow getPromotionOptions(int promotionId);

    Flow updatePromotionSettings(int promotionId, boolean enabled, boolean notify);

    Flow getPromotionHistory();

    Flow getPromotionSummary();

    Flow sendPromotionReview(int promotionId, String content);

    Flow getPromotionImages(int promotionId);

    Flow setPromotionFavorite(int promotionId, boolean favorite);

    Flow getFavoritePromotions();

    Flow getRecommendedPromotions();

    Flow cancelPromotion(int promotionId);

    /**
     * page and size select one slice of promotions.
     */
    Flow getPromotionPage(int page, int size);
}
