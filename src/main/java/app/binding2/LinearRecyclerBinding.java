package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a linear layout holding a recycler view.
 */
public final class LinearRecyclerBinding implements ViewBinding {
    /** the linear rootLayout. */
    public final LinearLayout rootLayout;

    /** the recycler view. */
    public final RecyclerView recyclerView;

    /** @param rootLayout to set. */
    public LinearRecyclerBinding(final LinearLayout rootLayout,
            final RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * The linear layout is the root view; the recycler view is reachable only through its own
     * field. Neither argument is checked for null.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
