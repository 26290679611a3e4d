package mars.nomad.com.dowhatuser_more.data;

import kotlinx.coroutines.flow.Flow;

/**
 * Each call returns a Flow; nothing is fetched until it is collected.
 */
public interface MoreDataSource {
    Flow fetchMoreMenus();
    Flow fetchMoreItem(int menuID);
    Flow searchMore(String keyword);
}
