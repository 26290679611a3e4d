/*
 * Shows the user's coupons: it inflates a view binding, sets up a recycler list whose item taps
 * open a coupon detail dialog, and shows either a member or a non-member panel depending on login
 * state. Rows come from collecting viewModel.couponList, which sets the count text, a sorted
 * adapter list and the empty-state view. loadData only runs the view model's getCouponList flow
 * and reports its errors. The binding exists only between onCreateView and onDestroyView, so every
 * binding!! access depends on running inside that window.
 */
package com.torbezo.mars.dowhatuser_coupon.p0_room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_coupon.dialog.DialogCouponDetail
import com.torbezo.mars.dowhatuser_coupon.p0_room.adapter.AdapterCouponList
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import logging.ErrorLogger

import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.l2_baseview.BaseFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.coupon.binding.CouponBinding

class FragmentCoupon : BaseFragment() {

    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView; any binding!! outside that span throws.
     */
    var binding: CouponBinding? = null
    val viewModel: CouponViewModel by viewModel()
    /**
     * Created in initView; the collector reaches it through ?. so a missing adapter skips
     * submission instead of throwing.
     */
    var adapter: AdapterCouponList? = null



    fun initView(view: View) {
        try {
            binding!!.recyclerViewCouponList.layoutManager = LinearLayoutManager(requireContext())
            adapter = AdapterCouponList(
                onClickItem = { coupon: Coupon ->
                    DialogCouponDetail(
                        requireContext(), viewLifecycleOwner, coupon, viewModel
                    ) {
                        // The dialog's trailing callback refetches the coupon list through
                        // loadData.
                        loadData()
                    }.show()
                }
            )
            binding!!.recyclerViewCouponList.adapter = adapter

            // The custom-brand key passes a fallback text, while the other key passes null.
            binding!!.textViewTitle.text = if (DoWhatUserConstants.isCustomBrand()) {
                LanguageUtils.getLocalizedText("botlang_1679480334363", "보유한 쿠폰")
            } else {
                LanguageUtils.getLocalizedText("myhotel_05_voucher_01_list_01_login_01", null)
            }

            // Both panels use the same login check, so exactly one is visible; the check is made
            // once here and only repeated after the login callback.
            binding!!.linearLayoutMember.setViewGroupVisibleOrHidden(UserSession.isLoginUser(viewModel.myInfo))
            binding!!.linearLayoutNonMember.setViewGroupVisibleOrHidden(!UserSession.isLoginUser(viewModel.myInfo))
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return CouponBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Must come first: it creates the layout manager and adapter that the collector below
            // submits to.
            initView(view)

            if (DoWhatUserConstants.isCustomBrand()) {
                setStatusBarIconsDark(false)
                setStatusBarColor(R.color.colorWhite)
            }

            try {
                binding!!.linearLayoutNonMember.setSafeOnClickListener {
                    try {
                        // After login returns, the panels are recomputed, because initView judged
                        // them by the earlier login state, and the list is reloaded.
                        viewModel.iNavigationLogin.showLogin(this@FragmentCoupon) {
                            binding!!.linearLayoutMember.setViewGroupVisibleOrHidden(
                                UserSession.isLoginUser(
                                    viewModel.myInfo
                                )
                            )
                            binding!!.linearLayoutNonMember.setViewGroupVisibleOrHidden(
                                !UserSession.isLoginUser(
                                    viewModel.myInfo
                                )
                            )

                            loadData()
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }

                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

            // Initial fetch; further fetches come from the dialog and login callbacks.
            loadData()

            try {
                // launchWhenStarted suspends collection while the fragment is below STARTED.
                lifecycleScope.launchWhenStarted {
                    viewModel.couponList.collect { list: List<Coupon> ->
                        // For custom brands only coupons that are not yet used are counted
                        binding!!.textViewCouponCount.text = if (DoWhatUserConstants.isCustomBrand()) {
                            // Example: coupons with is_use 1, 0, 0 show "2" here and "3" in the
                            // other branch.
                            list.filter { it.is_use != 1 }.size.toString()
                        } else {
                            list.size.toString()
                        }


                        // sortedWith returns a new list ordered by is_use ascending, so a coupon
                        // with 0 comes before one with 1; compareValues puts null before any
                        // value.
                        adapter?.submitList(list.sortedWith { o1, o2 ->
                            compareValues(o1.is_use, o2.is_use)
                        })

                        // Uses the whole list, so if every coupon is used, a custom brand shows
                        // count "0" while the no-contents view stays hidden.
                        binding!!.textViewNoContents.setViewVisibleOrHidden(list.isEmpty())
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * The Job belongs to lifecycleScope, so it is cancelled with the fragment; the argument-free
     * collect() just runs the flow for its effects.
     */
    fun loadData(): Job {
        return lifecycleScope.launchWhenStarted {
            // A failing fetch is turned into a localized message passed to showErrorToast instead of ending
            // the coroutine with an exception.
            viewModel.getCouponList().catch {

                    showErrorToast(
                        LanguageUtils.localizeException(it)
                    )

                }
                .collect()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment no longer keeps the destroyed view hierarchy
        // reachable.
        binding = null
    }

}
