package mars.nomad.com.a5_roomservice_core.repository;

import kotlinx.coroutines.flow.Flow;

import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody;
import mars.nomad.com.a5_roomservice_core.entity.ReviewParam;

public abstract interface RoomServiceRepository {
    public abstract kotlinx.coroutines.flow.Flow getRoomService(int roomServiceId);

    public abstract Flow getRoomServiceFlow(int roomServiceId);

    /**
     * page and pageSize choose a window of results. refresh and sortType are passed through to the
     * implementation unchanged.
     */
    public abstract kotlinx.coroutines.flow.Flow getRoomServiceList(int page, int pageSize, int categoryId, boolean refresh, int sortType);

    public abstract kotlinx.coroutines.flow.Flow getRoomServiceAll();

    public abstract kotlinx.coroutines.flow.Flow getRoomServiceCount();

    public abstract kotlinx.coroutines.flow.Flow getRoomServiceByOrder(int orderNum);

    public abstract kotlinx.coroutines.flow.Flow getRoomServiceByName(String name);

    public abstract kotlinx.coroutines.flow.Flow getRoomServiceLatest();

    public abstract kotlinx.coroutines.flow.Flow postRoomServiceReview(ReviewParam reviewParam);

    public abstract Flow postRoomServiceOrder(OrderRoomServiceBody body);
}
