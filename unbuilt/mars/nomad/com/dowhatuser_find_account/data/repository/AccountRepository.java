/*
 * Declares account lookup, reset and verification calls, each returning a Flow with no element
 * type; each lookup takes a different set of identifying fields.
 */
package mars.nomad.com.dowhatuser_find_account.data.repository;

public abstract interface AccountRepository {
    public abstract kotlinx.coroutines.flow.Flow findAccount(String name, String phone, String email);

    public abstract kotlinx.coroutines.flow.Flow findAccountById(String id, String phone);

    public abstract kotlinx.coroutines.flow.Flow findAccountByPhone(String phone);

    public abstract kotlinx.coroutines.flow.Flow resetAccount(String id, String password);

    public abstract kotlinx.coroutines.flow.Flow verifyAccount(String id, String phone, String code, boolean resend);
}
