/*
 * Lets a strategy rearrange the items laid out in a row.
 */
package app.codec2;

import java.util.LinkedList;

import layouter.LaidOutItem;
import layouter.RowLayouter;

public interface SpacingStrategy {
    void distribute(RowLayouter row, LinkedList<LaidOutItem> items);
}
