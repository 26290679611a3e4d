/*
 * Implements Html.ImageGetter with asynchronous loading. getDrawable returns an empty
 * ImageDrawable at once and starts an AsyncTask that downloads the source URL and scales the image
 * to u_2.u minus an 80dp margin. The task then gives the result to that placeholder and
 * invalidates the view so it redraws.
 */
package com.torbezo.dowhatuser_home_root.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.text.Html
import android.util.TypedValue
import android.view.View
import app.internal.u_2
import logging.ErrorLogger
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient
import sc.ImageDrawable

class URLImageParser(private val view: View, private val context: Context) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable? {
        val urlDrawable = ImageDrawable()
        val asyncTask = ImageGetterAsyncTask(urlDrawable)

        asyncTask.execute(source)
        // the returned placeholder receives the loaded image in onPostExecute
        return urlDrawable
    }

    inner class ImageGetterAsyncTask(private val result: ImageDrawable) :
        AsyncTask<String, Void, Drawable?>() {

        /**
         * Runs off the main thread. Any failure in download or decoding returns null, including a
         * null from createFromStream that trips the !!.
         */
        override fun doInBackground(vararg params: String?): Drawable? {
            val source = params[0]
            return try {
                val inputStream = DefaultHttpClient().execute(HttpGet(source)).entity.content
                val d = Drawable.createFromStream(inputStream, "src")!!

                val width = d.intrinsicWidth.toDouble()
                val height = d.intrinsicHeight

                val margin =
                    try {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            80f,
                            context.resources.displayMetrics
                        ).toInt()
                    } catch (e: Exception) {
                        // If display metrics cannot be read, the margin is 0 and the image scales
                        // to the full u_2.u.
                        ErrorLogger.instance.logE(e.toString())
                        0
                    }

                // scale to the screen width minus the margin, keeping the aspect ratio
                val newWidth = u_2.u - margin
                // Because width is a Double, the division is floating-point. For example, a
                // 400x300 image with margin 160 and u_2.u 1080 gives newWidth 920 and newHeight
                // 300*920/400 = 690.
                val newHeight = height * newWidth / width

                d.setBounds(0, 0, newWidth.toInt(), newHeight.toInt())

                ErrorLogger.instance.logE(
                    "[ImageGetterAsyncTask] ${width}:${height}=${newWidth}:${newHeight}"
                )

                d
            } catch (e: Exception) {
                null
            }
        }

        /**
         * The parameter shadows the field, so this.result below refers to the placeholder returned
         * by getDrawable.
         */
        override fun onPostExecute(result: Drawable?) {
            // On a null result, the placeholder keeps its empty bounds and the view is not
            // invalidated.
            val drawable = result ?: return
            val width = drawable.bounds.width()
            val height = drawable.bounds.height()

            // Uses the scaled bounds set in doInBackground, not the drawable's intrinsic size.
            this.result.setBounds(0, 0, width, height)
            this.result.drawable = drawable
            view.invalidate()
        }
    }
}
