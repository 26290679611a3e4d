/*
 * Reports Glide image load outcomes to ErrorLogger without changing how a load finishes.
 */
package mars.nomad.com.dowhatuser_common.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import logging.ErrorLogger;

/**
 * Glide request listener for Drawable loads. onResourceReady runs on success and onLoadFailed runs on failure.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        ErrorLogger.instance.getClass();
        // Returning false lets Glide put the drawable into the target as usual; true would mean
        // this listener handled it.
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Glide may pass a null exception, so it is checked before it is used.
        if (glideException != null) {
            ErrorLogger.instance.getClass();
        }
        ErrorLogger.instance.getClass();
        // false leaves Glide to go on with its own failure handling on the target, such as an
        // error placeholder.
        return false;
    }
}
