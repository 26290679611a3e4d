/*
 * Shows notices in a RecyclerView list, each row either as an image or as a title with decoded and
 * cleaned HTML text. ListAdapter diffs submitted lists with NoticeDiffCallback, and
 * onCreateViewHolder inflates one layout for every row. The view holder's bind picks the mode and
 * wires the row click to one of the two constructor callbacks, which both default to no-ops.
 * Errors while binding are logged, not thrown.
 */
package com.torbezo.dowhatuser_home_root.adapter

import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import databinding.AdapterNoticeUserBinding
import diff.NoticeDiffCallback
import java.net.URLDecoder
import app.internal.u_2
import logging.ErrorLogger
import mars.nomad.com.a2_home_core.db.DbNotice2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import textpattern.TextPatterns

class ListAdapterMainNotice(
    val openNoticeDetail : (DbNotice2020) -> Unit = {},
    val openNoticeWeb    : (DbNotice2020) -> Unit = {}
) : ListAdapter<DbNotice2020, ListAdapterMainNotice.ListAdapterMainNoticeViewHolder>(NoticeDiffCallback()) {
    // Any exception from getItem or bind is logged so one bad notice never crashes the list.
    override fun onBindViewHolder(holder: ListAdapterMainNoticeViewHolder, position: Int) {
        try {
            val item = getItem(position)
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.printException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterMainNoticeViewHolder {
        val binding = AdapterNoticeUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListAdapterMainNoticeViewHolder(binding)
    }

    inner class ListAdapterMainNoticeViewHolder(val binding: AdapterNoticeUserBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DbNotice2020) {
            try {
                // Image mode needs a non-blank Android image path and the app not set to text-only
                // notices; otherwise the row falls back to the text layout.
                if (isNotBlankText(item.file_path_android) && !DoWhatUserConstants.isTextNoticeOnly()) {
                    showView(binding.imageViewBackground)
                    hideViewGroup(binding.linearLayoutText)
                    val width   = u_2.u
                    // 32dp converted to pixels for this device; if the conversion throws, the
                    // padding is 0 and the height is based on the whole width value.
                    val padding = try {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            32f,
                            itemView.context?.resources?.displayMetrics
                        )
                    } catch (e: Exception) {
                        ErrorLogger.printException(e)
                        0f
                    }.toInt()

                    // image height is 1.2 times the available width
                    val height = ((width - padding)*1.2).toInt()
                    // The computed height is written back through layoutParams so the view is laid
                    // out again; for example width 1080 and padding 96 px (32dp at density 3) give
                    // (1080 - 96) * 1.2 = 1180.8, truncated to 1180.
                    try {
                        val climg = binding.imageViewBackground.layoutParams
                        climg.height = height
                        binding.imageViewBackground.layoutParams = climg
                    } catch (e: Exception) {
                        ErrorLogger.printException(e)
                    }

                    UserImageLoader.loadImage(
                        view = binding.imageViewBackground,
                        path = item.file_path_android
                    )
                } else {
                    hideView(binding.imageViewBackground)
                    showViewGroup(binding.linearLayoutText)
                    binding.textViewTitle.text = item.title

                    var contents = item.contents
                    try {
                        // URLDecoder also turns '+' into spaces and throws on malformed percent
                        // escapes.
                        contents = URLDecoder.decode(contents, "UTF-8")
                    } catch (e: Exception) {
                        // keep the raw contents when they can't be decoded
                    }
                    // The string template turns a null contents into the text "null", which is why
                    // the visibility check below also hides a description equal to "null".
                    var finalText = "$contents"
                    // Every match of the REMOVABLE pattern is deleted before the text is parsed as
                    // HTML.
                    val matcher = TextPatterns.REMOVABLE.matcher(finalText)
                    while (matcher.find()) {
                        finalText = matcher.replaceAll("")
                    }

                    ErrorLogger.log("[NOTICE] $finalText")

                    var desc: CharSequence = ""
                    try {
                        // Compact mode separates block elements with single line breaks, and
                        // trimStart drops leading whitespace such as a break left by an opening
                        // block tag.
                        desc = Html.fromHtml(finalText, Html.FROM_HTML_MODE_COMPACT).trimStart()
                    } catch (e: Exception) {
                        // leave the description empty when the html can't be parsed
                    }
                    binding.textViewDesc.text = desc.toString()

                    setViewVisibility(
                        binding.textViewDesc,
                        isNotBlankText(binding.textViewDesc.text.toString()) && binding.textViewDesc.text.toString() != "null"
                    )
                }

                // HTML notices always open the detail callback; other notices open the detail when
                // they have no URL and the web callback when they do.
                binding.frameLayoutRoot.setSafeOnClickListener {
                    try {
                        if( item.contents_type == "HTML" ) {
                            openNoticeDetail(item)
                        }
                        else if( item.url.isNullOrEmpty() ) {
                            //게시판이면서 url이 없을 경우
                            openNoticeDetail(item)
                        }
                        else {
                            openNoticeWeb(item)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.printException(e)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.printException(e)
            }
        }
    }
}
