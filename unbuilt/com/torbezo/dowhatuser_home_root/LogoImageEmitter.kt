/*
 * Loads the hotel logo into the fragment's logo image view as a circular image built from the
 * hotel's file path list.
 */
package com.torbezo.dowhatuser_home_root

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader

class LogoImageEmitter(
    private val user: FragmentHomeUser
) : FlowCollector<HotelData2020?> {

    override suspend fun emit(dbHotel: HotelData2020?) {
        // A null hotel leaves the current logo as it is.
        if (dbHotel != null) {
            UserImageLoader.loadTargetImage(
                imageView = user.binding!!.imageViewLogo,
                filePathList = dbHotel.file_path_list,
                isCircle = true
            )
        }
    }
}
