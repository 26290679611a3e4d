/*
 * Holds one department row as a LitePal model, so instances can be saved and queried through
 * DataSupport and, being Serializable, passed whole between components.
 */
package mars.nomad.com.dowhatuser_common.db

import org.litepal.crud.DataSupport
import java.io.Serializable

data class FrontDepartment2020(
    var department_seq: Int,
    var company_seq: Int,
    var hotel_seq: Int,
    var parent_seq: Int,
    var department_category_seq: Int,
    var department_name: String?,
    var family_tree: String?,
    var department_depth: Int,
    var department_contact: String?,
    var department_in_charge: String?,
    var department_status: Int,
    var reg_date: String?
) : DataSupport(), Serializable
