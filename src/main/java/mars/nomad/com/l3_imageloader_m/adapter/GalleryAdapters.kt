/*
 * Two RecyclerView adapters for the gallery's two steps, each inflating its own row layout and
 * passing taps back through a constructor callback. Albums use ListAdapter with
 * ImageDirCacheDiffCallback, so updates are diffed. Pictures extend ImageListAdapter, whose
 * `items` GalleryObserver replaces before calling `notifyDataSetChanged`.
 */
package mars.nomad.com.l3_imageloader_m.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.gallery.diff.ImageDirCacheDiffCallback
import com.bumptech.glide.Glide
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import listadapter.ImageListAdapter
import mars.nomad.com.l3_imageloader_m.R
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import mars.nomad.com.l8_datamodel.db.ImageDirCache

/** Step 1's rows: one album (folder) each; a tap picks it. */
class ListAdapterCommonGalleryAlbum(private val onClick: (ImageDirCache) -> Unit) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ImageDirCacheDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_common_gallery_album, parent, false)) {}

    /**
     * Only forwards to ListAdapter, which diffs in the background and changes the items when the
     * diff finishes.
     */
    override fun submitList(list: List<Any>?) = super.submitList(list)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items are typed Any but must be ImageDirCache; anything else throws ClassCastException
        // here.
        val album = getItem(position) as ImageDirCache
        holder.itemView.findViewById<TextView>(R.id.textViewAlbumName).text = album.directoryName
        holder.itemView.setSafeOnClickListener { onClick(album) }
    }
}

/** Step 2's grid: one picture each, marked when selected; a tap toggles it. */
class AdapterCommonGalleryPictures2020(
    private val activity: Activity,
    data: List<CommonGalleryDataModel>,
    private val onClick: (CommonGalleryDataModel, Int) -> Unit
) : ImageListAdapter<CommonGalleryDataModel>(activity, data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_common_gallery_picture, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val picture = items[position]
        val imageView = holder.itemView.findViewById<ImageView>(R.id.imageViewPicture)
        // Set on every bind because holders are reused; otherwise a recycled cell would keep the
        // previous picture's mark.
        imageView.isSelected = picture.isSelected
        // `Glide.with(activity)` ties the load to the activity's lifecycle.
        Glide.with(activity).load(picture.fullPath).into(imageView)
        // The position is read at tap time, so it stays current after moves; it is
        // `RecyclerView.NO_POSITION` if the row was removed.
        holder.itemView.setSafeOnClickListener { onClick(picture, holder.bindingAdapterPosition) }
    }
}
