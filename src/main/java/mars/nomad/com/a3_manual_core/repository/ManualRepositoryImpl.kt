/*
 * Implements ManualRepository by wrapping each operation in a cold flow whose body hands off to a
 * helper. The three collect helpers receive the network controller, API factory and session, while
 * the two emitCached helpers receive at most the parent seq. Every flow is moved onto
 * Dispatchers.IO with flowOn. Nothing runs until a flow is collected, and each new collection runs
 * its helper again from the start.
 */
package mars.nomad.com.a3_manual_core.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.a3_manual_core.api.ManualCategoryResponse
import mars.nomad.com.a3_manual_core.entity.Manual2020
import mars.nomad.com.a3_manual_core.entity.ManualCategory2020
import mars.nomad.com.a3_manual_core.entity.ManualDetail2020
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

class ManualRepositoryImpl(
    private val mApi:ApiServiceFactory,
    private val userNetworkController : UserNetworkController,
    private val myInfo: UserSession):ManualRepository
{
    // The part runs on the IO dispatcher, so its network or database work never runs on the
    // collector's thread.
    override fun getManualDetail(target_hotel_seq: Int) = flow<ManualDetail2020> {
        collectManualDetail(userNetworkController, mApi, myInfo, target_hotel_seq)
    }.flowOn(Dispatchers.IO)


    override fun getManualCategoryFromDb() = flow<List<ManualCategory2020>> {
        emitCachedManualCategories()
    }.flowOn(Dispatchers.IO)


    // Unlike the item save below, this flow's element type is the raw ManualCategoryResponse
    // rather than a list of entities.
    override fun saveManualCategoryFromSv() = flow<ManualCategoryResponse> {
        collectSaveManualCategory(userNetworkController, mApi, myInfo)
    }.flowOn(Dispatchers.IO)


    override fun getManualItemFromDb(parentManualSeq: Int) = flow<List<Manual2020>> {
        emitCachedManualItems(parentManualSeq)
    }.flowOn(Dispatchers.IO)


    // Takes the same parentManualSeq as getManualItemFromDb and emits the same List<Manual2020>
    // type, but its helper also gets the three network dependencies.
    override fun saveManualItemFromSv(parentManualSeq: Int) = flow<List<Manual2020>> {
        collectSaveManualItem(userNetworkController, mApi, myInfo, parentManualSeq)
    }.flowOn(Dispatchers.IO)

}
