/*
 * Describes one customer voucher record: its code, user and item types, target date and use state;
 * only use_date and reg_user_id may be null.
 */
package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable

data class Voucher (  val customer_voucher_seq: Int
                      ,val customer_seq: Int
                      ,val voucher_code: String
                      ,val user_type: String
                      ,val item_type: String
                      ,val target_date: String
                      ,val is_use: Int
                      ,val use_date: String?
                      ,val reg_user_id: String?
                      ,val reg_date: String ): Serializable
