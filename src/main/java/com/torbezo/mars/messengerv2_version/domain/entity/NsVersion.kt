/*
 * Holds one version record in nullable, mutable fields; it is Serializable for Java serialization,
 * and toString lists every field by name.
 */
package com.torbezo.mars.messengerv2_version.domain.entity

import java.io.Serializable

data class NsVersion(
    var is_require: Int?,
    var msg: String?,
    var reg_date: String?,
    var version_name: String?,
    var version_seq: Int?,
    var version_type: String?
): Serializable{
    override fun toString(): String {
        return "NsVersion(is_require=$is_require, msg=$msg, reg_date=$reg_date, version_name=$version_name, version_seq=$version_seq, version_type=$version_type)"
    }
}
