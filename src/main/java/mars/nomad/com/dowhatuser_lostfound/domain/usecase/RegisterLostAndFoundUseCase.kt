/*
 * Passes a lost-item report to the repository.
 */
package mars.nomad.com.dowhatuser_lostfound.domain.usecase

import mars.nomad.com.dowhatuser_lostfound.data.api.body.RegisterLostItemBody
import mars.nomad.com.dowhatuser_lostfound.data.repository.LostFoundRepository

/** Reports an item the guest lost, with its category, details and photos. */
class RegisterLostAndFoundUseCase(val repository: LostFoundRepository) {
    /**
     * The report body goes through unchanged, and the repository's result comes back as it is.
     */
    fun registerLostFound(body: RegisterLostItemBody) = repository.registerLostAndFound(body)
}
