package com.torbezo.dowhatuser_promotion_core.repository

/** 찜 목록 에러 처리. */
internal suspend fun handleWishListError(e: Exception): Nothing = throw e
