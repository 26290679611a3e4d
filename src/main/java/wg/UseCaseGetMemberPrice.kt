/*
 * Exposes the repository's servicePriceByMember as a suspend use case; doKind returns its
 * MemberPrice list unchanged.
 */
package wg

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.dowhatuser_common.db.MemberPrice
import mars.nomad.com.a2_home_core.repository.HomeRepository

/** The room-service prices of the guest's condo membership, kept in the local database. */
class UseCaseGetMemberPrice(val repository: HomeRepository) : BaseUseCase2<List<MemberPrice>>() {
    override suspend fun doKind() = repository.servicePriceByMember()
}
