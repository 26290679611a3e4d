/*
 * Holds a screen's tour list as a StateFlow and offers cold flows that refresh it or toggle a
 * favourite. loadTourItem first publishes database rows, then fetches from the server and
 * overwrites the list. selectFavorite adds or cancels a favourite according to is_mytrip and sets
 * the item's favoriteColor. Both flows run upstream on Dispatchers.IO and do nothing until
 * collected.
 */
package mars.nomad.com.dowhatuser_tour.presentation

import androidx.lifecycle.ViewModel

import ci.AddFavoriteUseCase
import ci.CancelFavoriteUseCase
import ih.GetTourDetailUseCase
import ih.GetTourItemFromDbUseCase
import ih.GetTourItemFromSvUseCase
import ih.LogTourItemUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.dowhatuser_common.info.UserSession

import navigation.INavigationLogin

class TourSubViewModel constructor
    (private val useCaseGetTourItemFromSv: GetTourItemFromSvUseCase,
     private val useCaseGetTourItemFromDb: GetTourItemFromDbUseCase,
     val useCaseGetTourDetail: GetTourDetailUseCase,
     val useCaseLogTourItem: LogTourItemUseCase,
     val myInfo: UserSession,
     val iNavigationLogin: INavigationLogin,
     private val useCaseAddFavorite: AddFavoriteUseCase,
     private val useCaseCancelFavorite: CancelFavoriteUseCase):ViewModel(){

    //여행정보 전체
    val _tourItems = MutableStateFlow<List<Tour2020>>(emptyList())
    //Adpater 입장에서는 읽기전용 -> StateFlow 필요, MutalbeStateFlow X
    val tourItems: StateFlow<List<Tour2020>> = _tourItems

    // The server is queried once per database emission: if the database flow emits twice, two
    // server fetches follow.
    fun loadTourItem(categorySeq:Int)= flow<Unit> {
        useCaseGetTourItemFromDb(categorySeq)
            .catch { throw it }
            .collect{
                // The local rows show at once; the server result replaces them below.
                _tourItems.value = it

                //즉, DB에서 로-딩하고, 서버에서 가지고 온다.
                useCaseGetTourItemFromSv(categorySeq)
                    .catch { throw it }
                    .collect {
                    _tourItems.value = it
                        // Unit comes only after server data lands, so collectors hear of server
                        // refreshes but not of the database load.
                        emit(Unit)
                    }
            }

    }.flowOn(Dispatchers.IO)

    fun selectFavorite(target: Tour2020, selectFavoriteBtnFilledColor: String?, selectFavoriteBtnUnFilledColor: String?)=
        flow<Unit> {
            //즐겨찾기 상태에 따라 추가/취소하고 버튼 색을 바꾼다.
            if (target.is_mytrip == 1) {
                useCaseCancelFavorite(target)
                // target is changed in place, so any holder of the same object sees the new color;
                // a null argument is stored as null.
                target.favoriteColor = selectFavoriteBtnUnFilledColor
            } else {
                useCaseAddFavorite(target)
                target.favoriteColor = selectFavoriteBtnFilledColor
            }
            emit(Unit)
        }.flowOn(Dispatchers.IO)






}
