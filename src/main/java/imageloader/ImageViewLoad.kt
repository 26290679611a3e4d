package imageloader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the picture at [path] (a file on the device or a URL). */
fun ImageView.loadImage(context: Context, path: String) {
    Glide.with(context).load(path).into(this)
}
