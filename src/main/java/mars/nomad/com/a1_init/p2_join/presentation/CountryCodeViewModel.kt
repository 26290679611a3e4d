/*
 * Reads a country list from a bundled JSON asset and turns it into a filtered, sorted and grouped
 * list for a picker screen. The caller passes the result of loadCountryCodes to prepareCountries,
 * which reads searchQuery and selectedDialCode, so those two fields should be set before each
 * call. The final list goes out through the countries state flow.
 */
package mars.nomad.com.a1_init.p2_join.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import mars.nomad.com.dowhatuser_common.datamodel.CountryCode
import mars.nomad.com.dowhatuser_common.datamodel.LangCode
import text.validation.CouponFormatter

class CountryCodeViewModel : ViewModel() {

    var searchQuery = ""
    var selectedDialCode = ""

    private val mutableCountries = MutableStateFlow<List<LangCode>>(mutableListOf())
    val countries = mutableCountries

    companion object {

        fun loadCountryCodes(context: Context): List<CountryCode> {
            try {
                val fileJsonString =
                    context.resources.assets.open(
                        "CountryCodes.json"
                    ).bufferedReader().use {
                        it.readLines()
                    }

                // The lines are joined back together with newlines so Gson parses the whole file
                // as one document.
                val jsonString = fileJsonString.map { it + "\n" }.joinToString("")

                val collectionType = object : TypeToken<List<CountryCode>>() {}.type
                val jsonArray: List<CountryCode> = Gson().fromJson(jsonString, collectionType)
                return jsonArray
            } catch (e: Exception) {

            }
            // Any failure, whether in opening or parsing the asset, gives an empty list.
            return emptyList()
        }
    }

    fun prepareCountries(originalList: List<CountryCode>) {
        try {
            // The header of each entry is the first letter of its name
            val countries = originalList.map {
                LangCode(
                    it.name,
                    it.dial_code,
                    it.code,
                    if ((it.name?.length ?: 0) > 0) it.name?.first()?.toString() else ""
                )

            } as MutableList<LangCode>

            countries
                .filter {
                    // When isSearchActive reports an active query, only entries whose code or name
                    // equals the query, ignoring case, are kept. Otherwise every entry passes.
                    !CouponFormatter.priceFormatter.isSearchActive(searchQuery) || it.code?.equals(
                        searchQuery,
                        ignoreCase = true
                    ) == true || it.name?.equals(searchQuery, ignoreCase = true) == true
                }.also {
                    countries.clear()
                    // Sorting by name places entries with a null name first.
                    countries.addAll(it.sortedBy { it.name })
                }

            val preferredMatches: MutableList<LangCode> = mutableListOf()
            if (!CouponFormatter.priceFormatter.isSearchActive(searchQuery)) {
                countries.filter {
                    (it.name.equals("South Korea")
                            || it.name.equals("Japan")
                            || it.name.equals("China")
                            || it.name.equals("United States"))
                }.map {
                    // These are copied so that setting the header to "Preferred" below leaves the
                    // alphabetical entries unchanged. Each preferred country then appears twice.
                    it.copy()
                }.let {
                    preferredMatches.addAll(it)
                }

            }

            preferredMatches.forEach {
                it.header = "Preferred"
                it.preferredOrder =
                    when (it.name) {
                        "South Korea" -> 0
                        "Japan" -> 1
                        "China" -> 2
                        else -> 3
                    }
            }

            // This gives the order South Korea, Japan, China, United States.
            preferredMatches.sortBy { it.preferredOrder }

            countries.addAll(0, preferredMatches)

            var prevHeader = ""
            countries.forEach {
                // Only the first item of each run of equal headers is flagged. For example,
                // "Preferred" followed by "A, A, B" flags the first Preferred item, the first A
                // and the B.
                if (prevHeader != it.header) {
                    prevHeader = it.header ?: ""
                    it.isFirstHeader = true
                }

                // An item is selected when its dial code matches selectedDialCode, so both the
                // preferred copy and the alphabetical entry can be selected.
                it.isSelected = it.dial_code == selectedDialCode
            }

            mutableCountries.value = countries

        } catch (e: Exception) {

        }
    }
}
