/*
 * Shows lost-and-found entries in a RecyclerView, one card per item, with an image pager, a row of
 * position dots, owner status and claim buttons. The adapter inflates a binding for each holder.
 * On bind, the holder fills the text fields, builds one dot ImageView per comma-separated file
 * path and hands those paths to AdapterLostFoundItemImage for the ViewPager2. The holder's
 * imageViews list is shared between bind and the page-change callback, which recolours the dots
 * and updates the "n / total" counter. Clicks are passed out through the constructor lambdas, and
 * errors in binding and in handlers are logged through ErrorLogger rather than thrown.
 */
package mars.nomad.com.dowhatuser_lostfound.ui.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.nsdefaultprojectsettings.click.addStrikeThrough
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import databinding.AdapterLostFoundItemBinding
import decoder.StringDecoder
import diff.LostAndFoundItemDiffCallback
import text.validation.CouponFormatter
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.R as CommonR
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundItem

/**
 * mHotelName is shown as the title on every card. onClickItem is handed to the image adapter,
 * while onClickMine and onClickNotMine receive the bound item. All callbacks default to no-ops,
 * and submitted lists are diffed by LostAndFoundItemDiffCallback.
 */
class ListAdapterLostFoundItem(
    val mHotelName: String,
    val onClickItem: (String) -> Unit = {},
    val onClickMine: (LostAndFoundItem) -> Unit = {},
    val onClickNotMine: (LostAndFoundItem) -> Unit = {}
): ListAdapter<LostAndFoundItem, ListAdapterLostFoundItem.ListAdapterLostFoundItemViewHolder>(LostAndFoundItemDiffCallback()) {

    companion object {
        /**
         * Index of the page selected when a card is first bound; its dot gets the highlighted
         * drawable.
         */
        private const val INITIAL_INDEX = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterLostFoundItemViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = AdapterLostFoundItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListAdapterLostFoundItemViewHolder(binding)
    }
    override fun onBindViewHolder(holder: ListAdapterLostFoundItemViewHolder, position: Int) {
        // Any failure in getItem or bind is caught and logged here instead of propagating out of
        // onBindViewHolder.
        try {
            val item = getItem(position)
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.printError(e)
        }
    }

    inner class ListAdapterLostFoundItemViewHolder(private val binding: AdapterLostFoundItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Dot views for the item currently bound, in file-path order; index i matches pager page
         * i, which the page-change callback relies on.
         */
        private val imageViews = arrayListOf<ImageView>()

        @SuppressLint("SetTextI18n")
        fun bind(item: LostAndFoundItem) {
            val root = itemView
            val vw = binding

            try {
                val textViewPhoneNumber = vw.textViewCallFront;
                val linearLayoutDot = vw.linearLayoutDot

                // The strike-through is applied on every bind, whatever the flag below says.
                textViewPhoneNumber.addStrikeThrough()
                val isCallFrontDisabled = DoWhatUserConstants.isCallFrontDisabled()
                // When front-desk calling is disabled, visibility is left as the layout set it;
                // otherwise the link shows only if the item has a contact number.
                if(!isCallFrontDisabled) {
                    textViewPhoneNumber.setViewVisibility(item.in_charge_tel.isNotBlankText())
                }

                vw.textViewTitle.text = mHotelName
                vw.textViewRegDate.text = item.reg_date
                // A blank or missing category falls back to the literal label.
                vw.textViewCategory.text = if(item.category_name.isNotBlankText()) item.category_name else "No Category"
                vw.textViewDesc.text = item.memo

                vw.cardViewDesc.setViewGroupVisibility(item.memo.isNotBlankText())

                // Holders are recycled, so dots from a previously bound item must be removed
                // before new ones are added.
                imageViews.clear()
                linearLayoutDot.removeAllViews()

                val filePathList = item.file_path_list
                // A null path list hides the whole image area; no pager adapter or counter is set
                // in that case.
                if(filePathList == null) {
                    vw.frameLayoutImage.hideViewGroup()
                } else {
                    // Splitting "a.jpg,b.jpg" gives two names, hence two dots and two pages; an
                    // empty string still yields one entry.
                    val fileNames: List<String> = filePathList.split(",")
                    val newImageViews = ArrayList(fileNames.mapIndexed { index, _ ->

                        ImageView(root.context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // 8dp gap between dots; falls back to 0 if the display metrics are unavailable
                                leftMargin = if (index == 0) 0 else (try {
                                    // Converts 8dp to pixels; at density 2.0 this gives 16f,
                                    // truncated to 16 px. The first dot gets no left margin.
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, root.context?.resources?.displayMetrics)
                                } catch (e: Exception) {
                                    ErrorLogger.printError(e)
                                    0f
                                }).toInt()
                            }
                            // The tag carries the file name, and the list passed to the pager is
                            // read back from these tags.
                            tag = fileNames[index]
                            // Only the first dot starts highlighted, matching the pager's initial
                            // page.
                            setImageResource(if(index == INITIAL_INDEX) CommonR.drawable.round_dw_popup else CommonR.drawable.round_dot_popup_)
                        }

                    })

                    this.imageViews.addAll(newImageViews)

                    newImageViews.forEach {
                        linearLayoutDot.addView(it)
                    }
                    vw.frameLayoutImage.showViewGroup()



                    // The pager gets a fresh adapter on each bind, built from the same ordered
                    // file names as the dots.
                    vw.viewPagerImage.adapter = AdapterLostFoundItemImage(root.context, newImageViews.map { it.tag as String }, item.company_seq, item.hotel_seq, onClickItem)
                    // The counter starts at page one, e.g. "1 / 2" for two images.
                    vw.textViewCntIndex.text = "1 / ${newImageViews.size}"
                }
                //-------------------------------------------------------------------------------------------------------
                vw.linearLayoutNotSelected.setViewGroupVisibility(item.owner_user_id == null || item.owner_user_id == "")
                vw.cardViewConfirmed.setViewGroupVisibility(item.owner_user_id.isNotBlankText())
                //-------------------------------------------------------------------------------------------------------
                vw.imageViewPrev.setOnClickListener {
                    // Steps one page back; the prev and next buttons drive the same pager whose
                    // callback updates the dots.
                    vw.viewPagerImage.setCurrentItem(vw.viewPagerImage.currentItem-1)
                }
                //-------------------------------------------------------------------------------------------------------
                vw.imageViewNext.setOnClickListener {
                    vw.viewPagerImage.setCurrentItem(vw.viewPagerImage.currentItem+1)
                }
                //-------------------------------------------------------------------------------------------------------
                vw.viewPagerImage.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        try {
                            // Highlights the dot whose index equals the selected page and resets
                            // the rest; with page 1 of 3 the counter shows "2 / 3".
                            imageViews.forEachIndexed { index, imageView ->
                                imageView.setImageResource(if(position == index) CommonR.drawable.round_dw_popup else CommonR.drawable.round_dot_popup_)
                            }
                            vw.textViewCntIndex.text = "${position+1} / ${imageViews.size}"
                        } catch (e: Exception) {
                            ErrorLogger.printError(e)
                        }
                    }
                })
                //-------------------------------------------------------------------------------------------------------
                textViewPhoneNumber.setSafeOnClickListener {
                    // When the item has no number, a fixed fallback literal goes through the same
                    // checks.
                    val phoneNumber = item.in_charge_tel ?: "01012345678"
                    val startCall = { intent: Intent -> root.context.startActivity(intent) }
                    val showError = { message: String -> ErrorLogger.error(root.context, message) }

                    try {
                        val errorMessage = if (CouponFormatter.isValidPhone(phoneNumber)) {
                            // Removes dashes and any leading or trailing characters at or below
                            // space, e.g. "02-123-4567" becomes "021234567".
                            val phoneResult = phoneNumber.replace("-", "").trim { it <= ' ' }
                            // Only an all-numeric result opens the dialer; ACTION_DIAL shows the
                            // number without placing the call.
                            if (phoneResult.toLongOrNull() != null) {
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse("tel:$phoneResult")
                                startCall.invoke(intent)
                                // Returning here skips the error message below.
                                return@setSafeOnClickListener
                            }
                            "IU2gUrZxXI9KqI0+6NdL9SG2HI0GPXKRLLz1e0N3O4vDntjqvPtW6TbBuEAnIz6f"
                        } else {
                            "hmG5d48LehY7OtNlnAAInxhVPaYIrwNdMJEKFAkMcBKRl5J8e5oBbDIAPX+IaUkT"
                        }
                        // Both failure branches yield an encoded message that is decoded before
                        // being shown to the user.
                        showError.invoke(StringDecoder.decode(errorMessage))
                    } catch (e: Exception) {
                        ErrorLogger.printError(e)
                    }
                }
                //-------------------------------------------------------------------------------------------------------
                vw.cardViewMine.setSafeOnClickListener {
                    // Passes the bound item itself, not its position, so the callback sees the
                    // data shown on this card.
                    onClickMine.invoke(item)
                }
                //-------------------------------------------------------------------------------------------------------
                vw.cardViewNotMine.setSafeOnClickListener {
                    onClickNotMine.invoke(item)
                }
                //-------------------------------------------------------------------------------------------------------
            } catch (e: Exception) {
                // Any failure while binding is logged, and views already set before the failure
                // keep their values.
                ErrorLogger.printError(e)
            }
        }
    }

}
