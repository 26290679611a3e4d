/*
 * Dialog fragment that shows the guest's stay details: room, Wi-Fi, check-in and check-out times,
 * hotel name and address, room status and a map. onCreateView inflates the binding, then
 * onViewCreated sets the status bar, wires the close controls and calls bindHotelInfo, which fills
 * the text views from the view model's myInfo hotel, customer and room records and finally calls
 * setupMap. The binding exists only between onCreateView and onDestroyView, so these methods must
 * run inside that window. Each step catches its own exceptions and passes them to ErrorLogger
 * instead of letting them propagate.
 */
package com.torbezo.dowhatuser_home_root

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.gms.maps.SupportMapFragment
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_home_root.presentation.MyInfoViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils

import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

import logging.ErrorLogger

import databinding.HotelStayInfoBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class DFragmentHotelStayInfo : BaseDialogFragment() {
    val viewModel by viewModel<MyInfoViewModel>()

    /**
     * Non-null only from onCreateView until onDestroyView; every access uses !!, so a call outside
     * that window throws, and the caller's catch block logs it.
     */
    var binding: HotelStayInfoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HotelStayInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @SuppressLint("SetTextI18n")
    fun bindHotelInfo() {
        try {
            // All three records may be null; each field below then shows null text or falls back
            // to an empty hotel name.
            val hotelInfo = viewModel.myInfo.getHotel()
            val reserveInfo = viewModel.myInfo.getCustomer()
            val roomTypeInfo = viewModel.myInfo.getRoom()

            // 상단 안내 텍스트
            binding!!.textViewTitle.text = LanguageUtils.getLocalizedText(
                "myhotel_09_roominfo_01_info_05",
                "\ub2f9\uc2e0\uc740 \uc9c0\uae08\n!@\uc5d0 \uacc4\uc2ed\ub2c8\ub2e4."
            )
                .replace("!@", hotelInfo?.hotel_name ?: "")
            // The template is set first and its "!@" token is replaced only when default_check_out
            // is non-empty; otherwise the text stays as set here.
            binding!!.textViewCheckoutBasicTime.text = LanguageUtils.getLocalizedText(
                "myhotel_09_roominfo_01_info_04",
                "\uae30\ubcf8 \uccb4\ud06c\uc544\uc6c3 \uc2dc\uac04\uc740 !@\uc785\ub2c8\ub2e4."
            )

            // 체크아웃시간
            hotelInfo?.default_check_out?.takeIf { it.isNotEmpty() }?.let {
                // A parse exception here leaves this try block, so none of the fields below are
                // filled and the map is not set up.
                val checkoutTime = DateUtils.time12.format(
                    DateUtils.dateFormatZ.parse(hotelInfo.default_check_out ?: "") ?: ""
                )
                binding!!.textViewCheckoutBasicTime.text = binding!!.textViewCheckoutBasicTime.text.toString()
                    .replace("!@", checkoutTime)
            }

            // 숙박 일시
            setDateTexts(
                binding!!.textViewCheckInDate,
                binding!!.textViewCheckInTime,
                reserveInfo?.check_in
            )

            // The check-out row uses the expected check-out value from the customer record.
            setDateTexts(
                binding!!.textViewCheckOutDate,
                binding!!.textViewCheckOutTime,
                reserveInfo?.check_out_expected
            )

            // 객실 정보
            binding!!.textViewRoomNumber.text = roomTypeInfo?.room_name
            binding!!.textViewWifiName.text = roomTypeInfo?.room_wifi_name
            binding!!.textViewWifiPassword.text = roomTypeInfo?.room_wifi_pw

            // 호텔 정보
            binding!!.textViewHotelName.text = hotelInfo?.hotel_name
            binding!!.textViewHotelAddress.text = hotelInfo?.hotel_address

            // 객실 종류
            binding!!.textViewRoomType.text = roomTypeInfo?.room_type_name

            // 객실 상태
            binding!!.textViewRoomStatus.text = roomTypeInfo?.getRoomSetupAsString()

            // turn_down_date 값이 있을 때 강제 텍스트
            roomTypeInfo?.turn_down_date.takeIf { !it.isNullOrEmpty() }?.let {
                // This overrides the status from getRoomSetupAsString whenever turn_down_date is
                // non-empty.
                binding!!.textViewRoomStatus.text = "TURN DOWN"
            }

            // make_up_date 값이 있을 때 강제 텍스트
            roomTypeInfo?.make_up_date.takeIf { !it.isNullOrEmpty() }?.let {
                // This runs after the turn-down check, so when both dates are set the status reads
                // MAKE UP.
                binding!!.textViewRoomStatus.text = "MAKE UP"
            }

            // This is reached only when every binding step above succeeded.
            setupMap()
        } catch (e: Exception) {
            ErrorLogger.handleError(e)
        }
    }


    fun setupMap() {
        try {
            // The static map image is swapped for the live map container before the asynchronous
            // map request starts.
            binding!!.imageViewMapImage.hideView()
            // If no SupportMapFragment is found under fragmentMapView, getMapAsync is skipped and
            // the container stays visible but empty.
            binding!!.frameLayutMapView.showViewGroup()

            // 지도 표시
            val mapFragment = childFragmentManager.findFragmentById(R.id.fragmentMapView) as SupportMapFragment?
            mapFragment?.getMapAsync(HotelMapReadyCallback(this))

        } catch (e: Exception) {
            ErrorLogger.handleError(e)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            // The status bar colour follows the theme: colorWhite for the white theme and colorE3
            // otherwise.
            setStatusBarColor(if (DoWhatUserConstants.isWhiteTheme()) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorE3)

            setupListeners()
            // Listeners are wired first, and bindHotelInfo catches its own errors, so bad data
            // still leaves the close controls working.
            bindHotelInfo()

        } catch (e: Exception) {
            ErrorLogger.handleError(e)
        }
    }

    fun setupListeners() {
        try {
            binding!!.frameLayoutClose.setSafeOnClickListener {
                try {
                    this.dismiss()
                } catch (e: Exception) {
                    ErrorLogger.handleError(e)
                }
            }

            // Swipe-to-dismiss reuses the dialog's own close action instead of calling dismiss
            // directly.
            binding!!.frameLayoutSwipeDismiss.mCloseAction = onCloseAction
            // The card acts as a second close button with the same dismiss behaviour as
            // frameLayoutClose.
            binding!!.cardViewToMain.setSafeOnClickListener {
                try {
                    this.dismiss()
                } catch (e: Exception) {
                    ErrorLogger.handleError(e)
                }
            }

        } catch (e: Exception) {
            ErrorLogger.handleError(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy while the fragment instance
        // may still live.
        binding = null
    }
    companion object {
        const val DEFAULT_VALUE = 0

		/**
		 * Parses the string with parseFormat and writes the longDateWithShortWeekday form to view1
		 * and the dateFormatS form to view2. A null input is parsed as an empty string. Null views
		 * are skipped. An exception stops at the failing step and is logged, so view1 may already
		 * be set when view2 is not.
		 */
		fun setDateTexts(view1: TextView?, view2: TextView?, anyString: String?) {
			try {
				val datetime = DateUtils.parseFormat.parse(anyString ?: "")
				view1?.text = DateUtils.longDateWithShortWeekday.format(datetime ?: "")
				view2?.text = DateUtils.dateFormatS.format(datetime ?: "")
			} catch (e: Exception) {
				ErrorLogger.handleError(e)
			}
		}
    }
}
