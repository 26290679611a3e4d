/*
 * A dialog that shows a finished reservation: category, item names, date and time, total item
 * count and price, all passed in through the constructor. The binding exists from onCreateView
 * until onDestroyView. onViewCreated styles the status bar, fills the summary and then wires the
 * close paths. The close button, the finish card and the back key all end in forceCloseAllDialogs.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.FinishReservationBinding
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

class DFragmentFinishReservation(
    private val categoryName: String,
    private val useDate: String,
    private val useTime: String,
    private val selectedItem: List<FrItem>,
    private val price: String
): BaseDialogFragment() {

    /**
     * The binding is null outside the view's lifetime, so each !! here throws there; the try
     * blocks around its uses log that.
     */
    private var binding: FinishReservationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FinishReservationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)

            // The binding must already be inflated before these run, which onCreateView makes sure
            // of.
            showSummary()
            setupListeners()
        } catch (e: Exception) {
            ErrorLogger(e)
        }
    }

    private fun showSummary() {
        try {
            binding!!.apply {
                //카테고리 이름
                textViewCategoeryName.text = categoryName

                //아이템 목록
                textViewItemList.text = selectedItem.map { it.item_name }.joinToString(",")

                //사용 일시
                textViewDateAndTiem.text = "$useDate $useTime"

                //아이템 개수 추출
                val itemTotalCount: Int = selectedItem.sumOf { it.selectCount }
                // This takes the localized text and puts the summed selectCount in place of every
                // "1" character in it. For example, items with counts 2 and 1 give 3.
                textViewTotalItemCount.text = LanguageUtils.getLocalizedText("botlang_1687417596304", null).replace("1", itemTotalCount.toString())

                //예약 가격
                textViewTotalPrice.text = price

            }
        } catch (e: Exception) {
            ErrorLogger(e)
        }
    }

    private fun setupListeners() {
        try {
            binding!!.apply {
                imageViewClose.setSafeOnClickListener {
                    forceCloseAllDialogs()
                }
                cardViewFinish.setSafeOnClickListener {
                    // The card reuses the close button's listener, so both paths close the dialogs
                    // in the same way.
                    binding!!.imageViewClose.performClick()
                }
                // Returning true marks the back press as handled, so the base dialog does no
                // default handling after closing all dialogs.
                setBackPressListener {
                    forceCloseAllDialogs()
                    true // 소비
                }
            }
        } catch (e: Exception) {
            ErrorLogger(e)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the view binding so that the destroyed view is not held after the fragment's
        // view goes away.
        binding = null
    }
}
