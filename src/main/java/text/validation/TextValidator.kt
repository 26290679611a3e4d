package text.validation

/** Text checks under the names the login and restaurant screens use: true for non-blank text. */
object TextValidator {
    fun isNotBlankText(text: String?): Boolean = CouponFormatter.isNotBlank(text)

    fun isValid(text: String?): Boolean = CouponFormatter.isNotBlank(text)
}
