/*
 * Renders DoWhatMenu entries as clickable cells, each with an icon and a title, and routes a tap
 * by the entry's tab string. Lists are diffed by DowhatMenuDiffCallback, and onBindViewHolder
 * hands each item to the holder's bind. bind makes either a parking cell, which calls
 * onClickParking, or a general cell, whose click passes a tab-specific number to the shared view
 * model and then opens a DFragmentMenu. The dialog reference lives in
 * UserSharedViewModel.dialogFragment and is shared by all cells, so no new dialog opens while it
 * is non-null. IOT, URL and unlisted tabs return before that step.
 */
package mars.nomad.com.dowhatuser_common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import logging.ErrorLogger
import ui.binding.AdapterDowhatMenuBinding
import yh.DowhatMenuDiffCallback

/**
 * baseFragment supplies childFragmentManager and showDialogFragment. onClickParking defaults to a
 * no-op, so callers without a parking menu can omit it.
 */
class ListAdapterDowhatMenu(
    val context: Context,
    val mSharedViewModel: UserSharedViewModel,
    val baseFragment: BaseFragment,
    val onClickParking: () -> Unit = {}
) : ListAdapter<DoWhatMenu, RecyclerView.ViewHolder>(
    DowhatMenuDiffCallback()
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AdatperDowhatMenuViewHolder
        try {
            // getItem reads from the list most recently applied by the ListAdapter diff.
            val data = getItem(position)
            viewHolder.bind(data)
        } catch (e: Exception) {
            ErrorLogger.Companion.javaClass
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AdatperDowhatMenuViewHolder(
            AdapterDowhatMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    inner class AdatperDowhatMenuViewHolder(val binding: AdapterDowhatMenuBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        fun bind(_data: DoWhatMenu) {
            try {
                val isParking = _data.tab.equals("PARKING") //주차 등록 메뉴 여부
                // 주차등록 메뉴 custom 여부
                try {
                    // Only a PARKING tab whose menu_type is CUSTOM gets the built-in drawable and
                    // callback. A PARKING tab with any other menu_type takes the else branch and,
                    // since PARKING is not listed in the when, ends at the not-ready message.
                    if (isParking && _data.menu_type.equals("CUSTOM")) {
                        binding.imageViewIcon.setImageResource(R.drawable.ic_parking_chester)
                        // tab_title is used as the localization key, with a fixed key when it is
                        // null; the second argument is the default text.
                        binding.textViewMenuName.setText(
                            LanguageUtils.getLocalizedText(
                                _data.tab_title ?: "botlang_1654766051608",
                                "주차등록"
                            )
                        )
                        // Holders are recycled, so each branch sets its own listener, which
                        // replaces the one left by the previous item.
                        binding.frameLayoutCell.setSafeOnClickListener {
                            onClickParking.invoke()
                        }
                    }else{
                        UserImageLoader
                            .loadIconImage(binding.imageViewIcon, _data.icon_seq.toString())
                        binding.textViewMenuName.text = _data.getTitleByLang()
                        binding.frameLayoutCell.setSafeOnClickListener {
                            try {
                                // Each listed tab passes its own number, for example ROOMSERVICE
                                // passes 104 and MANUAL passes 100, and then execution falls
                                // through to the dialog step below.
                                when (_data.tab) {
                                    "ORDER" -> mSharedViewModel.setOrderCount(102)
                                    "ROOMSERVICE" -> mSharedViewModel.setOrderCount(104)
                                    "TOUR" -> mSharedViewModel.setOrderCount(106)
                                    "RESTAURANT" -> mSharedViewModel.setOrderCount(108)
                                    "COUPON" -> mSharedViewModel.setOrderCount(110)
                                    "TRAFFIC" -> mSharedViewModel.setOrderCount(112)
                                    "RESERVATION" -> mSharedViewModel.setOrderCount(118)
                                    "MANUAL" -> mSharedViewModel.setOrderCount(100)
                                    "IOT" -> {
                                        // IOT hands the child fragment manager to the IOT
                                        // navigation and skips the menu dialog.
                                        mSharedViewModel.mINavigationIot.handleFragmentManager(baseFragment.childFragmentManager)
                                        return@setSafeOnClickListener
                                    }

                                    "URL" -> {
                                        // A null url or title is replaced with an empty string
                                        // before the web dialog opens.
                                        UserSharedViewModel.showWebDialog(
                                            baseFragment.childFragmentManager,
                                            _data.url ?: "",
                                            _data.tab_title ?: "")
                                        return@setSafeOnClickListener
                                    }

                                    else -> {
                                        // Any tab not listed above shows a fixed not-ready message
                                        // and opens no dialog.
                                        ErrorLogger.showMessage(
                                            context,
                                            "준비중입니다."
                                        )
                                        return@setSafeOnClickListener
                                    }
                                }

                                // While a dialog reference is stored, later taps still update the
                                // order count but open no second dialog.
                                if (mSharedViewModel.dialogFragment == null) {
                                    // The dialog is built from the tapped menu entry and stored
                                    // before showing, so the guard above applies at once.
                                    mSharedViewModel.dialogFragment = DFragmentMenu(_data)
                                    // Shows the menu dialog over the hosting fragment.
                                    baseFragment.showDialogFragment(mSharedViewModel.dialogFragment!!)
                                }
                            } catch (e: Exception) {
                                ErrorLogger.Companion.javaClass
                            }
                        }
                    }
                }catch (e:Exception){
                    ErrorLogger.Companion.javaClass
                }

            } catch (e: Exception) {
                ErrorLogger.Companion.javaClass
            }
        }

    }


}
