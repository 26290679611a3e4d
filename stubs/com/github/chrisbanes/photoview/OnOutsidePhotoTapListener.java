// Stand-in for PhotoView's OnOutsidePhotoTapListener (com.github.chrisbanes:PhotoView, served by no registry here).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    /** A tap on the view outside the photo it shows. */
    void onOutsidePhotoTap(ImageView imageView);
}
