/*
 * HttpResponse subclass holding a list of CustomType entries, with a toString that prints the
 * list.
 */
package mars.nomad.com.a1_init_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_common.entity.CustomType

class CustomTypeListResponse : HttpResponse() {
	/**
	 * Starts as an empty list and is typed non-null.
	 */
	var customTypeList: List<CustomType> = mutableListOf<CustomType>()

	override fun toString(): String {
		return "CustomTypeListResponse(customTypeList=$customTypeList)"
	}
}
