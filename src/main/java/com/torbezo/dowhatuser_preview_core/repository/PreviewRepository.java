/*
 * Declares the preview data source as four Flow-returning queries: hotel and benefit lists, each
 * offered both plain and through a FromDb variant.
 */
package com.torbezo.dowhatuser_preview_core.repository;

import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit;
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewHotel;
import java.util.List;
import kotlinx.coroutines.flow.Flow;

public interface PreviewRepository {
    Flow<List<DbPreviewHotel>> getPreviewHotelList();

    Flow<List<DbPreviewBenefit>> getPreviewBenefitList();

    Flow<List<DbPreviewHotel>> getPreviewHotelListFromDb();

    Flow<List<DbPreviewBenefit>> getPreviewBenefitListFromDb();
}
