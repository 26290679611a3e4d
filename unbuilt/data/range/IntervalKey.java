/*
 * Value key built from a lower bound, an upper bound and an optional limit pattern. It compares
 * and hashes all three fields, treating nulls safely.
 */
package data.range;

import java.util.Objects;

import symbols.SymbolPattern;
import symbols.SymbolValue;

public final class IntervalKey {
    public final SymbolValue lower;
    public final SymbolValue upper;
    public final SymbolPattern limit;

    public IntervalKey(SymbolValue lower, SymbolValue upper, SymbolPattern limit) {
        this.lower = lower;
        this.upper = upper;
        this.limit = limit;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("[ ");
        sb.append(this.lower);
        sb.append(" , ");
        sb.append(this.upper);
        sb.append(" : ");
        // Prints the limit's int value, or "null" when there is none. For example, lower a, upper
        // b and limit value 5 print "[ a , b : 5 ]".
        Object obj = this.limit;
        if (obj == null) {
            obj = "null";
        } else {
            obj = Integer.valueOf(((SymbolPattern) obj).value);
        }
        sb.append(obj);
        sb.append(" ]");
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof IntervalKey)) {
            return false;
        }
        IntervalKey intervalKey = (IntervalKey) obj;
        // Objects.equals treats two nulls as equal, so keys with missing fields still compare.
        return Objects.equals(this.lower, intervalKey.lower) && Objects.equals(this.upper, intervalKey.upper) && Objects.equals(this.limit, intervalKey.limit);
    }

    public final int hashCode() {
        // XOR does not depend on order, so swapping lower and upper gives the same hash, even
        // though such keys are not equal.
        return Objects.hashCode(this.lower) ^ Objects.hashCode(this.upper) ^ Objects.hashCode(this.limit);
    }
}
