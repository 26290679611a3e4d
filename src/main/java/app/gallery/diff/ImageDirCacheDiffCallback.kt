/*
 * Diff rules for directory cache entries typed as Any, so both arguments are cast and anything
 * that is not an ImageDirCache throws ClassCastException.
 */
package app.gallery.diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.l8_datamodel.db.ImageDirCache

class ImageDirCacheDiffCallback : DiffUtil.ItemCallback<Any>(){
    /**
     * Identity uses full equals, while content uses only directoryPath.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ImageDirCache) == (newItem as ImageDirCache)
    }
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ImageDirCache).directoryPath == (newItem as ImageDirCache).directoryPath
    }
}
