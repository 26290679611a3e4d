/*
 * Holds DEFAULT as 0 and constructs a SuppressionHelper once when the class initializes.
 */
package app.util;

public final class SuppressionConstants {
    public static final int DEFAULT = 0;

    static {
        new SuppressionHelper();
    }
}
