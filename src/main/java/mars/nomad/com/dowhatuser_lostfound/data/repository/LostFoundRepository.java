package mars.nomad.com.dowhatuser_lostfound.data.repository;

import mars.nomad.com.dowhatuser_lostfound.data.api.body.LostAndFoundItemBody;
import mars.nomad.com.dowhatuser_lostfound.data.api.body.RegisterLostItemBody;

public abstract interface LostFoundRepository {
    public abstract kotlinx.coroutines.flow.Flow deleteLostItem(int itemId);

    public abstract kotlinx.coroutines.flow.Flow getLostItem(int itemId);

    /**
     * ascending sets the sort direction and keyword filters the items. page and pageSize choose
     * the window.
     */
    public abstract kotlinx.coroutines.flow.Flow getLostItemList(int page, int pageSize, boolean ascending, String keyword);

    public abstract kotlinx.coroutines.flow.Flow registerLostItem(RegisterLostItemBody registerLostItemBody);

    /**
     * Updates take the item body type, while registration takes a separate register body type.
     */
    public abstract kotlinx.coroutines.flow.Flow updateLostItem(LostAndFoundItemBody lostAndFoundItemBody);
}
