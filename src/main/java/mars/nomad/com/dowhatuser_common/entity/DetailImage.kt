/*
 * Pairs an image URL with two optional sequence strings for scrollable display.
 */
package mars.nomad.com.dowhatuser_common.entity

/**
 * Overrides imageUrl and passes it to ScrollableImage; both sequences default to null.
 */
data class DetailImage(
    override val imageUrl: String,
    val mCustomCompanySeq : String? = null,
    val mCustomHotelSeq : String? = null
) : ScrollableImage(imageUrl)
