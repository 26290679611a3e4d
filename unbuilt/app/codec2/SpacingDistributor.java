/*
 * Shifts the rects of a row's laid-out items in place to spread the row's free space among them.
 * The axis and direction depend on the mode given at construction. The free space comes from
 * AbstractLayoutHelper and is split evenly according to the row's item count.
 */
package app.codec2;

import android.graphics.Rect;

import java.util.Iterator;
import java.util.LinkedList;

import breaker.RowBreaker;
import criteria.FinishCriterion;
import layouter.LaidOutItem;
import layouter.RowLayouter;

public final class SpacingDistributor implements SpacingStrategy, FinishCriterion, RowBreaker,
        com.google.android.gms.internal.firebase_auth_api.e_2 {
    public final int mEdge;

    public SpacingDistributor(int edge) {
        this.mEdge = edge;
    }

    // Mode 0 spreads the free space vertically, 1 from start to end, any other mode from end to start.
    @Override
    public final void distribute(RowLayouter row, LinkedList<LaidOutItem> items) {
        switch (this.mEdge) {
            case 0:
                distributeVertically(row, items);
                break;
            case 1:
                distributeStartToEnd(row, items);
                break;
            default:
                distributeEndToStart(row, items);
                break;
        }
    }

    private void distributeEndToStart(RowLayouter row, LinkedList<LaidOutItem> items) {
        // The free space is split into rowSize + 1 equal gaps: 60 free over 2 items gives 20, so
        // the first rect moves left 20 and the second moves left 40.
        int freeHorizontal = AbstractLayoutHelper.getFreeHorizontal(row) / (row.rowSize + 1);
        int offset = freeHorizontal;
        Iterator<LaidOutItem> it = items.iterator();
        while (it.hasNext()) {
            Rect rect = it.next().viewRect;
            rect.left -= offset;
            rect.right -= offset;
            offset += freeHorizontal;
        }
    }

    private void distributeStartToEnd(RowLayouter row, LinkedList<LaidOutItem> items) {
        // A single item leaves nothing to spread, and this guard also keeps rowSize - 1 from being
        // zero.
        if (row.rowSize != 1) {
            int freeHorizontal = AbstractLayoutHelper.getFreeHorizontal(row) / (row.rowSize - 1);
            int offset = 0;
            Iterator<LaidOutItem> it = items.iterator();
            while (it.hasNext()) {
                Rect rect = it.next().viewRect;
                // An item already on the left border stays put, and every other item moves one gap
                // further than the last. With 60 free over 3 items the gap is 30, so the others
                // move right 30 and then 60.
                if (rect.left == row.leftBorder()) {
                    int shift = rect.left - row.leftBorder();
                    rect.left = row.leftBorder();
                    rect.right -= shift;
                } else {
                    offset += freeHorizontal;
                    rect.left += offset;
                    rect.right += offset;
                }
            }
        }
    }

    private void distributeVertically(RowLayouter row, LinkedList<LaidOutItem> items) {
        // A rowSize of 0 throws ArithmeticException here. With 40 free over 2 items the gap is 20.
        // An item on the top border keeps its top and grows 20 at the bottom. Any other item moves
        // down by the running offset and grows by one gap.
        int freeVertical = AbstractLayoutHelper.getFreeVertical(row) / row.rowSize;
        int offset = freeVertical;
        Iterator<LaidOutItem> it = items.iterator();
        while (it.hasNext()) {
            Rect rect = it.next().viewRect;
            if (rect.top == row.topBorder()) {
                int shift = rect.top - row.topBorder();
                rect.top = row.topBorder();
                rect.bottom = (rect.bottom - shift) + offset;
            } else {
                rect.top += offset;
                offset += freeVertical;
                rect.bottom += offset;
            }
        }
    }

    // Mode 3 checks against the left border, any other mode against the top border.
    @Override
    public final boolean fits(RowLayouter row) {
        switch (this.mEdge) {
            case 3:
                return row.viewLeft <= row.leftBorder();
            default:
                return row.viewTop <= row.topBorder();
        }
    }
}
