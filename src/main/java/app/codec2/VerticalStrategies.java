/*
 * Maps integer gravity keys to vertical aligners; the map is filled once in the constructor and
 * read by getStrategy.
 */
package app.codec2;

import android.util.SparseArray;

public final class VerticalStrategies implements StrategyProvider {
    public final SparseArray<Aligner> verticalStrategies = new SparseArray<>();

    public VerticalStrategies() {
        CenterVerticalAligner centerVerticalAligner = new CenterVerticalAligner(0);
        // Key 48 moves the rect up to min, key 80 moves it down to max, and keys 17 and 16 share
        // one centring instance.
        this.verticalStrategies.put(48, new CenterVerticalAligner(1));
        this.verticalStrategies.put(80, new EdgeAligner(0));
        this.verticalStrategies.put(17, centerVerticalAligner);
        this.verticalStrategies.put(16, centerVerticalAligner);
    }

    // Unknown gravities fall back to the entry for 16.
    @Override
    public final Aligner getStrategy(int gravity) {
        Aligner aligner = this.verticalStrategies.get(gravity);
        return aligner != null ? aligner : this.verticalStrategies.get(16);
    }
}
