/*
 * Keeps the page counter for the juso address search and wraps each request in a LiveData that
 * emits one repository result. A new search resets the counter to 1; a "more" advances it at once,
 * before the request runs. The repository is fetched from Koin on first use.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import juso.JusoRepository
import mars.nomad.com.l11_juso.dataModel.SearchAddressParam
import org.koin.core.KoinComponent
import org.koin.core.inject
import result.ApiResult

/** Pages through the address search: a new search starts at page 1, "more" asks for the next page. */
class SearchAddressPresenter : KoinComponent {
    private val repository: JusoRepository by inject()
    var page = 0

    /** The result (ApiResult of SearchAddressList) of the search for [hint]. */
    fun findPostCodeWithTotal(hint: String, isResearch: Boolean): LiveData<Any> {
        // Example: starting from 0, a search asks for page 1, then two "more" calls ask for pages
        // 2 and 3.
        page = if (isResearch) 1 else page + 1
        val param = SearchAddressParam(page, hint)
        return liveData {
            // A failed "more" leaves the page where it was, so the next "more" asks for it again.
            emit(repository.searchAddress(param).also { if (!isResearch) page = if (it is ApiResult.Error) param.page - 1 else param.page })
        }
    }

    companion object {
        const val ROAD_DATA_KEY = "road"
        const val JIBUN_DATA_KEY = "jibun"
        var selectedPostCode = ""
    }
}
