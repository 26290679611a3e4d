/*
 * Holds the views of the benefit preview section. inflate() builds the layout under a LinearLayout
 * root, finds its list by id and wraps both for callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class PreviewBenefitBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView list;

    public PreviewBenefitBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.root = linearLayout;
        this.list = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }

    /** Inflates R.layout.preview_benefit: the section and its list. */
    public static PreviewBenefitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only lends layout params; attaching follows by hand.
        LinearLayout root = (LinearLayout) inflater.inflate(com.torbezo.dowhatuser_preview.R.layout.preview_benefit, parent, false);
        // There is no null check here, so attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return new PreviewBenefitBinding(root, root.findViewById(com.torbezo.dowhatuser_preview.R.id.recyclerView));
    }
}
