/*
 * Declares the promotion data operations as kotlinx Flows: groups, popular items, banners,
 * details, search, wishes, likes, the alarm setting and address-level lists. Group, popular and
 * banner lists each come as a FromDb and a FromServer pair with the same element type. Paged calls
 * take an int page.
 */
package com.torbezo.dowhatuser_promotion_core.repository;

import com.torbezo.dowhatuser_promotion_core.api.response.MyWishHotelListResponse;
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionDetailResponse;
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionGroupDetailResponse;
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel;
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionGugun;
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionSido;
import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner;
import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup;
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

public interface PromotionRepository {
    Flow<List<PromotionGroup>> getPromotionGroupListFromDb();

    /**
     * Only the group list's server variant is paged; getPromotionPopularListFromServer and
     * getPromotionBannerListFromServer take no page.
     */
    Flow<List<PromotionGroup>> getPromotionGroupListFromServer(int page);

    Flow<List<PromotionItem>> getPromotionPopularListFromDb();

    Flow<List<PromotionItem>> getPromotionPopularListFromServer();

    Flow<List<PromotionBanner>> getPromotionBannerListFromDb();

    Flow<PromotionGroupDetailResponse> getPromotionGroupDetailFromServer(int groupSeq, int page);

    Flow<PromotionDetailResponse> loadPromotionDetailFromServer(int promotionSeq);

    /**
     * hotelSeqs is passed as a single String, not as an int like the other sequence parameters.
     */
    Flow<List<PromotionItem>> getPromotionSearchResult(int page, String hotelSeqs);

    /**
     * Calls returning Flow<Unit>, here and in the wish and like actions, yield no data; callers
     * learn only that the operation completed or failed.
     */
    Flow<Unit> changeAlarmOnOff(int onOff);

    Flow<Unit> processPromotionWish(int hotelSeq, boolean isWish, boolean isDeleteAll);

    Flow<List<PromotionBanner>> getPromotionBannerListFromServer();

    Flow<MyWishHotelListResponse> getMyHotelList();

    Flow<List<PromotionSimpleHotel>> searchPromotionHotelByName(int page, String query);

    Flow<List<PromotionItem>> getMyLikeList(int page);

    Flow<Unit> processPromotionLike(int promotionSeq, boolean isLike);

    Flow<List<PromotionSido>> getSidoList();

    Flow<List<PromotionGugun>> getGugunList();

    /**
     * Returns PromotionSimpleHotel items, not an address type like PromotionSido or
     * PromotionGugun.
     */
    Flow<List<PromotionSimpleHotel>> getDongListFromServer();

    /**
     * page selects one slice of the wish list.
     */
    Flow<List<PromotionItem>> getMyWishList(int page);
}
