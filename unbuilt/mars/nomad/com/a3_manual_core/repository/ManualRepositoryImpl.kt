package mars.nomad.com.a3_manual_core.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

class ManualRepositoryImpl(
    private val mApi:ApiServiceFactory,
    private val userNetworkController : UserNetworkController,
    private val myInfo: UserSession):ManualRepository
{
    // The block receives this flow's collector and runs on the IO dispatcher, so its network or
    // database work never runs on the collector's thread.
    override fun getManualDetail(target_hotel_seq: Int) = flow (
        manualDetailBlock(this,target_hotel_seq)
    ).flowOn(Dispatchers.IO)


    override fun getManualCategoryFromDb() = flow (
        manualCategoryFromDbBlock()
    ).flowOn(Dispatchers.IO)


    // Nothing is fetched or saved until the returned flow is collected; each collection runs the
    // block again.
    override fun saveManualCategoryFromSv() = flow(
        saveManualCategoryFromSvBlock(this)
    ).flowOn(Dispatchers.IO)


    override fun getManualItemFromDb(parentManualSeq: Int) = flow (
        manualItemFromDbBlock(parentManualSeq)
    ).flowOn(Dispatchers.IO)


    // Like the category save, this runs per collection and only for the given parent manual
    // sequence.
    override fun saveManualItemFromSv(parentManualSeq: Int) = flow (
        saveManualItemFromSvBlock(this,parentManualSeq)
    ).flowOn(Dispatchers.IO)

}
