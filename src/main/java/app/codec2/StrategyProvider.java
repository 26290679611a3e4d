/*
 * Looks up the aligner to use for an integer gravity value.
 */
package app.codec2;

public interface StrategyProvider {
    Aligner getStrategy(int gravity);
}
