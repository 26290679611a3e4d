/*
 * Shows one voucher: its type label, icon, date and a QR code built from the hotel, the user and
 * the voucher number. The voucher comes from the fragment arguments under "item". The hotel and
 * user come from a UserSharedViewModel shared through Koin with the host activity. Everything is
 * bound once in onViewCreated, and any failure is logged instead of thrown.
 */
package com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_coupon.R
import app.coupon.binding.FragmentVoucherBinding
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.db.Voucher
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FragmentVoucher : BaseFragment() {

    companion object

    /**
     * sharedViewModel returns the activity-scoped instance, so hotelSeq and the user id are
     * whatever the activity has already loaded.
     */
    private val userViewModel: UserSharedViewModel by sharedViewModel()

    private var binding: FragmentVoucherBinding? = null

    private fun bindVoucher(view: View) {
        try {
            // If "item" is missing, casting null to the non-null Voucher throws; the catch below
            // logs it and the views stay unfilled.
            val voucher = arguments?.getSerializable("item") as Voucher

            // Only the exact string "pool" selects the pool label; any other item_type shows the
            // breakfast label.
            binding!!.textViewName.text =
                if (voucher.item_type == "pool")
                    LanguageUtils.getLocalizedText("botlang_1665473585962", null)
                else
                    LanguageUtils.getLocalizedText("botlang_1665473599263", null)

            // Same rule as the label: "pool" gets the pool icon and everything else gets the
            // breakfast icon.
            binding!!.imageViewIcon.setImageResource(
                if (voucher.item_type == "pool")
                    R.drawable.ic_pool
                else
                    R.drawable.ic_breakfast
            )

            // target_date replaces the YYYYMMDD placeholder in the localized template as is; a
            // template without that placeholder shows no date.
            binding!!.textViewDate.text =
                LanguageUtils.getLocalizedText("botlang_1665537347091", null).replace(
                    "YYYYMMDD",
                    voucher.target_date
                )

            // Code format is "[DOWHAT_VOUCHER]_hotel:user id:voucher"; for example hotel 3, user g42,
            // voucher 7 gives "[DOWHAT_VOUCHER]_3:g42:7".
            val voucherCode = "[DOWHAT_VOUCHER]_" + userViewModel.info.hotelSeq +
                    ":" + userViewModel.info.getUserId() +
                    ":" + voucher.customer_voucher_seq

            // Hands the code and the ImageView to the shared view model, which does the QR
            // display, not this fragment.
            userViewModel.showQrCode(binding!!.imageViewQr, voucherCode)

        } catch (e: Exception) {
            ErrorLogger.captureException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVoucherBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the old view hierarchy is not kept after the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            bindVoucher(view)
        } catch (e: Exception) {
            ErrorLogger.captureException(e)
        }
    }
}
