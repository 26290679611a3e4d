/*
 * Emits a green card response's cards after updating their selection state.
 */
package mars.nomad.com.a4_concierge_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a4_concierge_core.api.UserGreenCardResponse
import mars.nomad.com.a4_concierge_core.entity.GreenCard2020

internal suspend fun FlowCollector<List<GreenCard2020>>.emitGreenCards(resp: UserGreenCardResponse) {
    for (greenCard in resp.greencardList) {
        // 서버의 선택 여부를 화면 선택 상태로 옮긴다
        greenCard.isSelected = greenCard.isSelect()
    }
    // Emits the response's own list object, so collectors see the flags set in place above.
    emit(resp.greencardList)
}
