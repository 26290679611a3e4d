/*
 * Places a copy of a rect vertically between min and max. Mode 0 centres it, and any other mode
 * moves it up until its top meets min. Both paths first require the rect to lie inside the span,
 * and throw IllegalArgumentException when top < min or bottom > max.
 */
package app.codec2;

import android.graphics.Rect;

public final class CenterVerticalAligner implements Aligner {
    public final int mEdge;

    public CenterVerticalAligner(int edge) {
        this.mEdge = edge;
    }

    @Override
    public final Rect align(int min, int max, Rect rect) {
        if (this.mEdge == 0) {
            return alignCenter(min, max, rect);
        }
        return alignBottom(min, max, rect);
    }

    private Rect alignBottom(int min, int max, Rect rect) {
        Rect result;
        if (rect.top < min) {
            throw new IllegalArgumentException("top point of input rect can't be lower than minTop");
        }
        if (rect.bottom > max) {
            throw new IllegalArgumentException("bottom point of input rect can't be bigger than maxTop");
        }
        Rect copy = new Rect(rect);
        int top = copy.top;
        // A top already at min is kept as it is. Top 30 with min 10 shifts both edges up by 20, so
        // bottom 70 becomes 50.
        if (top > min) {
            int shift = top - min;
            result = new Rect(copy.left, min, copy.right, copy.bottom - shift);
        } else {
            result = copy;
        }
        return result;
    }

    private Rect alignCenter(int min, int max, Rect rect) {
        if (rect.top < min) {
            throw new IllegalArgumentException("top point of input rect can't be lower than minTop");
        }
        if (rect.bottom > max) {
            throw new IllegalArgumentException("bottom point of input rect can't be bigger than maxTop");
        }
        Rect result = new Rect(rect);
        int top = (((max - min) - (result.bottom - result.top)) / 2) + min;
        result.top = top;
        result.bottom = max - (top - min);
        return result;
    }
}
