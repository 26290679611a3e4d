/*
 * Pairs a tag's FrameLayout root with its TextView label. Its constructor builds it from existing
 * views, and getRoot() hands back the frame.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TagBinding implements ViewBinding {
    public final TextView label;
    public final FrameLayout root;

    public TagBinding(FrameLayout frameLayout, TextView textView) {
        this.root = frameLayout;
        this.label = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
