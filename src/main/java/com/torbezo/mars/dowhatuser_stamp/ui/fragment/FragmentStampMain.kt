/*
 * Shows the stamp card screen: a QR image fetched with an authorization header, the collected
 * stamp count, an intro message and a six-column grid of stamp icons. onViewCreated sets up the
 * grid, wires the refresh gesture, loads the QR image and starts the stamp load, and a
 * StampPushEvent starts that load again. Each load collects the view model's stamp flow into
 * LoadListCollector, which writes into this fragment's binding and replaces its adapter. The
 * binding only exists between onCreateView and onDestroyView, so these calls need a live view.
 */
package com.torbezo.mars.dowhatuser_stamp.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.torbezo.mars.dowhatuser_stamp.ui.presentation.StampViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import app.stamp.adapter.StampIconAdapter

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import mars.nomad.com.dowhatuser_common.event.StampPushEvent
import mars.nomad.com.dowhatuser_common.image.ImageLoadListener
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.l2_baseview.BaseFragment

import logging.ErrorLogger

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.androidx.viewmodel.ext.android.viewModel

import databinding.FragmentStampMainBinding

class FragmentStampMain : BaseFragment() {
    companion object

    private val viewModel: StampViewModel by viewModel()

    internal var binding: FragmentStampMainBinding? = null

    internal var adapter: StampIconAdapter? = null

    @SuppressLint("SetTextI18n")
    fun loadList(): Job = lifecycleScope.launchWhenStarted {
        viewModel.getHotelStampInfo()
            .catch(flowErrorHandler())
            .onStart(flowStartHandler())
            .onCompletion(flowCompletionHandler())
            .collect(LoadListCollector(this@FragmentStampMain))
    }

    fun loadQrImage() {
        val imageView = binding!!.imageViewQr
        // The QR image can be read back from disk cache but is never served from the memory cache.
        val requestOptions = RequestOptions().centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .priority(Priority.HIGH)
        // companySeq and authCode travel in the query while the bearer token travels as a header,
        // and GlideUrl carries both into the request.
        val url = "${UserImageLoader.httpServiceX.serverInfo.was}/api/stamp/qr?companySeq=${UserImageLoader.info.companySeq}&authCode=${UserImageLoader.info.authCode}"
        val headers = LazyHeaders.Builder()
            .addHeader("Authorization", "bearer ${UserImageLoader.httpServiceX.clientProvider.token}")
            .build()
        Glide.with(imageView.context)
            .load(GlideUrl(url, headers))
            .dontAnimate()
            .apply(requestOptions)
            .listener(ImageLoadListener())
            .into(imageView)
    }

    fun setEvent() {
        try {
            binding!!.swipeRefreshLayout.setOnRefreshListener {
                // The spinner is cleared at once rather than when the load finishes, because the
                // refresh only launches a new load.
                binding?.swipeRefreshLayout?.isRefreshing = false
                loadList()
            }
            binding!!.cardViewGoToCoupon.setSafeOnClickListener { }
        } catch (e: Exception) { ErrorLogger.logError(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStampMainBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With six columns, a card with 10 stamps shows a row of 6 and a row of 4.
        try { binding!!.recyclerViewStamp.layoutManager = GridLayoutManager(requireContext(), 6) }
        catch (e: Exception) { ErrorLogger.logError(this) }

        // An exception from loadQrImage is logged here and skips loadList.
        try {
            setEvent()
            loadQrImage()
            loadList()
        } catch (e: Exception) { ErrorLogger.logError(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment holds no destroyed view, and later binding!! access needs a new
        // view.
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStampPushEvent(event: StampPushEvent) {
        try { 
            loadList()
        } catch (e: Exception) { ErrorLogger.logError(this) }
    }
}
