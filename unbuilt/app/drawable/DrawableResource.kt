/*
 * Adapts a Drawable to Glide's Resource and Initializable contracts. get returns a fresh copy
 * built from the drawable's constant state when possible. initialize prepares the bitmap that will
 * be drawn first.
 */
package app.drawable

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import animated.AnimatedDrawable
import com.bumptech.glide.load.engine.Initializable
import com.bumptech.glide.load.engine.Resource

abstract class DrawableResource<T : Drawable>(val drawable: T) : Resource<T>, Initializable {
    /**
     * If constantState is null or newDrawable is not a T, the wrapped instance itself is returned,
     * so callers then share it.
     */
    final override fun get(): T {
        @Suppress("UNCHECKED_CAST")
        return drawable.constantState?.newDrawable() as? T ?: drawable
    }
    override fun initialize() {
        // Only BitmapDrawable and AnimatedDrawable are prepared; any other drawable is left as is.
        when (drawable) {
            is BitmapDrawable -> {
                drawable.bitmap.prepareToDraw()
            }
            is AnimatedDrawable -> {
                // For an animated drawable, only the first frame's bitmap is prepared.
                drawable.state.frameLoader.firstFrame.prepareToDraw()
            }
            else -> {
            }
        }
    }
}
