/*
 * A NestedScrollView that scrolls only on drags more vertical than horizontal. For a move event
 * with history, it compares the current position with the oldest historical sample in the batch.
 * ACTION_DOWN and events without history go straight to normal handling.
 */
package mars.nomad.com.l2_baseview.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class VerticalOnlyNestedScrollView extends NestedScrollView {
    public VerticalOnlyNestedScrollView(Context context) {
        super(context);
    }

    public VerticalOnlyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalOnlyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN always passes through, so the scroll view still sees the start of each
        // gesture.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && ev.getHistorySize() > 0) {
            // Example: y moves 30 and x moves 10, so 30 > 10 and the event scrolls; with x at 40
            // instead, the event is not passed on.
            float deltaY = ev.getY() - ev.getHistoricalY(0);
            float deltaX = ev.getX() - ev.getHistoricalX(0);
            Log.d("VOnlyNestedScrollView", "onInterceptTouchEvent: " + deltaX + "--"+deltaY);
            // Only mostly vertical moves scroll; other moves are consumed without scrolling.
            if (Math.abs(deltaY) > Math.abs(deltaX)) {
                return super.onTouchEvent(ev);
            }
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

}
