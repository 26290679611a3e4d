/*
 * Groups a FrameLayout and a RecyclerView supplied by the caller into a ViewBinding, and getRoot
 * hands back the frame layout as the view to attach.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for a framelayout and recyclerview. */
public final class FrameRecyclerBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public final RecyclerView recyclerView;

    /**
     * Both references are stored exactly as passed in, with no null check.
     */
    public FrameRecyclerBinding(final FrameLayout rootLayout,
            final RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
