package com.torbezo.dowhatuser_preview_core.repository;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method returns a Flow, so no request runs until it is collected.
 */
public interface PreviewRepository {
    Flow getBanners();

    Flow getCategories();

    Flow getPreviewItems();

    Flow getRecentPreviews();
}
