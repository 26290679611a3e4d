/*
 * Moves a copy of a rect flush against one end of the min-to-max span while keeping its size. Mode
 * 0 takes the vertical path toward max, and any other mode takes the horizontal path toward min.
 * Only the vertical path checks that the rect starts inside the span.
 */
package app.codec2;

import android.graphics.Rect;

public final class EdgeAligner implements Aligner {
    public final int mEdge;

    public EdgeAligner(int edge) {
        this.mEdge = edge;
    }

    @Override
    public final Rect align(int min, int max, Rect rect) {
        if (this.mEdge == 0) {
            return alignVertically(min, max, rect);
        }
        return alignHorizontally(min, max, rect);
    }

    // Moves the rect down until its bottom reaches max.
    private Rect alignVertically(int min, int max, Rect rect) {
        Rect result;
        if (rect.top < min) {
            throw new IllegalArgumentException("top point of input rect can't be lower than minTop");
        }
        if (rect.bottom > max) {
            throw new IllegalArgumentException("bottom point of input rect can't be bigger than maxTop");
        }
        Rect copy = new Rect(rect);
        int bottom = copy.bottom;
        // A bottom already at max is kept as it is. Bottom 60 with max 100 shifts top and bottom
        // down by 40.
        if (bottom < max) {
            int shift = max - bottom;
            result = new Rect(copy.left, copy.top + shift, copy.right, max);
        } else {
            result = copy;
        }
        return result;
    }

    // Moves the rect left until its left edge reaches min.
    private Rect alignHorizontally(int min, int max, Rect rect) {
        Rect result;
        int left = rect.left;
        if (left > min) {
            // Here shift is negative: left 40 with min 10 gives -30, so right 90 becomes 60 and
            // the width stays 50.
            int shift = min - left;
            result = new Rect(min, rect.top, rect.right + shift, rect.bottom);
        } else {
            result = new Rect(rect);
        }
        return result;
    }
}
