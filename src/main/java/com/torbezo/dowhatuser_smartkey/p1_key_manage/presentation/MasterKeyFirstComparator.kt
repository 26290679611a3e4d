/*
 * Orders smart keys for sorting; comparing key2 before key1 inverts compareValues, so true
 * isMaster() values sort first.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import mars.nomad.com.a11_iot_core.entity.DbSmartKey

class MasterKeyFirstComparator : Comparator<DbSmartKey> {
    override fun compare(key1: DbSmartKey, key2: DbSmartKey): Int =
        compareValues(key2.isMaster(), key1.isMaster())
}
