/*
 * Holds an index, its own copy of a list of items, and a flag that the constructor always sets to
 * false. Equality and hashing look at the items and the flag.
 */
package data.range;

import java.util.ArrayList;

public final class ItemGroup {
    public final ArrayList items;
    public final int index;
    public final boolean flag;

    public ItemGroup(int i, ArrayList arrayList) {
        // Copies the argument, so later changes to the caller's list do not show up here.
        this.items = new ArrayList(arrayList);
        this.index = i;
        this.flag = false;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ItemGroup)) {
            return false;
        }
        ItemGroup itemGroup = (ItemGroup) obj;
        // index is not compared, so two groups with equal items at different indexes are equal.
        return this.items.equals(itemGroup.items) && this.flag == itemGroup.flag;
    }

    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.flag).hashCode();
    }

    public final String toString() {
        return "{ " + this.items + " }";
    }
}
