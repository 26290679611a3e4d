package images

import android.content.Context
import android.widget.ImageView
import mars.nomad.com.dowhatuser_common.image.UserImageLoader

/** Shows the picture at this path (a local file or a server path) in the view. */
fun ImageView.showImage(context: Context, path: String?) = UserImageLoader.loadImage(this, path)
