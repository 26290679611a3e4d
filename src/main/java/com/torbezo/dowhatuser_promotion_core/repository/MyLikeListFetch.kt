/*
 * Fetches one like-list page, passing the language and page straight to the api and wrapping the
 * reply with toResult.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import result.toResult

internal suspend fun PromotionRepositoryImpl.fetchMyLikeList(
    langCode: String,
    page: Int
) = api.getMyLikeList(langCode, page).toResult()
