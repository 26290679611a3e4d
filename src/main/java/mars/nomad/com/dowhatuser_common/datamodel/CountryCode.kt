package mars.nomad.com.dowhatuser_common.datamodel

/** One country of the assets' CountryCodes.json: its name, dial code and ISO code. */
data class CountryCode(val name: String? = "", val dial_code: String? = "", val code: String? = "")
