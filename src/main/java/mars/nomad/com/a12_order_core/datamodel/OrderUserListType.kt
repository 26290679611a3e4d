/*
 * Gives Gson the `List<OrderUserDetail>` type at runtime for parsing lists.
 */
package mars.nomad.com.a12_order_core.datamodel

import com.google.gson.reflect.TypeToken

class OrderUserListType : TypeToken<List<OrderUserDetail>>()
