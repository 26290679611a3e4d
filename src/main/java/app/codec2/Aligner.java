/*
 * Places a rect within a min-to-max span on one axis and returns the placed rect.
 */
package app.codec2;

import android.graphics.Rect;

public interface Aligner {
    Rect align(int min, int max, Rect rect);
}
