// Stand-in for PhotoView's OnPhotoTapListener (com.github.chrisbanes:PhotoView, served by no registry here).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** A tap on the photo; x and y are the tap's fractions (0..1) of the photo's width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
