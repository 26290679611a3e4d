package mars.nomad.com.a5_roomservice_core.repository;

import kotlinx.coroutines.flow.y_2;

import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody;
import mars.nomad.com.a5_roomservice_core.entity.ReviewParam;

public abstract interface RoomServiceRepository {
    public abstract kotlinx.coroutines.flow.b_2 getRoomService(int roomServiceId);

    public abstract y_2 getRoomServiceFlow(int roomServiceId);

    /**
     * page and pageSize choose a window of results. refresh and sortType are passed through to the
     * implementation unchanged.
     */
    public abstract kotlinx.coroutines.flow.b_2 getRoomServiceList(int page, int pageSize, int categoryId, boolean refresh, int sortType);

    public abstract kotlinx.coroutines.flow.b_2 getRoomServiceAll();

    public abstract kotlinx.coroutines.flow.b_2 getRoomServiceCount();

    public abstract kotlinx.coroutines.flow.b_2 getRoomServiceByOrder(int orderNum);

    public abstract kotlinx.coroutines.flow.b_2 getRoomServiceByName(String name);

    public abstract kotlinx.coroutines.flow.b_2 getRoomServiceLatest();

    public abstract kotlinx.coroutines.flow.b_2 postRoomServiceReview(ReviewParam reviewParam);

    public abstract y_2 postRoomServiceOrder(OrderRoomServiceBody body);
}
