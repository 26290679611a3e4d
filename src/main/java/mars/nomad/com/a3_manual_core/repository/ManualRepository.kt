/*
 * Declares the hotel guide's Flows: categories, and the items under a parent manual seq, each read
 * from the cache or fetched from the server, plus one detail by target_hotel_seq. The category
 * fetch yields the raw ManualCategoryResponse, while the item fetch yields a Manual2020 list.
 */
package mars.nomad.com.a3_manual_core.repository

import kotlinx.coroutines.flow.Flow
import mars.nomad.com.a3_manual_core.api.ManualCategoryResponse
import mars.nomad.com.a3_manual_core.entity.Manual2020
import mars.nomad.com.a3_manual_core.entity.ManualCategory2020
import mars.nomad.com.a3_manual_core.entity.ManualDetail2020

/**
 * The hotel guide: categories and their items cached per language (FromDb) or fetched and saved
 * (FromSv), and one item's detail from the server.
 */
interface ManualRepository {
    fun getManualDetail(target_hotel_seq: Int): Flow<ManualDetail2020>
    fun getManualCategoryFromDb(): Flow<List<ManualCategory2020>>
    fun saveManualCategoryFromSv(): Flow<ManualCategoryResponse>
    fun getManualItemFromDb(parentManualSeq: Int): Flow<List<Manual2020>>
    fun saveManualItemFromSv(parentManualSeq: Int): Flow<List<Manual2020>>
}
