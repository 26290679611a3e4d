/*
 * Shows promotion items in a RecyclerView and sizes every card from a width value minus 32dp. The
 * ListAdapter diffs submitted lists with PromotionItemDiffCallback. onCreateViewHolder fixes each
 * cell's size, and bind fills the texts and image and sends delete and card taps to the
 * constructor callbacks. Sizes are computed once in init, so all rows share them. Most steps run
 * inside ns, which swallows exceptions so a failing view update does not crash the list.
 */
package com.torbezo.dowhatuser_promotion.p3_promotion_my_list.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.AdapterMyPromotionBinding
import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import app.internal.u_2
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import logging.ErrorLogger
import promotion.diff.PromotionItemDiffCallback

class ListAdapterMyPromotion(
    context: Context,
    val showDeleteButton: Boolean,
    private val onDeleteClick: (PromotionItem) -> Unit = {},
    private val onItemClick: (PromotionItem) -> Unit = {}

) : ListAdapter<PromotionItem, ListAdapterMyPromotion.ListAdapterMyPromotionViewHolder>(PromotionItemDiffCallback()) {
    // Fixed pixel width of each cell's frame, 35% of the adjusted width computed in init.
    private val cellWidth: Int
    private val cardHeight: Int

    inner class ListAdapterMyPromotionViewHolder(val binding: AdapterMyPromotionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PromotionItem) {
            ns {
                binding.imageViewDelete.setViewVisibility(showDeleteButton)
                UserImageLoader.loadDownloadImageWithoutCompanyHotel(binding.imageViewBack, item.thumb_file_path)
                binding.textViewHotelName.text = item.hotel_name
                binding.textViewEventTitle.text = item.pr_title
                binding.textViewEventSubTitle.text = item.pr_sub_title
                binding.textViewDate.text = item.getReservationString()
                binding.textViewEventType.text = item.getEventTypeUiString()
                binding.textViewEventType.setBackgroundResource(if (item.isPromotionType()) R.drawable.main_list_type_promotion else R.drawable.main_list_type_package)

                // Listeners are reassigned on each bind, so a recycled holder reports the item it
                // now shows rather than an earlier one.
                binding.imageViewDelete.setSafeOnClickListener {
                    ns {
                        onDeleteClick.invoke(item)
                    }
                }

                binding.cardViewRoot.setSafeOnClickListener {
                    ns {
                        onItemClick.invoke(item)
                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterMyPromotionViewHolder {
        val binding = AdapterMyPromotionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ns {
            ns {
                // Sizes are applied once at inflation rather than in bind, since they are the same
                // for every row.
                val layoutParams = binding.cardViewRoot.layoutParams
                layoutParams.height = cardHeight
                binding.cardViewRoot.layoutParams = layoutParams
            }
            ns {
                val layoutParams = binding.frameLayoutCell.layoutParams as ViewGroup.LayoutParams
                layoutParams.width = cellWidth
                binding.frameLayoutCell.layoutParams = layoutParams
            }
        }
        return ListAdapterMyPromotionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ListAdapterMyPromotionViewHolder, position: Int) {
        ns {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    // Card height and cell width are derived from the base width minus 32dp.
    init {
        // Example: if u_2.u is 1080 and the density is 3.0, the 32dp offset is 96px. After
        // truncation, cardHeight is (1080-96)*0.47 = 462 and cellWidth is (1080-96)*0.35 = 344.
        var screenWidth = u_2.u
        val applyDimension = try {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 32dp is converted to pixels for the
            // display density. If this throws, the offset falls back to 0.
            TypedValue.applyDimension(1, 32.0f, context.resources?.displayMetrics)
        } catch (e: Exception) {
            ErrorLogger.logger
            0.0f
        }
        cardHeight = (((screenWidth - applyDimension.toInt()).toDouble()) * 0.47).toInt()
        screenWidth = u_2.u
        val widthPadding = try {
            TypedValue.applyDimension(1, 32.0f, context.resources?.displayMetrics)
        } catch (e: Exception) {
            ErrorLogger.logger
            0.0f
        }
        cellWidth = (((screenWidth - widthPadding.toInt()).toDouble()) * 0.35).toInt()
    }
}

/**
 * Runs block and catches any Exception so the caller continues after a failure. Errors, which are
 * not Exceptions, still propagate.
 */
inline fun ns(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        ErrorLogger.logger
    }
}
