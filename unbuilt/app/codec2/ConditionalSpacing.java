/*
 * Wraps another SpacingStrategy and forwards distribute to it, optionally skipping rows whose
 * visible flag is false.
 */
package app.codec2;

import java.util.LinkedList;

import layouter.LaidOutItem;
import layouter.RowLayouter;

public final class ConditionalSpacing implements SpacingStrategy {
    public final SpacingStrategy delegate;
    public final boolean skipInvisible;

    public ConditionalSpacing(SpacingStrategy spacingStrategy, boolean skipInvisible) {
        this.delegate = spacingStrategy;
        this.skipInvisible = skipInvisible;
    }

    @Override
    public final void distribute(RowLayouter row, LinkedList<LaidOutItem> items) {
        // With skipInvisible false, every row is forwarded; with it true, only visible rows are.
        if (!this.skipInvisible || row.visible) {
            this.delegate.distribute(row, items);
        }
    }
}
