package mars.nomad.com.dowhatuser_lostfound.data.repository;

import mars.nomad.com.dowhatuser_lostfound.data.api.body.LostAndFoundItemBody;
import mars.nomad.com.dowhatuser_lostfound.data.api.body.RegisterLostItemBody;

public abstract interface LostFoundRepository {
    public abstract kotlinx.coroutines.flow.b_2 deleteLostItem(int itemId);

    public abstract kotlinx.coroutines.flow.b_2 getLostItem(int itemId);

    /**
     * ascending sets the sort direction and keyword filters the items. page and pageSize choose
     * the window.
     */
    public abstract kotlinx.coroutines.flow.b_2 getLostItemList(int page, int pageSize, boolean ascending, String keyword);

    public abstract kotlinx.coroutines.flow.b_2 registerLostItem(RegisterLostItemBody registerLostItemBody);

    /**
     * Updates take the item body type, while registration takes a separate register body type.
     */
    public abstract kotlinx.coroutines.flow.b_2 updateLostItem(LostAndFoundItemBody lostAndFoundItemBody);
}
