package mars.nomad.com.l2_baseview.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.ErrorLogger;

/**
 * Center Zoom Layout Manager (Zoom Effect를 적용하는 LayoutManager)
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    public CenterZoomLayoutManager(Context context) {
        super(context);
    }

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterZoomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        applyCenterZoom();
    }

    public final void applyCenterZoom() {
        // 감소율 기준선 (Center)
        // 이 값에 의해서 실질적으로 가로 Width 만큼 Scale Down 효과가 들어가는 대상이 정해진다.
        float d1 = getWidth() / 2.0f;

        // d1 * 2 값만큼 Center에서 가로 영역으로 Offset 되어 있는 값은
        // Outer로 잘라내서 처리한다. (결국 Zoom 기준선이 Center 영역으로 한정됨)
        float d1d3 = d1 * 2f;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int rightEdge = child.getRight() + getRightDecorationWidth(child);
            final int leftEdge = child.getLeft() - getLeftDecorationWidth(child);
            final float startPoint = (rightEdge + leftEdge) / 2.0f;
            // 중앙 엣지에서 오브젝트의 StartPoint만큼 좌측으로 이동된 Offset을 구한다.
            float d3 = Math.abs(d1 - startPoint);

            // 기준선에서 제외되어야 하는 부분은 제거한다.
            d3 = Math.min(d1d3, d3);
            // 줄어들 Scale 값을 구한다
            float m = (0.1f * d3) / d1d3;

            // Scale 값을 감소시킨다
            float factor = 1.0f - m;

            child.setScaleY(factor);
            child.setScaleX(factor);
            ErrorLogger.Companion.d("[CENTERZOOM] d1 : " + d1d3 + ", pos : " + i + ", scale : " + factor);
        }
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            applyCenterZoom();
            return super.scrollHorizontallyBy(dx, recycler, state);
        } else {
            return 0;
        }
    }
}
