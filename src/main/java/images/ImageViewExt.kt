/*
 * Glide chooses the loader from the path and binds the request to the context's lifecycle, not the
 * view's.
 */
package images

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the picture at this path (a file on the device the guest picked, or a URL) in the view. */
fun ImageView.showImage(context: Context, path: String?) {
    Glide.with(context).load(path).into(this)
}
