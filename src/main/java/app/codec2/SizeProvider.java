/*
 * Declares one method that reports a size as an int; it fixes no unit.
 */
package app.codec2;

public interface SizeProvider {
    int getSize();
}
