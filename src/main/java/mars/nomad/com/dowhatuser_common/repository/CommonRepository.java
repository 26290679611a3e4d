package mars.nomad.com.dowhatuser_common.repository;

/**
 * The members CommonRepositoryImpl gives; each returns a cold flow.
 */
public abstract interface CommonRepository {
    public abstract kotlinx.coroutines.flow.Flow logout();

    public abstract kotlinx.coroutines.flow.Flow isLoginUser();

    public abstract kotlinx.coroutines.flow.Flow addFavorite(String roomCd, String hotelCd, String custNum, String status);

    public abstract kotlinx.coroutines.flow.Flow cancelFravorite(String roomCd, String hotelCd, String custNum, String status);

    public abstract kotlinx.coroutines.flow.Flow loadMenuSetFromDb();

    public abstract kotlinx.coroutines.flow.Flow uploadProfilePicture(String menuCd, String postData);

    public abstract kotlinx.coroutines.flow.Flow uploadGlobalPicture(String sourceType, String path);

    public abstract kotlinx.coroutines.flow.Flow getUserInfoSimple();

    public abstract kotlinx.coroutines.flow.Flow getRoomInfoSimple();

    public abstract kotlinx.coroutines.flow.Flow getRoomPermissionDetail();
}
