/*
 * Shows LangCode entries as rows with a flag image, dial code, name and optional section header,
 * and passes the tapped entry to a callback. The adapter diffs submitted lists using BleConnection
 * as its item callback. Each bind turns the entry's code into a drawable name and looks that
 * drawable up by name at runtime. It colours the dial code by selection state and shows the header
 * depending on isFirstHeader. Any exception while binding is logged and swallowed, so the row
 * keeps its previous contents.
 */
package mars.nomad.com.a1_init.p2_join.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import langdiff.BleConnection
import logging.ErrorLogger
import logging.ErrorLogger.Companion.debugEnvLog
import mars.nomad.com.a1_init.R
import mars.nomad.com.a1_init.databinding.AdapterLangCodeBinding
import mars.nomad.com.dowhatuser_common.datamodel.LangCode
import java.util.Locale

/**
 * mActivity provides the resources and package name that the flag lookup needs when it resolves
 * drawables by name.
 */
class AdapterLangCode(private val mActivity: Activity, private val onClickItem: (LangCode) -> Unit = {}) : ListAdapter<LangCode, RecyclerView.ViewHolder>(BleConnection()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AdapterLangCodeViewHolder
        try {
            viewHolder.bind(getItem(position))
        } catch (e: Exception) {
            e.debugEnvLog()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AdapterLangCodeViewHolder(AdapterLangCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class AdapterLangCodeViewHolder(private val binding: AdapterLangCodeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LangCode) {
            try {
                with(binding) {
                    // The drawable name is built from the lowercased code, so an entry with code
                    // "KR" looks up a drawable named "kr".
                    var itemCode = item.code?.lowercase(Locale.getDefault())
                    ErrorLogger.log("[ListAdapterCountryCodeV2] code: $itemCode")
                    // "do" is a reserved word and cannot be used as a resource name
                    if (itemCode == "do") {
                        itemCode = "do_c"
                    }
                    // getIdentifier returns 0 when no drawable has that name, and
                    // setBackgroundResource(0) then removes the flag background.
                    this.imageViewflag.setBackgroundResource(mActivity.resources.getIdentifier(itemCode, "drawable", mActivity.packageName))
                    this.textViewValue.text = item.dial_code
                    this.textViewName.text = item.name
                    // A selected entry's dial code uses the primary colour and every other entry's
                    // uses gray.
                    this.textViewValue.setTextColor(ContextCompat.getColor(itemView.context, if (item.isSelected) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorGrayCC))
                    this.textViewHeader.text = item.header
                    // isFirstHeader controls the header's visibility, so header text is shown only
                    // for entries flagged as starting a section.
                    this.textViewHeader.setViewVisibility(item.isFirstHeader)
                    // The listener is reassigned on each bind because holders are recycled, so it
                    // always captures the entry currently shown.
                    this.cardViewRoot.setSafeOnClickListener { onClickItem.invoke(item) }
                }
            } catch (e: Exception) {
                e.debugEnvLog()
            }
        }
    }
}
