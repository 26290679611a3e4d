/*
 * Declares the room-service data source as kotlinx Flow streams. Categories and their items each
 * come in a local database variant and a server variant, so callers choose the source. Options,
 * reviews and orders are declared only against the server or with no source in their names.
 */
package mars.nomad.com.a5_roomservice_core.repository;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import mars.nomad.com.a12_order_core.datamodel.OptionWrapper;
import mars.nomad.com.a5_roomservice_core.api.ReviewListResponse;
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody;
import mars.nomad.com.a5_roomservice_core.entity.ReviewParam;
import mars.nomad.com.a5_roomservice_core.entity.RoomService;
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory;
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate;
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue;

public abstract interface RoomServiceRepository {
    public abstract Flow<List<RoomServiceCategory>> getRoomServiceCategoryFromDb();

    public abstract Flow<List<RoomServiceCategory>> getRoomServiceCategoryFromServer();

    /**
     * categorySeq picks the category whose items are listed, and the Db and Server variants take
     * the same key.
     */
    public abstract Flow<List<RoomService>> getRoomServiceFromDb(int categorySeq);

    public abstract Flow<List<RoomService>> getRoomServiceFromServer(int categorySeq);

    public abstract Flow<List<OptionWrapper>> getRoomServiceOptionFromServer(int roomServiceSeq);

    /**
     * The filters orderType and imgOnly are ints rather than booleans, while isMyReview is a
     * boolean, and page selects which page of results is wanted.
     */
    public abstract Flow<ReviewListResponse> loadReviewList(int roomserviceSeq, int orderType, int imgOnly, boolean isMyReview, int page);

    public abstract Flow<List<RoomServiceReviewCandidate>> loadCanReviewList();

    /**
     * Writing and deleting emit kotlin.Unit and carry no data back; a review is deleted by its seq
     * given as a String, whereas the other seqs here are ints.
     */
    public abstract Flow<kotlin.Unit> writeRoomServiceReview(ReviewParam reviewParam);

    public abstract Flow<kotlin.Unit> deleteRoomServiceReview(String orderReviewSeq);

    /**
     * Placing an order emits a list of OrderQueue entries rather than Unit.
     */
    public abstract Flow<List<OrderQueue>> orderRoomService(OrderRoomServiceBody body);
}
