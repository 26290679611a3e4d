package mars.nomad.com.dowhatuser_lostfound.data.repository;

import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import mars.nomad.com.dowhatuser_lostfound.data.api.body.LostAndFoundItemBody;
import mars.nomad.com.dowhatuser_lostfound.data.api.body.RegisterLostItemBody;
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundCategory;
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundHotelList;
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundItem;

public abstract interface LostFoundRepository {
    public abstract Flow<List<LostAndFoundHotelList>> loadLostFoundHotelList(int page);

    public abstract Flow<List<LostAndFoundItem>> loadLostFoundItems(LostAndFoundItemBody param);

    /**
     * isMyItem claims the item with a memo; false hands it back to the hotel.
     */
    public abstract Flow<Unit> registerAsMyLostItem(boolean isMyItem, int lfSeq, int companySeq, String memo);

    /**
     * Registration takes its own body type, while the item list takes the item body type.
     */
    public abstract Flow<Unit> registerLostAndFound(RegisterLostItemBody param);

    public abstract Flow<List<LostAndFoundCategory>> getLostAndFoundCategoryList(int companySeq);
}
