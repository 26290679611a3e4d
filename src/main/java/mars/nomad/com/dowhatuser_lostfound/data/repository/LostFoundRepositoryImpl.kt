/*
 * Wraps the lost-and-found API calls as cold Kotlin flows. Each method builds a flow that, when
 * collected, runs one API request inside the shared network controller's waitAndRun and turns the
 * response into a result. The success branch emits a single value, either a list taken from the
 * response or Unit. The error branch rethrows the error, so the flow ends with that exception at
 * the collector. No state is kept between calls besides the injected api and controller.
 */
package mars.nomad.com.dowhatuser_lostfound.data.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import mars.nomad.com.dowhatuser_lostfound.data.api.LostFoundApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_lostfound.data.api.body.LostAndFoundItemBody
import mars.nomad.com.dowhatuser_lostfound.data.api.body.RegisterLostItemBody
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundCategory
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundHotelList
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundItem
import wrapper.ResponseWrapper

class LostFoundRepositoryImpl(
    private val api: LostFoundApi,
    private val networkController: UserNetworkController
) : LostFoundRepository {

    /**
     * The page number goes straight to getHotelList, and only the customerList field of the
     * payload is emitted. Nothing runs until the flow is collected, and each collection sends a
     * new request.
     */
    override fun loadLostFoundHotelList(page: Int): Flow<List<LostAndFoundHotelList>> = flow {
        val result = networkController.waitAndRun {

            ResponseUnwrapper.unwrap(api.getHotelList(page))
        }

        result.isSuccessSuspend {
            emit(it.customerList)
        }.isErrorSuspend {
            // Throwing inside the flow builder ends the flow, and the collector receives the error
            // through its catch operator or the exception from collect.
            throw it
        }

    }

    override fun loadLostFoundItems(param:LostAndFoundItemBody):Flow<List<LostAndFoundItem>>  = flow{
        val result = networkController.waitAndRun {
            // Maps the body's snake_case fields to the named API parameters. For example,
            // room_building_seq becomes buildingSeq. The language display name is read each time
            // the flow is collected.
            ResponseUnwrapper.unwrap(api.getItemList(
                companySeq = param.company_seq,
                hotelSeq = param.hotel_seq,
                buildingSeq = param.room_building_seq,
                floorSeq = param.room_floor_seq,
                roomSeq = param.room_seq,
                customerSeq = param.customer_seq,
                languageDisplayName = LanguageUtils.getLanguageDisplayName()
            )
            )
        }
        result.isSuccessSuspend {
            emit(it.lostFoundList)
        }.isErrorSuspend {
            throw it
        }
    }

    override fun registerAsMyLostItem(isMyItem:Boolean,lfSeq:Int,companySeq:Int,memo:String): Flow<Unit> = flow {

        val result = networkController.waitAndRun {

            // When isMyItem is true, the item is claimed through updateMyItem with the language
            // name and memo. When it is false, removeMyItem is called with only lfSeq and
            // companySeq, and memo is ignored.
            val response = if(isMyItem){
              api.updateMyItem(lfSeq,companySeq,LanguageUtils.getLanguageDisplayName(), memo)
            }else{
                api.removeMyItem(
                    lfSeq = lfSeq,
                    companySeq = companySeq
                )
            }

            // Both branches feed this same ResponseWrapper conversion instead of
            // ResponseUnwrapper.unwrap, so both must yield a response it accepts.
            ResponseWrapper(response).toApiResult()
        }

        result.isSuccessSuspend {
            emit(Unit)
        }.isErrorSuspend {
            throw it
        }

    }

    override fun registerLostAndFound(param:RegisterLostItemBody):Flow<Unit> = flow {
        val result = networkController.waitAndRun {
            // Every field of param is forwarded by name, including fileSeqs. The success payload
            // is discarded and only Unit is emitted.
            ResponseUnwrapper.unwrap(api.registerItem(
                companySeq = param.companySeq,
                hotelSeq = param.hotelSeq,
                buildingSeq = param.buildingSeq,
                floorSeq = param.floorSeq,
                roomSeq = param.roomSeq,
                customerSeq = param.customerSeq,
                memo = param.memo,
                lfCatSeq = param.lfCatSeq,
                fileSeqs = param.fileSeqs
            ))
        }
        result.isSuccessSuspend {
            emit(Unit)
        }.isErrorSuspend {
            throw it
        }
    }

    override fun getLostAndFoundCategoryList(companySeq: Int):Flow<List<LostAndFoundCategory>> = flow {
        val result = networkController.waitAndRun {
            // Asks for categories in the current display language and emits only catList.
            ResponseUnwrapper.unwrap(api.getCategoryList(companySeq,LanguageUtils.getLanguageDisplayName()))
        }

        result.isSuccessSuspend {
            emit(it.catList)
        }.isErrorSuspend {
            throw it
        }

    }
}
