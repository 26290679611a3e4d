/*
 * Maps integer gravity keys to horizontal aligners; the map is filled once in the constructor and
 * read by getStrategy.
 */
package app.codec2;

import android.util.SparseArray;

public final class HorizontalStrategies implements StrategyProvider {
    public final SparseArray<Aligner> strategies = new SparseArray<>();

    public HorizontalStrategies() {
        // Keys 17 and 1 share this one centring instance. It holds only a final mode, so sharing
        // it carries no state between keys.
        CenterHorizontalAligner centerHorizontalAligner = new CenterHorizontalAligner(0);
        this.strategies.put(17, centerHorizontalAligner);
        this.strategies.put(1, centerHorizontalAligner);
        this.strategies.put(3, new EdgeAligner(1));
        this.strategies.put(5, new CenterHorizontalAligner(1));
    }

    // Unknown gravities fall back to the entry for 1.
    @Override
    public final Aligner getStrategy(int gravity) {
        Aligner aligner = this.strategies.get(gravity);
        return aligner != null ? aligner : this.strategies.get(1);
    }
}
