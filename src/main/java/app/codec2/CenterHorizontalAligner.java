/*
 * Places a copy of a rect horizontally between min and max, leaving top and bottom as they were.
 * Mode 0 centres it, and any other mode shifts it right until its right edge meets max.
 */
package app.codec2;

import android.graphics.Rect;

public final class CenterHorizontalAligner implements Aligner {
    public final int mEdge;

    public CenterHorizontalAligner(int edge) {
        this.mEdge = edge;
    }

    @Override
    public final Rect align(int min, int max, Rect rect) {
        if (this.mEdge == 0) {
            return alignCenter(min, max, rect);
        }
        return alignRight(min, max, rect);
    }

    private Rect alignCenter(int min, int max, Rect rect) {
        Rect result = new Rect(rect);
        // The insets on both sides come out equal: min 0, max 100 and width 30 give left 35 and
        // right 65.
        int left = (((max - min) - (result.right - result.left)) / 2) + min;
        result.left = left;
        result.right = max - (left - min);
        return result;
    }

    private Rect alignRight(int min, int max, Rect rect) {
        Rect result;
        Rect copy = new Rect(rect);
        int right = copy.right;
        if (right < max) {
            int shift = max - right;
            result = new Rect(copy.left + shift, copy.top, max, copy.bottom);
        } else {
            result = copy;
        }
        return result;
    }
}
