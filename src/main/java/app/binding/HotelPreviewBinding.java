/*
 * Holds the views of the hotel preview section. inflate() builds the layout, looks up its list by
 * id and wraps the root and the list, so callers reach both without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HotelPreviewBinding implements ViewBinding {
    public final RecyclerView list;
    public final FrameLayout root;

    public HotelPreviewBinding(FrameLayout frameLayout, RecyclerView recyclerView) {
        this.root = frameLayout;
        this.list = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }

    /** Inflates R.layout.hotel_preview: the section and its list. */
    public static HotelPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the parent supply layout params while the view stays
        // unattached; attaching is then done by hand.
        FrameLayout root = (FrameLayout) inflater.inflate(com.torbezo.dowhatuser_preview.R.layout.hotel_preview, parent, false);
        // A null parent skips attaching even when attaching is requested.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new HotelPreviewBinding(root, root.findViewById(com.torbezo.dowhatuser_preview.R.id.recyclerView));
    }
}
