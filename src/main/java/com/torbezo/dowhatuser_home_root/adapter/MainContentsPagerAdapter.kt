/*
 * Feeds a ViewPager2 with main-contents pages that repeat endlessly. A non-empty list reports
 * Integer.MAX_VALUE pages, and every page position is reduced modulo the list size to pick its
 * item. createFragment builds an image, video or URL fragment by the item's type and passes the
 * item in a Bundle. getItemId and containsItem encode and decode item plus position so each page
 * position keeps its own fragment state.
 */
package com.torbezo.dowhatuser_home_root.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.dowhatuser_home_root.adapter.main.FragmentContentsImage
import com.torbezo.dowhatuser_home_root.adapter.main.FragmentContentsUrl
import com.torbezo.dowhatuser_home_root.adapter.main.FragmentContentsVideo
import logging.ErrorLogger
import mars.nomad.com.a2_home_core.db.DbMainContents2020

class MainContentsPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    list : List<DbMainContents2020>
): FragmentStateAdapter(fm, lifecycle) {
    /**
     * Reads viewLifecycleOwner, which throws unless the fragment currently has a view, so this
     * constructor must run after the fragment's view exists.
     */
    constructor(fragment: Fragment, list: List<DbMainContents2020>) : this(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle, list)
    val contentsList = list

    override fun getItemCount(): Int = if (contentsList.isEmpty()) 0 else Integer.MAX_VALUE
    override fun createFragment(position: Int): Fragment {
        val realPos = getRealPosition(position)
        val obj = contentsList[realPos]

        ErrorLogger.log("[20220309] pos : $position, realPos : ${getRealPosition(position)}, seq : ${obj.main_contents_seq}, type : ${obj.main_contents_type}")
        // "IMG" gives an image page, "MOV" a video page, and any other type a URL page; if filling
        // the Bundle throws, the fragment is returned without arguments.
        return when (obj.main_contents_type) {
            "IMG" -> {
                val fragment = FragmentContentsImage.newInstance()
                try {
                    val bundle = Bundle()
                    bundle.putSerializable("item", obj)
                    fragment.arguments = bundle
                } catch (e: Exception) {
                    ErrorLogger.printException(e)
                }
                fragment
            }
            "MOV" -> {
                val fragment = FragmentContentsVideo.newInstance()
                try {
                    val bundle = Bundle()
                    bundle.putSerializable("item", obj)
                    fragment.arguments = bundle
                } catch (e: Exception) {
                    ErrorLogger.printException(e)
                }
                fragment
            }
            else -> {
                val fragment = FragmentContentsUrl.newInstance()
                try {
                    val bundle = Bundle()
                    bundle.putSerializable("item", obj)
                    fragment.arguments = bundle
                } catch (e: Exception) {
                    ErrorLogger.printException(e)
                }
                fragment
            }
        }
    }
    override fun getItemId(position: Int): Long {
        // Example: an item with hashCode 100 at position 7 gets id 107; containsItem(107)
        // subtracts 100, gets 7, and accepts it for a three-item list because 7 % 3 == 1 is that
        // item's index.
        return contentsList[getRealPosition(position)].hashCode().toLong() + position
    }

    override fun containsItem(itemId: Long): Boolean {
        return contentsList.indices.any { i ->
            val position = itemId - contentsList[i].hashCode().toLong()
            position >= 0 && position < itemCount && (position % contentsList.size).toInt() == i
        }
    }

    /**
     * Divides by the list size, so it is only safe for a non-empty list; getItemCount returns 0
     * for an empty one, so no page is created. Position 7 in a three-item list maps to index 1.
     */
    fun getRealPosition(position: Int): Int {
        return position % contentsList.size
    }
}
