package mars.nomad.com.dowhatuser_common.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.d_2;

import logging.ErrorLogger;

/**
 * Glide request listener for Drawable loads. f runs on success and c runs on failure.
 */
public final class ImageLoadListener implements d_2<Drawable> {
    @Override // com.bumptech.glide.request.d_2
    public final void f(Object obj) {
        Drawable drawable = (Drawable) obj;
        ErrorLogger.instance.getClass();
    }

    @Override // com.bumptech.glide.request.d_2
    public final void c(GlideException glideException) {
        // The exception may be null when Glide gives no cause.
        if (glideException != null) {
            ErrorLogger.instance.getClass();
        }
        ErrorLogger.instance.getClass();
    }
}
