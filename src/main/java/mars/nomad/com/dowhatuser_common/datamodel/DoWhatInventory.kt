/*
 * Carries nullable inventory counts by state plus a total cost, each defaulting to zero, as one
 * Serializable value.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

data class DoWhatInventory(
        var total_count: Int? = 0,
        var storage_count: Int? = 0,
        var use_count: Int? = 0,
        var repair_count: Int? = 0,
        var waste_count: Int? = 0,
        var total_cost: Int? = 0



) : Serializable {
    /**
     * A field set explicitly to null prints as the word null here, despite the zero defaults.
     */
    override fun toString(): String {
        return "DoWhatInventory(total_count=$total_count, storage_count=$storage_count, use_count=$use_count, repair_count=$repair_count, " +
                "waste_count=$waste_count, total_cost=$total_cost)"
    }

}
