/*
 * Holds four easing names in a static array, and every instance's toString returns the fixed name
 * "identity".
 */
package app.easing;

public final class EasingName {
    static {
        new EasingName();
    }

    public EasingName() {}
    public static final String[] NAMES = {"standard", "accelerate", "decelerate", "linear"};
    public final String name = "identity";

    @Override
    public final String toString() {
        return this.name;
    }
}
